/*
 * Tests the system-notice screen against the server through the RoomTestSupport rule. A second
 * account follows the first, and the saved session is then switched back to the first account so
 * that the notices it receives load. The test checks that rebinding a row clears a stale avatar,
 * that a tap opens the follower's home page, and that a long press with a confirmation deletes one
 * notice. A fresh view-model load confirms the deletion on the server.
 */
package com.dorbelia.gege.im.system;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.bx.uiframework.widget.recycleview.RecyclerViewHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.viewmodel.SystemMessageViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** F3: a follower's notice opens the follower's page, and a long press deletes it on the server. */
    @Test
    public void aNoticeOpensItsSenderAndALongPressDeletesOne() {
        LoginResponseModel me = app.signIn("13900000271");
        // Signing in as the fan makes it the current account, so the follow below goes from the
        // fan to "me".
        String fan = app.signIn("13900000272").uid;
        UserViewModel user = vm(UserViewModel.class);
        user.attendUser(me.uid);
        await(() -> user.getAttentionResult().getValue());
        // Restores my session, so the notice screen loads my notices rather than the fan's.
        UserSession.getInstance().saveSession(me.token, me.uid);

        Activity notices = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The list must reach exactly two notices before rows are inspected, and idle lets the
        // RecyclerView lay them out.
        await(() -> list.getAdapter().getItemCount() == 2 ? true : null);
        idle();
        // A row that showed a picture, bound again to the notice without one, shows the system icon alone.
        SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
        // Picks the row whose notice has a head image. If item 0's image is empty, row 1 is
        // pictured; otherwise row 0 is.
        int pictured = TextUtils.isEmpty(adapter.getItem(0).getHeadImg()) ? 1 : 0;
        RecyclerViewHolder row = (RecyclerViewHolder) list.findViewHolderForAdapterPosition(pictured);
        ImageView avatar = row.itemView.findViewById(R.id.ivAvatar);
        assertNotNull(avatar.getDrawable());
        // Binding the same holder to the other notice, the one with no picture, must clear the
        // avatar. The holder is then bound back so that it shows its own notice before the tap.
        adapter.bindViewHolder(row, 1 - pictured);
        assertNull(avatar.getDrawable());
        adapter.bindViewHolder(row, pictured);
        // The first visible row must open UserHomePageActivity with the fan's id in the "userId"
        // extra.
        tap(list.getChildAt(0));
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan, page.getStringExtra("userId"));

        // The long press asks for confirmation, and only confirming it shrinks the adapter to one
        // item.
        list.getChildAt(0).performLongClick();
        tapInDialog(notices.getString(R.string.sure));
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        SystemMessageViewModel messages = vm(SystemMessageViewModel.class);
        // A separate load of page 0 shows what the server now holds, not just what the adapter
        // displays.
        messages.loadMessageList(0);
        assertEquals(1, await(() -> messages.getMessageList().getValue()).size());
    }
}
