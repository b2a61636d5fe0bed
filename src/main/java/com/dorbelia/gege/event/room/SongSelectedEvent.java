package com.dorbelia.gege.event.room;

import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * A song picked in a list.
 */
public class SongSelectedEvent {
    private final SongDetailModel song;

    public SongSelectedEvent(SongDetailModel song) {
        this.song = song;
    }

    public SongDetailModel getSong() {
        return song;
    }
}
