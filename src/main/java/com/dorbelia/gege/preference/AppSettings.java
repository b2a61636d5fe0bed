/*
 * Reads and writes three boolean preferences through SpUtils under fixed keys. Both room settings
 * default to true when nothing is stored, and the upload-song flag has only a setter here.
 * Renaming a key string leaves values stored under the old key unread.
 */
package com.dorbelia.gege.preference;

import com.bx.core.prefs.SpUtils;

public class AppSettings {

    /**
     * 设置仅显示上传的歌曲
     */
    public static void setUploadSongEnabled(boolean enabled) {
        SpUtils.putValue(KEY_UPLOAD_SONG, enabled);
    }

    /**
     * 房间内是否提示公告功能
     */
    public static boolean isRoomSendNoteEnabled() {
        return SpUtils.getBoolean(KEY_ROOM_SEND_NOTE, true);
    }

    /**
     * 设置房间内是否提示公告功能
     */
    public static void setRoomSendNoteEnabled(boolean enabled) {
        SpUtils.putValue(KEY_ROOM_SEND_NOTE, enabled);
    }


    /**
     * 房间首位是否自动上麦
     */
    public static boolean isRoomFirstOnMicEnabled() {
        return SpUtils.getBoolean(KEY_ROOM_FIRST_ON_MIC, true);
    }

    /**
     * 设置房间首位是否自动上麦
     */
    public static void setRoomFirstOnMicEnabled(boolean enabled) {
        SpUtils.putValue(KEY_ROOM_FIRST_ON_MIC, enabled);
    }

    private final static String KEY_UPLOAD_SONG = "key_upload_song";
    private final static String KEY_ROOM_SEND_NOTE = "key_room_send_note";
    private final static String KEY_ROOM_FIRST_ON_MIC = "key_room_first_on_mic";
}
