package com.dorbelia.gege.model.room;

/**
 * A new token for the room's voice channel.
 */
public class RoomTokenModel {
    private String token;

    public String getToken() {
        return token;
    }
}
