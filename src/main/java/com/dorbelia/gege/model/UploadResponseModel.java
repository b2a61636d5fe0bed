/*
 * Holds an upload result: a code, a message and a url.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;

public class UploadResponseModel implements Serializable {
    private int Code;
    private String Message,url;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The capitalised fields Code and Message differ from their parameters only by case, so these
     * setters assign without this.
     */
    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
