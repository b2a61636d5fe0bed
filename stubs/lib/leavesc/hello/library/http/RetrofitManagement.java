// Stand-in for leavesc.hello.library (not served by any registry): builds one Retrofit service per base URL and class on OkHttp, Gson and RxJava 2.
package leavesc.hello.library.http;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import leavesc.hello.library.Leaves;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManagement {

    private static final RetrofitManagement INSTANCE = new RetrofitManagement();

    private final Map<String, Object> services = new HashMap<>();
    private OkHttpClient client;

    public static RetrofitManagement getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getService(Class<T> service, String baseUrl) {
        String key = baseUrl + "|" + service.getName();
        Object cached = services.get(key);
        if (cached == null) {
            cached = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service);
            services.put(key, cached);
        }
        return service.cast(cached);
    }

    private OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : Leaves.INSTANCE.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            if (Leaves.INSTANCE.isLog()) {
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d("Leaves", request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                });
            }
            client = builder.build();
        }
        return client;
    }
}
