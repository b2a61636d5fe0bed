/*
 * Callback fired once a room invite has been queued for pickup.
 */
package com.dorbelia.gege.im.callback;

public interface RoomInviteCallback {
    void onInviteReceived();
}
