package com.dorbelia.gege.room.helper;

import com.dorbelia.gege.R;

/**
 * 晋级赛图标：当前轮次的挑战图标与最后三秒的倒计时图标
 */
public class MatchIconUtils {

    /**
     * The last match of a room shows the final-challenge icon whatever its round number.
     */
    public static int getChallengeIcon(int match, boolean lastMatch) {
        if (lastMatch) {
            return R.drawable.match_round_final;
        }
        switch (match) {
            case 2:
                return R.drawable.match_round_two;
            case 3:
                return R.drawable.match_round_three;
            default:
                return match >= 4 ? R.drawable.match_round_four : R.drawable.match_round_one;
        }
    }

    /**
     * Index 2, 1 and 0 are the last three seconds and show 3, 2 and 1.
     */
    public static int getTimeIcon(int index) {
        switch (index) {
            case 2:
                return R.drawable.match_time_three;
            case 1:
                return R.drawable.match_time_two;
            default:
                return R.drawable.match_time_one;
        }
    }
}
