/*
 * Read-only event carrying a sequence number, an optional song detail and a position. Each
 * constructor fills more fields than the one before and leaves the rest at null or 0.
 */
package com.dorbelia.gege.payload.holder;

import com.dorbelia.gege.model.room.SongDetailModel;

/**
 * 房间状态持有者
 */
public class RoomStateHolder {
    private SongDetailModel songDetail;
    private int sequence;
    private int position;

    /**
     * songDetail stays null and position stays 0 here.
     */
    public RoomStateHolder(int sequence) {
        this.sequence = sequence;
    }

    /**
     * position stays 0 with this constructor.
     */
    public RoomStateHolder(int sequence, SongDetailModel songDetail) {
        this.sequence = sequence;
        this.songDetail = songDetail;
    }

    public RoomStateHolder(int sequence, SongDetailModel songDetail, int position) {
        this.sequence = sequence;
        this.songDetail = songDetail;
        this.position = position;
    }

    public SongDetailModel getSongDetail() {
        return this.songDetail;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getPosition() {
        return this.position;
    }
}
