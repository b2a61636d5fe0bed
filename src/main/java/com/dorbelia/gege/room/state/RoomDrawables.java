/*
 * Maps game numbers to drawable resource ids held in fixed static arrays: a random accompaniment
 * background, digit icons, challenge-round icons and time icons. Only getTimeIcon clamps its
 * input. The other lookups index their arrays directly, so callers must stay inside each array's
 * range.
 */
package com.dorbelia.gege.room.state;

import com.dorbelia.gege.R;

import java.util.Random;

public class RoomDrawables {

    private static int[] challengeIcons = {
            R.drawable.room_challenge_one,
            R.drawable.room_challenge_two,
            R.drawable.room_challenge_three,
            R.drawable.room_challenge_four,
            R.drawable.room_challenge_five};

    private static int[] timeIcons = {
            R.drawable.room_time_one,
            R.drawable.room_time_two,
            R.drawable.room_time_three,
            };

    private static int[] numberIcons = {
            R.drawable.room_number_zero,
            R.drawable.room_number_one,
            R.drawable.room_number_two,
            R.drawable.room_number_three,
            R.drawable.room_number_four,
            R.drawable.room_number_five,
            R.drawable.room_number_six,
            R.drawable.room_number_seven,
            R.drawable.room_number_eight,
            R.drawable.room_number_nine
    };

    private static int[] accBackgroundIcons = {
            R.drawable.room_acc_bg_one,
            R.drawable.room_acc_bg_two,
            R.drawable.room_acc_bg_three,
            R.drawable.room_acc_bg_four,
            R.drawable.room_acc_bg_five,
            R.drawable.room_acc_bg_six,
            R.drawable.room_acc_bg_seven,
            R.drawable.room_acc_bg_eight
    };

    /**
     * Picks uniformly among the eight backgrounds, using a new Random on every call.
     */
    public static int getRandomAccBackground() {
        Random r = new Random();
        int idx = r.nextInt(accBackgroundIcons.length);
        return accBackgroundIcons[idx];
    }

    /**
     * number must be a single digit from 0 to 9, because it indexes the ten-entry array directly.
     */
    public static int getNumberIcon(int number) {
        return numberIcons[number];
    }

    /**
     * Round 0 and round 1 both give the first icon, and round 2 gives the second. From round 3 on,
     * an extreme room always gets the fifth icon. Otherwise index - 1 is used, so 3 gives the
     * third icon and 4 the fourth. A non-extreme index must therefore be at most 5. This matches
     * the titles from RoomHelper.getChallengeRoundTitle.
     */
    public static int getChallengeIcon(int index, boolean isExtremeRoom) {
        if (index == 0) {
            return challengeIcons[0];
        }
        if (index >= 3) {
            if (isExtremeRoom) {
                return challengeIcons[4];
            } else {
                return challengeIcons[index - 1];
            }
        }
        return challengeIcons[index - 1];
    }

    /**
     * Any value outside 0 to 2 falls back to the first icon, so 3 and -1 both give room_time_one.
     */
    public static int getTimeIcon(int updateTime) {
        if  (updateTime >= timeIcons.length || updateTime < 0) {
            return timeIcons[0];
        }
        return timeIcons[updateTime];
    }
}
