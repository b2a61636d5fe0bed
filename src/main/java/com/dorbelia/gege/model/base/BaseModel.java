package com.dorbelia.gege.model.base;

import java.io.Serializable;

/**
 * A result that carries its own status: code 0 is success, any other code comes with a message.
 */
public class BaseModel implements Serializable {

    public int code;
    public String message;

    public BaseModel(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
