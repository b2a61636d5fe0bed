// Stand-in for leavesc.hello.library (not served by any registry): an action a view model asks its screen to do.
package leavesc.hello.library.event;

public class BaseActionEvent {

    public static final int SHOW_LOADING_DIALOG = 1;
    public static final int DISMISS_LOADING_DIALOG = 2;
    public static final int SHOW_TOAST = 3;
    public static final int FINISH = 4;
    public static final int FINISH_WITH_RESULT_OK = 5;

    private final int action;
    private String message;

    public BaseActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
