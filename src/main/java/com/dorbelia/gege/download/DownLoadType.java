/*
 * Enumerates download types, each pairing an int code with a display label, and maps codes back to
 * constants.
 */
package com.dorbelia.gege.download;

public enum DownLoadType {

    /**
     * 01 排麦
     */
    ON_MIC(1, "排麦");

    private int type;
    private String name;

    DownLoadType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Scans every constant for a matching code. Any unknown code, such as 7, falls back to ON_MIC,
     * so the method never returns null.
     */
    public static DownLoadType templateOf(int type) {
        for (DownLoadType e : DownLoadType.values()) {
            if (type == e.getType()) {
                return e;
            }
        }
        return ON_MIC;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
