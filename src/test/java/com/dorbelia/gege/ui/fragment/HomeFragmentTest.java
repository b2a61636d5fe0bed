/*
 * Exercises the home tab of the main screen against a test backend: the sign-in reward dialog, the
 * room type tabs and the banner's rank link, opening a room from the list, paging the list and
 * coming back to it, creating a KTV room and a listen room, and an incoming room invite. Each test
 * signs in first, then home() builds the main activity, which the tests later ask for started
 * intents. Screens are waited on with await and idle, and checks go through views and view models.
 */
package com.dorbelia.gege.ui.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.RoomTestSupport.withText;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbelia.gege.R;
import com.dorbelia.gege.im.invite.RoomInviteManager;
import com.dorbelia.gege.manager.WelcomeManager;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.adapter.RoomGridAdapter;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.activity.RoomRankListActivity;
import com.dorbelia.gege.room.fragment.BaseRoomFragment;
import com.dorbelia.gege.room.fragment.ListenRoomFragment;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /**
     * Set by home() and read afterwards for the activity's started intents and fragments, so
     * home() must run before either is used.
     */
    private MainActivity main;

    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The main activity's first fragment is taken as the home page.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Lists every dialog shown so far as its title, or a dash when it has no title view, plus a
     * plus sign while still showing, each ended by a bar; a showing dialog titled T gives T+|, and
     * the whole string also serves as the failure message.
     */
    private static String dialogTitles() {
        StringBuilder titles = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tvTitle);
            titles.append(title == null ? "-" : title.getText()).append(d.isShowing() ? "+" : "").append('|');
        }
        return titles.toString();
    }

    @Test
    public void homeShowsTheSignInRewardTheRoomTypesAndOpensARankFromTheBanner() {
        rooms.signIn("13900000101");
        View home = home();

        // The dialog must be both shown and still showing, hence the plus in the searched text.
        assertTrue(dialogTitles(), dialogTitles().contains("已连续签到1天+"));
        SlidingTabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("听歌陪伴", tabs.getTitleView(2).getText().toString());

        // The banner container's first child is its RecyclerView, and the charm area of the first
        // laid-out item is clicked.
        RecyclerView banner = (RecyclerView) ((ViewGroup) home.findViewById(R.id.recyclerBanner)).getChildAt(0);
        banner.getLayoutManager().getChildAt(0).findViewById(R.id.rlCharm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomRankListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTappedRoomOfTheListOpens() {
        rooms.signIn("13900000102");
        // One user creates a room and loads it by id with an empty second key before another user
        // signs in, so the room exists on the backend when the list loads.
        RoomBasicModel room = rooms.createRoom("Late songs", 2);
        RoomViewModel owner = vm(RoomViewModel.class);
        owner.loadRoomDetailByKey(room.getRoomId(), "");
        await(() -> owner.getRoomDetail().getValue());
        rooms.signIn("13900000103");
        View home = home();

        // The home page's first child fragment is taken as the all-rooms tab.
        Fragment allTab = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        tap(row(allTab.getView().findViewById(R.id.recyclerView), 0));
        Intent next = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(room.getRoomId(), ((RoomBasicModel) next.getSerializableExtra("model")).getRoomId());
    }

    @Test
    public void aTabLoadedPastItsFirstPageShowsEachRoomOnceWhenComingBackToIt() {
        // Eleven KTV rooms against a first page of ten, so one load-more brings the list to
        // exactly eleven.
        rooms.openKtvRooms("139000018", 11);
        rooms.signIn("13900001811");
        View home = home();
        View allTab = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = allTab.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 10 ? true : null);
        ((SmartRefreshLayout) allTab.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> rows.getAdapter().getItemCount() == 11 ? true : null);

        ViewPager pages = home.findViewById(R.id.vpRoomList);
        // Switching to the second page and back makes the first tab load again; await waits for
        // the count to move off eleven so the checks run on the reloaded list.
        pages.setCurrentItem(1, false);
        idle();
        pages.setCurrentItem(0, false);
        await(() -> rows.getAdapter().getItemCount() != 11 ? true : null);
        // HashSet.add returns false on a repeat, so any room id listed twice fails the assertion.
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertTrue(shown.add(((RoomGridAdapter) rows.getAdapter()).getItem(i).getRoomId()));
        }

        // A next page that cannot be had (the server is gone) ends the loading footer.
        rooms.server.stop();
        SmartRefreshLayout refresh = allTab.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // The footer must leave the loading state even though the request failed.
        await(() -> refresh.getState() != RefreshState.Loading ? true : null);
    }

    @Test
    public void theKtvButtonCreatesMyRoomWithItsChatGroupAndOpensIt() {
        String me = rooms.signIn("13900000104").uid;
        View home = home();
        tap(home.findViewById(R.id.btnKtv));
        // The KTV button opens a dialog, and tapping its KTV choice is what creates the room.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivKTV));

        Intent next = await(() -> shadowOf(main).peekNextStartedActivity());
        assertTrue(next.getBooleanExtra("isCreate", false));
        RoomBasicModel created = (RoomBasicModel) next.getSerializableExtra("model");
        // The creator must be a member of the room's chat group in the IM SDK, and the room must
        // then be found by its room number through the home view model.
        assertTrue(TIMGroupManager.getInstance().getGroupMembers(created.getChatRoomId()).contains(me));
        HomeViewModel search = vm(HomeViewModel.class);
        search.loadRoomInfoByKey(0, created.getRoomNo());
        assertEquals(created.getRoomId(), await(() -> search.getRoomInfo().getValue()).getRoomInfo().getRoomId());
    }

    @Test
    public void atNightTheEmptyListsButtonCreatesMyFirstListenRoomAndItOpensAsAListenRoom() {
        rooms.signIn("13900000107");
        // the empty list offers its button at night (before 6:00): a zone where it is 2 o'clock now
        TimeZone zone = TimeZone.getDefault();
        // Finds the whole-hour offset from UTC, between -12 and 11, at which it is now 2 o'clock:
        // with the UTC hour at 20, 2 - 20 + 12 = -6, floorMod gives 18, minus 12 gives 6, and 20 +
        // 6 = 26 is 2 o'clock; with the UTC hour at 1 the offset is 1.
        int hoursAhead = Math.floorMod(2 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        TimeZone.setDefault(new SimpleTimeZone(hoursAhead * 3600_000, "night"));
        try {
            View home = home();
            Fragment allTab = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
            // The button is awaited while the night zone is still set, since whether the empty
            // list offers it depends on the current time.
            tap(await(() -> withText(allTab.getView(), main.getString(R.string.listen_one))));
        } finally {
            // The default zone is put back even on failure, since it is process-wide and later
            // tests would otherwise run in it.
            TimeZone.setDefault(zone);
        }

        Intent next = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(RoomTemplate.LISTEN.getType(), ((RoomBasicModel) next.getSerializableExtra("model")).getRoomType());
        RoomActivity screen = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        idle();
        // After idle(), the room screen's room fragment must be the listen kind.
        assertTrue(fragment(screen, BaseRoomFragment.class) instanceof ListenRoomFragment);
    }

    @Test
    public void aRoomInviteShowsItsBannerCountingDownAndAcceptingOpensTheRoom() throws Exception {
        rooms.signIn("13900000105");
        RoomBasicModel room = rooms.createRoom("Invite", 2);
        rooms.signIn("13900000106");
        RoomHelper.clear(); // in no room: room screens of earlier tests stay open in this process
        View home = home();

        // the backend's IM push of an invite (type 1026) into the global group
        JSONObject invite = new JSONObject().put("roomId", room.getRoomId()).put("nickname", "Ann")
                .put("content", "邀请你来唱歌").put("timestamp", System.currentTimeMillis());
        TIMCustomElem elem = new TIMCustomElem();
        // The push is a custom element whose UTF-8 JSON holds the type and, as a string, the
        // invite itself; it is handed to the invite manager as if it arrived in the global group's
        // conversation.
        elem.setData(new JSONObject().put("type", 1026).put("data", invite.toString()).toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        RoomInviteManager.getInstance().handleMessage(message, TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, WelcomeManager.getInstance().getGlobalGroup()));
        // idle() lets the manager's handling reach the home page's banner views.
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlRoomInvite).getVisibility());
        assertEquals("Ann邀请你来唱歌", ((TextView) home.findViewById(R.id.tvMsgContent)).getText().toString());
        TextView accept = home.findViewById(R.id.stvAccept);
        // The countdown starts at 8 seconds, and the next await sees it tick to 7, which proves it
        // is running.
        assertEquals("接受(8s)", accept.getText().toString());
        await(() -> "接受(7s)".equals(accept.getText().toString()) ? true : null);

        tap(accept);
        Intent next = await(() -> shadowOf(main).peekNextStartedActivity());
        // Accepting starts the room screen, flagged as an invite, for the invited room.
        assertTrue(next.getBooleanExtra("isInvite", false));
        assertEquals(room.getRoomId(), ((RoomBasicModel) next.getSerializableExtra("model")).getRoomId());
    }
}
