/*
 * Drives a one-to-one chat end to end under Robolectric, between two accounts signed in through
 * the RoomTestSupport rule. MainActivity logs the current user into IM, and ChatActivity is then
 * built by hand from the intent the host recorded. A message is typed and sent, and its session is
 * opened from the message tab. The friend is followed, then blocked, and a second message must be
 * refused and kept out of the panel. Waits go through await, which repeats its supplier until the
 * result is non-null, and idle, which settles pending work between UI steps.
 */
package com.dorbelia.gege.im.chat;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.UserTestSupport.awaitToast;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static com.dorbelia.gege.testing.UserTestSupport.latestDialog;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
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
public class ChatActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** F2: a typed message is sent and listed, its session opens from the message tab; once the friend is blocked, a message to him is refused. */
    @Test
    public void aMessageIsSentUntilTheUserIsBlocked() {
        // The friend signs in first, so that the later sign-in, "me", is the account the screens
        // below act as.
        String friend = app.signIn("13900000261").uid;
        String me = app.signIn("13900000262").uid;
        // The app logs into IM from the main screen's message tab.
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Mapping false to null keeps await polling until the IM login user is this account.
        // Opening the chat earlier would send as nobody.
        await(() -> me.equals(TIMManager.getInstance().getLoginUser()) ? true : null);
        ChatActivity.start(host, friend);
        // Robolectric only records the intent that ChatActivity.start fires from the host, so the
        // chat screen is built and set up from that recorded intent.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        View panel = chat.findViewById(R.id.chat_panel);

        send(panel, "晚上一起唱歌吗");
        await(() -> findText(panel, "晚上一起唱歌吗"));
        tap(host.findViewById(R.id.tvTabMessage));
        // The session row is found by the text of the friend's uid, which is also the id the
        // opened chat must carry in INTENT_DATA.
        tap(await(() -> findText(host.findViewById(R.id.sessionPanel), friend)));
        assertEquals(friend, shadowOf(host).getNextStartedActivity().getStringExtra("INTENT_DATA"));

        // Following from inside the chat must toast success and hide the follow bar.
        tap(chat.findViewById(R.id.stvFollowBtn));
        awaitToast("关注成功");
        assertEquals(View.GONE, chat.findViewById(R.id.rlFollow).getVisibility());

        // The right navigation icon opens a menu dialog, and idle lets it appear before its block
        // entry is tapped.
        tap(chat.findViewById(R.id.iv_nav_right));
        idle();
        tapInDialog(chat.getString(R.string.shield_ta));
        await(() -> findText(latestDialog().getWindow().getDecorView(), "拉黑成功"));
        // After blocking, sending must raise a dialog with the cannot-send text, and the message
        // must never reach the panel.
        send(panel, "还在吗");
        await(() -> findText(latestDialog().getWindow().getDecorView(), chat.getString(R.string.shield_can_not_send_msg)));
        assertNull(findText(panel, "还在吗"));
    }

    /**
     * Types into the panel's first EditText and taps the view showing 发送. The panel must contain
     * an input, because a null from findInput fails on setText.
     */
    private static void send(View panel, String text) {
        EditText input = findInput(panel);
        input.setText(text);
        tap(findText(panel, "发送"));
        idle();
    }

    /**
     * A depth-first search in child order that returns the first EditText found, the view itself
     * included, or null when none is found. Views that are not a ViewGroup have no children to
     * visit.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findInput(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
