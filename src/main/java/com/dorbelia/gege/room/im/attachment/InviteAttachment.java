/*
 * Carries only a target user id, as a public string.
 */
package com.dorbelia.gege.room.im.attachment;

public class InviteAttachment {
    /**
     * toUid : string
     */
    public String toUid;
}
