package com.dorbelia.gege.payload.holder;

public class DjMusicSheetChangeEvent {
    /** the music sheet the listen room plays now */
    public int value;

    public DjMusicSheetChangeEvent(int value) {
        this.value = value;
    }
}
