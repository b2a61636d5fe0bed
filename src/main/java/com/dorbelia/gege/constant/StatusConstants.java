/*
 * Static status numbers 1 and 2 plus a status field starting at 0; none are final.
 */
package com.dorbelia.gege.constant;

public class StatusConstants {
    public static int status = 0;

    public static int statusOne = 1;
    public static int statusTwo = 2;
}
