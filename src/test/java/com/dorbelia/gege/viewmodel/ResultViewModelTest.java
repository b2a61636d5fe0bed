/*
 * Tests ResultViewModel and SmsRemoteDataSource against the backend of the RoomTestSupport rule. A
 * fresh view model is bound to a new FragmentActivity before each test. The success case calls
 * loadResult and reads the echoed mobile number from the raw Map in getResult. The error case
 * calls fetchRawObject directly and catches the BaseException in a callback. Both tests wait with
 * a local await that keeps running the main looper until a value appears, for up to ten seconds.
 */
package com.dorbelia.gege.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.api.SmsRemoteDataSource;

import com.dorbelia.gege.testing.RoomTestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.viewmodel.LViewModelProviders;

@RunWith(RobolectricTestRunner.class)
public class ResultViewModelTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /**
     * Replaced in setUp before each test, so no state carries over between tests.
     */
    private ResultViewModel viewModel;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        viewModel = LViewModelProviders.of(activity, ResultViewModel.class);
    }

    @Test
    public void successCarriesTheServersData() {
        viewModel.loadResult("13800000001");

        // The result comes back as the server's raw object, so it is cast to a Map and read by
        // key.
        Map<?, ?> data = (Map<?, ?>) await(() -> viewModel.getResult().getValue());
        assertEquals("13800000001", data.get("mobile"));
    }

    @Test
    public void errorCarriesTheServersCodeAndMessage() {
        AtomicReference<BaseException> error = new AtomicReference<>();
        // The data source is given the view model, and "138" is a number the server rejects, as
        // the asserted message shows.
        new SmsRemoteDataSource(viewModel).fetchRawObject("138", new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(BaseException e) {
                // The exception is stored in an AtomicReference that await polls. onSuccess stores
                // nothing, so an unexpected success leaves null and fails await's assertNotNull
                // after the timeout.
                error.set(e);
            }
        });

        BaseException e = await(error::get);
        assertEquals(-1, e.getErrorCode());
        assertEquals("手机号格式不正确", e.getMessage());
    }

    /**
     * Loops while the supplier gives null and the 10_000 ms deadline has not passed. Each pass
     * idles the main looper so posted callbacks and LiveData updates run. It then asserts
     * non-null, so a timeout fails the test instead of returning null.
     */
    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yields so background request threads can progress between looper passes.
            Thread.yield();
        }
        assertNotNull(value.get());
        return value.get();
    }
}
