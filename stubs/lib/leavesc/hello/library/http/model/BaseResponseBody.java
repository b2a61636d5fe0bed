// Stand-in for leavesc.hello.library (not served by any registry): the server's envelope {code, message, data}; code 0 is success.
package leavesc.hello.library.http.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponseBody<T> {

    private int code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
