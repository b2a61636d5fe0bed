package com.dorbelia.gege.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.commonlib.utils.AppContext;
import com.dorbelia.gege.api.SmsRemoteDataSource;
import com.dorbelia.gege.net.remote.config.AppConfig;
import com.dorbelia.gege.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.viewmodel.LViewModelProviders;

@RunWith(RobolectricTestRunner.class)
public class ResultViewModelTest {

    private BackendServer server;
    private ResultViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), false);
        server = BackendServer.start();
        AppConfig.testBaseUrl = server.baseUrl();
        AppConfig.switchEnvironment(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        viewModel = LViewModelProviders.of(activity, ResultViewModel.class);
    }

    @After
    public void tearDown() {
        AppConfig.switchEnvironment(false);
        server.stop();
    }

    @Test
    public void successCarriesTheServersData() {
        viewModel.loadResult("13800000001");

        Map<?, ?> data = (Map<?, ?>) await(() -> viewModel.getResult().getValue());
        assertEquals("13800000001", data.get("mobile"));
    }

    @Test
    public void errorCarriesTheServersCodeAndMessage() {
        AtomicReference<BaseException> error = new AtomicReference<>();
        new SmsRemoteDataSource(viewModel).fetchRawObject("138", new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(BaseException e) {
                error.set(e);
            }
        });

        BaseException e = await(error::get);
        assertEquals(-1, e.getErrorCode());
        assertEquals("手机号格式不正确", e.getMessage());
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull(value.get());
        return value.get();
    }
}
