/*
 * Holds update information for the app: a version name and code, a download url, an apk name,
 * release text and an update flag.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * 版本更新bean
 */
public class VersionModel implements Serializable {
    private String version, downLoadUrl, apkName, content;
    /**
     * versionCode is an int, so it can be compared numerically, whereas version is a String;
     * isUpdate is an int whose values this class does not check.
     */
    private int versionCode, isUpdate;

    public String getApkName() {
        return apkName;
    }


    public String getContent() {
        return content;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
