/*
 * Checks both lists of the follow screen for one account: a second user follows the first, the
 * first's fans list must show that user and open their home page on tap, and the first's follow
 * list, still empty, must show the no-data text.
 */
package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D3: a user's fans list shows the fan, whose row opens the fan's page; an empty follow list says so. */
    @Test
    public void theFansListOpensAFanAndAnEmptyFollowListSaysSo() {
        String star = app.signIn("13900000221").uid;
        // The second sign-in leaves the fan as the current user, so the follow below is made by
        // the fan.
        String fan = app.signIn("13900000222").uid;
        UserViewModel user = vm(UserViewModel.class);
        user.attendUser(star);
        await(() -> user.getAttentionResult().getValue());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFollowActivity.startFans(host, star);
        Activity fans = Robolectric.buildActivity(MyFollowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // The ternary gives null instead of false so await keeps polling until the first row is
        // laid out.
        await(() -> list.getChildCount() > 0 ? true : null);
        tap(list.getChildAt(0));
        Intent page = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The row passes the fan's id, not the star's, to the home page.
        assertEquals(fan, page.getStringExtra("userId"));

        // The same host starts the star's follow list; the star follows nobody, so only the
        // empty-state text can appear.
        MyFollowActivity.startFollow(host, star);
        Activity follows = Robolectric.buildActivity(MyFollowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> findText(follows.getWindow().getDecorView(), follows.getString(R.string.empty_no_data)));
    }
}
