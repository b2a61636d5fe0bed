package com.dorbelia.gege.constant;

/**
 * 任务编码：the code a task list is asked for and its progress reported under
 */

public enum TaskCode {
    ROOM_ONLINE_TASK("room_online");

    private String code;

    TaskCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
