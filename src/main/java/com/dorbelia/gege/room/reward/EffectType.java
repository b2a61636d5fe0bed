/*
 * Bundles the four drawable ids one reward effect style needs: explosion background, spreading
 * glow, light background and content background.
 */
package com.dorbelia.gege.room.reward;

import com.dorbelia.gege.R;

/**
 * 特效类型
 */

public enum EffectType {

    /**
     * NONE has 0 for the three effect images, so only its content background is a real drawable,
     * the same one BLUE uses.
     */
    NONE(0, 0, 0, R.drawable.bg_live_dashang_blue),
    BLUE(R.drawable.blue_reward_boom,
            R.drawable.blue_warm_bg,
            R.drawable.blue_light_bg,
            R.drawable.bg_live_dashang_blue);

    public int boomBg;       //爆炸时背景
    public int warmBg;       //爆炸时的扩散背景
    public int lightBg;      //灯光背景
    public int contentBg;    //内容的背景图

    EffectType(int boom, int warm, int light, int content) {
        boomBg = boom;
        warmBg = warm;
        lightBg = light;
        contentBg = content;
    }
}
