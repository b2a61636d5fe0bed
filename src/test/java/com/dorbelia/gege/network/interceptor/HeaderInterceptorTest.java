/*
 * Runs HeaderInterceptor inside a real OkHttpClient whose last interceptor records the outgoing
 * request and answers it with a canned 200, so no network is touched. The request must carry the
 * saved uid and token as headers, and its "requestType" header must be gone.
 */
package com.dorbelia.gege.network.interceptor;

import static org.junit.Assert.assertEquals;

import com.bx.core.user.UserSession;
import com.dorbelia.commonlib.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Test
    public void sendsTheSavedTokenAndUid() throws Exception {
        // AppContext is set up before the session is saved, and the test keeps that order.
        AppContext.init(RuntimeEnvironment.getApplication(), false);
        UserSession.getInstance().saveSession("tok-9", "777");
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();

        // The caller's "requestType" header is sent in on purpose, and the last assertion expects
        // it to be dropped.
        client.newCall(new Request.Builder().url("http://127.0.0.1/user/login")
                .header("requestType", "x").build()).execute().close();

        assertEquals("777", sent.get().header("uid"));
        assertEquals("tok-9", sent.get().header("token"));
        assertEquals(null, sent.get().header("requestType"));
    }
}
