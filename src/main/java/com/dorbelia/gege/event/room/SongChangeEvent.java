package com.dorbelia.gege.event.room;

import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * A change of the listen room's current song; type says which (2 selected, 3 play mode ...).
 */
public class SongChangeEvent {
    private final int type;
    private SongDetailModel songModel;

    public SongChangeEvent(int type) {
        this.type = type;
    }

    public SongChangeEvent(int type, SongDetailModel songModel) {
        this.type = type;
        this.songModel = songModel;
    }

    public int getType() {
        return type;
    }

    public SongDetailModel getSongModel() {
        return songModel;
    }
}
