package com.dorbelia.gege.state;

/**
 * 应用级运行状态
 */
public class AppState {

    private static volatile boolean roomLoading;

    /**
     * Whether a room's details are still loading.
     */
    public static void setRoomLoading(boolean loading) {
        roomLoading = loading;
    }
}
