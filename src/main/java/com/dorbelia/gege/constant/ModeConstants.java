/*
 * Static mode numbers 1 to 3 and a mode field starting at 0; none are final.
 */
package com.dorbelia.gege.constant;

public class ModeConstants {
    public static int mode = 0;

    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
}
