/*
 * Drives MainActivity under Robolectric against the backend of the RoomTestSupport rule: each test
 * signs a phone number in, builds the activity and checks something the app does by itself, such
 * as the update dialog, opening a room from a pending id or a copied share text, the two-press
 * back exit and the crash handler. The ? true : null suppliers keep await polling until a
 * condition holds. Robolectric only records started activities, so the tests read them from the
 * shadow application.
 */
package com.dorbelia.gege.ui.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.fragment.MessageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsItsTabsTheUnreadCountAndANewerVersion() {
        backend.server.publishVersion(2, "1.1", "Faster rooms", false, new byte[]{1});
        backend.signIn("13900000500");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Searches every dialog shown so far, not only the latest, for one whose views show
        // "Faster rooms", the text published with the version above, and waits until one exists.
        Dialog update = await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> withText(d.getWindow().getDecorView(), "Faster rooms") != null).findFirst().orElse(null));
        update.dismiss();

        main.findViewById(R.id.tvTabMessage).performClick();
        // Index 1 expects the message fragment to be the second one the manager holds; the
        // instanceof check makes a different order fail rather than pass.
        Fragment messages = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(messages instanceof MessageFragment && messages.isVisible());
        assertTrue(main.findViewById(R.id.tvTabMessage).isSelected());
        // The badge is compared as a CharSequence, and await keeps polling until it reads 1.
        await(() -> "1".contentEquals(((TextView) main.findViewById(R.id.tvMsgCount)).getText()) ? true : null);
    }

    @Test
    public void entersARoomFromAPendingIdAndFromACopiedShareText() {
        backend.signIn("13900000501");
        RoomBasicModel room = backend.createRoom("Friends", 2);
        backend.signIn("13900000502");

        // Earlier starts are dropped so the peek below sees only what this MainActivity launches;
        // peek leaves the intent in the queue.
        shadowOf(app).clearNextStartedActivities();
        // The static pending id is set before setup, so the room is opened while the activity
        // starts.
        RoomHelper.pendingRoomId = room.getRoomId();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent opened = await(() -> shadowOf(app).peekNextStartedActivity());
        assertEquals(RoomActivity.class.getName(), opened.getComponent().getClassName());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share text carries the room number between the parentheses; the pause and resume
        // below are what make the activity read it here.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Gege KTV房间(" + room.getRoomNo() + ")，快来一起唱"));
        shadowOf(app).clearNextStartedActivities();
        main.pause().resume();
        Intent link = await(() -> shadowOf(app).peekNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(RoomActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(room.getRoomId(), ((RoomBasicModel) link.getSerializableExtra("model")).getRoomId());
        // The test requires the clipboard text to be emptied once its room has been opened.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        backend.signIn("13900000503");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the hint toast and leaves the activity running; the
        // second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCaughtCrashFinishesEveryScreen() {
        backend.signIn("13900000504");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the installed default handler directly on the test thread, so the finish can be
        // checked straight after.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(main.isFinishing());
    }
}
