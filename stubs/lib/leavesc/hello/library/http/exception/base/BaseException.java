// Stand-in for leavesc.hello.library (not served by any registry): a failed request with the server's code and message.
package leavesc.hello.library.http.exception.base;

public class BaseException extends RuntimeException {

    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
