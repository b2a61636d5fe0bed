/*
 * Receives room events: network quality, reconnection and active speakers.
 */
package com.dorbelia.gege.room.audio;

public interface RoomEventListener {
    void onNetworkQualityChanged(int uid, int txQuality, int rxQuality);
    void onRoomReconnected();
    void onUserSpeaking(int uid);
}
