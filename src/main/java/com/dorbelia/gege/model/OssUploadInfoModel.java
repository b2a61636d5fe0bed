/*
 * Serializable OSS upload settings: bucket name, endpoint, target directory, callback URL and STS
 * server address, each a plain string with a getter and setter.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

/**
 * Description : OSS上传地址
 */

public class OssUploadInfoModel implements Serializable {
    private String bucketName;
    private String callBackUrl;
    /**
     * The directory string is used as given; no separator is added or trimmed here.
     */
    private String dir;
    private String endpoint;
    /**
     * The STS server address is stored as given; nothing here fetches credentials from it or
     * validates it.
     */
    private String stsServer;

    public String getBucketName() {
        return bucketName;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getDir() {
        return dir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getStsServer() {
        return stsServer;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setStsServer(String stsServer) {
        this.stsServer = stsServer;
    }
}
