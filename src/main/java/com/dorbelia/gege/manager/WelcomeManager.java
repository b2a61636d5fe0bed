/*
 * Keeps one process-wide store of welcome message lists and system config and answers queries from
 * it. getWelcomeModel picks a random message for a scene type from the stored lists, while the
 * config getters read fields of the stored SystemConfigModel and return fixed defaults while none
 * is set. markTime and getRemainCountDown together run a countdown in whole seconds against the
 * configured rainbow length. Lookups return real data only after setWelcomeList and
 * setSystemConfig are called; only instance creation is synchronized.
 */
package com.dorbelia.gege.manager;

import android.text.TextUtils;

import com.bx.infrastructure.utils.CollectionUtils;
import com.dorbelia.gege.constant.HiMsgSceneType;
import com.dorbelia.gege.model.ImWelcomeModel;
import com.dorbelia.gege.model.SystemConfigModel;
import com.dorbelia.gege.model.message.WelcomeListMsgModel;

import java.util.Collections;
import java.util.List;

/**
 * 欢迎消息管理器
 */
public class WelcomeManager {

    /**
     * Both set only by callers; until then getWelcomeModel returns null and the config getters
     * return defaults.
     */
    private WelcomeListMsgModel welcomeList;
    private SystemConfigModel systemConfig;

    // 彩虹屁倒计时的起始时间
    private long lastTimeMillis;
    /**
     * Kept for callers through setShownCount and getShownCount; nothing in this class changes it.
     */
    private int shownCount;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile WelcomeManager instance;

    public static WelcomeManager getInstance() {
        if (instance == null) {
            synchronized (WelcomeManager.class) {
                if (instance == null) {
                    instance = new WelcomeManager();
                }
            }
        }
        return instance;
    }

    // 和不同的场景类型获取对应的模型
    public ImWelcomeModel getWelcomeModel(int msgSceneType) {
        if (welcomeList != null) {
            List<ImWelcomeModel> list = null;
            // A scene type matching no constant leaves list null, so the method returns null.
            if (msgSceneType == HiMsgSceneType.C2C_CHAT.getType()) {
                // 1v1聊天
                list = welcomeList.getScene1V1List();
            } else if (msgSceneType == HiMsgSceneType.KTV_HI.getType()) {
                // ktvhi
                list = welcomeList.getSceneKtvHiList();
            } else if (msgSceneType == HiMsgSceneType.DJ_HI.getType()) {
                // djhi
                list = welcomeList.getSceneDjHiList();
            } else if (msgSceneType == HiMsgSceneType.KTV_WELCOME.getType()) {
                // ktv欢迎
                list = welcomeList.getScenektvWelcome();
            } else if (msgSceneType == HiMsgSceneType.DJ_WELCOME.getType()) {
                // dj欢迎
                list = welcomeList.getSceneDjWelcome();
            } else if (msgSceneType == HiMsgSceneType.RAINBOW.getType()) {
                // 彩虹屁
                list = welcomeList.getRainbowList();
            }
            if (!CollectionUtils.isNullOrEmpty(list)) {
                // 打乱顺序
                Collections.shuffle(list);
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 设置系统配置
     *
     * @param systemConfig 系统配置模型
     */
    public void setSystemConfig(SystemConfigModel systemConfig) {
        this.systemConfig = systemConfig;
    }

    public void setWelcomeList(WelcomeListMsgModel welcomeList) {
        this.welcomeList = welcomeList;
    }

    public boolean isGlobalGroup(String id) {
        return TextUtils.equals(getGlobalGroup(), id);
    }

    public WelcomeListMsgModel getWelcomeList() {
        return welcomeList;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public String getGlobalGroup() {
        if (systemConfig != null) {
            return systemConfig.globalGroup;
        }
        return "";
    }

    public int getInviteExpireMillis() {
        if (systemConfig != null && !TextUtils.isEmpty(systemConfig.roomInviteMessageInvalidTime)) {
            // The config holds seconds as text, so "30" becomes 30000 ms; non-numeric text makes
            // Integer.parseInt throw NumberFormatException.
            return Integer.parseInt(systemConfig.roomInviteMessageInvalidTime) * 1000;
        }
        // With no config or an empty value, invites expire after 60 seconds.
        return 60 * 1000;
    }

    public int getRainbowCountDown() {
        if (systemConfig != null) {
            // Read as seconds by getRemainCountDown; 10 seconds when no config is set.
            return systemConfig.rainbowCownDown;
        }
        return 10;
    }

    public int getRainbowMusicNote() {
        if (systemConfig != null) {
            return systemConfig.rainbowMusicNote;
        }
        return 1;
    }

    public void markTime() {
        // Starts the countdown that getRemainCountDown measures against.
        lastTimeMillis = System.currentTimeMillis();
    }

    public int getRemainCountDown() {
        // Whole seconds since markTime, rounded down: with a countdown of 10 and 3.7 s elapsed,
        // second is 3 and 7 is returned. If markTime was never called, lastTimeMillis is 0, the
        // elapsed time is huge and the result is 0.
        long second = (System.currentTimeMillis() - lastTimeMillis) / 1000;
        if (second >= getRainbowCountDown()) {
            return 0;
        } else {
            return (int) (getRainbowCountDown() - second);
        }
    }

    public int getShownCount() {
        return shownCount;
    }
}
