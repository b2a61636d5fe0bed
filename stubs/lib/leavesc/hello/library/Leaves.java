// Stand-in for leavesc.hello.library (not served by any registry): entry point that keeps the app context, the log switch and the app's OkHttp interceptors.
package leavesc.hello.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public enum Leaves {

    INSTANCE;

    private Context context;
    private boolean log;
    private final List<Interceptor> interceptors = new ArrayList<>();

    public Leaves init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Leaves log(boolean log) {
        this.log = log;
        return this;
    }

    public Leaves addInterceptor(List<Interceptor> interceptors) {
        this.interceptors.addAll(interceptors);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLog() {
        return log;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
