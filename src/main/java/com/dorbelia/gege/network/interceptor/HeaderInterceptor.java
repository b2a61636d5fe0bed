/*
 * Adds app, device and session headers to each request passing through this OkHttp interceptor,
 * and strips the requestType marker header before calling the next link in the chain. The URL
 * builder is rebuilt from the original and left untouched, so only the headers change.
 */
package com.dorbelia.gege.network.interceptor;

import com.bx.core.user.UserSession;
import com.dorbelia.gege.constants.DeviceConstants;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器之header 参数添加
 *
 */

public class HeaderInterceptor implements Interceptor{


    @Override
    public Response intercept(Chain chain) throws IOException {

        //获取请求
        Request request = chain.request();

        //原始URL
        HttpUrl.Builder builder = request.url().newBuilder();

        //原始header
        Headers headers = request.headers();
        if (headers.size() > 0) {
            String value = headers.get("requestType");
            // The null check is needed because a switch on a null String throws
            // NullPointerException; an empty value is skipped as well.
            if (value != null && value.length() > 0) {
                // requestType 只作标记，下面发送前会被移除
                switch (value) {
                    // Any requestType value reaches only this branch, which leaves the request
                    // unchanged.
                    default:
                        break;
                }
            }
        }

        //设置参数和header后的新请求。
        Request tempRequest = request
                .newBuilder()
                .addHeader("bundleId", DeviceConstants.PACKAGE_NAME)
                .addHeader("appVersion", DeviceConstants.APP_VERSION_NAME)
                .addHeader("versionCode", String.valueOf(DeviceConstants.APP_VERSION_CODE))
                .addHeader("brand", DeviceConstants.BRAND)
                .addHeader("device", DeviceConstants.MODEL_HASH)
                .addHeader("os", "android")
                .addHeader("osVersion", DeviceConstants.SDK_VERSION)
                .addHeader("uid", UserSession.getInstance().getUserId())
                .addHeader("token", UserSession.getInstance().getToken())
                .removeHeader("requestType")
                .url(builder.build())
                .build();
        // addHeader appends rather than replaces, so a name already on the request gets a second
        // value. OkHttp rejects null header values, so a null uid or token from UserSession throws
        // while tempRequest is built above.
        return chain.proceed(tempRequest);
    }
}
