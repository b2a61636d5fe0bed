/*
 * Drives a visitor through another user's home page under Robolectric, using the backend held by
 * the RoomTestSupport rule. The first account gives itself an avatar, then a second account signs
 * in and opens the first one's page. The test takes the Intent that UserHomePageActivity.start
 * records on a host activity and builds the page from it. It then taps each control in turn:
 * follow, avatar, report, block, chat and fans. Each tap is checked by its toast, a dialog text, a
 * count read back from the server, or the activity it starts.
 */
package com.dorbelia.gege.ui.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.UserTestSupport.awaitToast;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static com.dorbelia.gege.testing.UserTestSupport.latestDialog;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.im.chat.ChatActivity;
import com.dorbelia.gege.photo.ImageBrowserActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.user.MyFollowActivity;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import leavesc.hello.library.http.RequestParam;

@RunWith(RobolectricTestRunner.class)
public class UserHomePageFragmentTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D1: on another user's page a person opens the avatar, follows, reports, blocks, and opens the chat and the fans list. */
    @Test
    public void anotherUsersPageFollowsReportsBlocksAndOpensAvatarChatAndFans() {
        // The first account's uid is kept because the visitor's page is opened for it.
        String star = app.signIn("13900000201").uid;
        UserViewModel avatar = vm(UserViewModel.class);
        // The avatar is set while the first account is still signed in, so its page has an image
        // address for the later tap on rippleImage.
        avatar.loadUserInfo(RequestParam.paramBuilder().putParam("headImg", "http://127.0.0.1/a.png").build());
        await(() -> avatar.getUserInfo().getValue());
        // From here on, everything acts as the second account, the visitor.
        app.signIn("13900000202");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserHomePageActivity.start(host, star);
        // start() only records the Intent on the host; building the page from that Intent gives it
        // the same extras it would get in the app.
        Activity page = Robolectric.buildActivity(UserHomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();

        tap(page.findViewById(R.id.flFollow));
        awaitToast("关注成功");
        // A fresh UserViewModel reads the first account's full info back, so a fans count of 1
        // shows that the follow reached the server and not only the toast.
        UserViewModel user = vm(UserViewModel.class);
        user.loadUserAllInfo(star);
        assertEquals(1, await(() -> user.getUserAllInfo().getValue()).getFansCount());

        tap(page.findViewById(R.id.rippleImage));
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each later check
        // sees only the start caused by its own tap.
        assertEquals(ImageBrowserActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.ivMoreAction));
        tapInDialog(page.getString(R.string.report_ta));
        // The report's result is searched for in the text of the newest dialog's views, not in a
        // toast.
        await(() -> findText(latestDialog().getWindow().getDecorView(), page.getString(R.string.report_success)));
        tap(page.findViewById(R.id.ivMoreAction));
        tapInDialog(page.getString(R.string.shield_ta));
        await(() -> findText(latestDialog().getWindow().getDecorView(), "拉黑成功"));

        tap(page.findViewById(R.id.flChat));
        // Chat and the fans list each open a separate activity; only the class name of the started
        // Intent is compared.
        assertEquals(ChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.llFans));
        assertEquals(MyFollowActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
