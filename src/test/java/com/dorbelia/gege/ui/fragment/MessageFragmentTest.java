/*
 * Checks the message tab with a signed-in user: opening it logs into IM as that user, the system
 * notice shows one unread on its row and on the tab badge, and reading the notices clears both.
 * After an IM logout, a posted event logs in again.
 */
package com.dorbelia.gege.ui.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.im.system.SystemMessageActivity;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.payload.base.EmptyBaseA;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** F1: the message tab logs into IM with the server's signature and shows the unread system message. */
    @Test
    public void theMessageTabLogsIntoImAndShowsTheSystemMessage() {
        String me = app.signIn("13900000251").uid;
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // idle() lets the main screen settle before the message tab is tapped.
        idle();
        tap(main.findViewById(R.id.tvTabMessage));

        // The IM login follows the tab opening and completes later, so await polls until the SDK
        // reports this user.
        await(() -> me.equals(TIMManager.getInstance().getLoginUser()) ? true : null);
        TextView header = await(() -> findText(main.findViewById(R.id.sessionPanel), "欢迎来到歌歌，去KTV房间唱一首吧"));
        // The unread count sits beside the notice's text, so it is looked up from the text view's
        // parent.
        TextView unread = ((View) header.getParent()).findViewById(R.id.viewUnRead);
        assertEquals("1", unread.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvMsgCount)).getText().toString());

        // Reading the notices clears both unread marks; an IM error from a room logs in again.
        Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)).setup();
        // Building the system message screen is enough to mark the notices read; await polls until
        // the row's unread mark is hidden.
        await(() -> unread.getVisibility() == View.GONE ? true : null);
        assertEquals(View.GONE, main.findViewById(R.id.tvMsgCount).getVisibility());
        TIMManager.getInstance().logout(null);
        // An empty base event is posted after the logout, and the app must log in again in
        // response; the await below sees the same user back.
        EventPoster.postBaseA(new EmptyBaseA());
        await(() -> me.equals(TIMManager.getInstance().getLoginUser()) ? true : null);
    }
}
