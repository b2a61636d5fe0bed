/*
 * Receives mic state from IM and from sendMicState's local echo, along with song changes, room
 * reset and room error.
 */
package com.dorbelia.gege.room.im.presenter;

import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.im.attachment.MicStateAttachment;

public interface MicStateListener {

    void onMicState(MicStateAttachment attachment);

    void onMicClosed();

    void onSongChanged(SongDetailModel data);

    void onRobMicStart();
}
