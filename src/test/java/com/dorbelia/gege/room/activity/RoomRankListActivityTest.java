/*
 * Robolectric test of the room rank list: a gift from one account to a room's singer puts the
 * giver first on the weekly contribution rank, and tapping the giver's avatar opens a page for
 * that user. Both accounts join the room through RoomViewModel detail loads rather than the room
 * screen. The gift goes straight through GiftRemoteDataSource. The rank screen is built from the
 * intent that its static start records on a bare host activity.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.api.GiftRemoteDataSource;
import com.dorbelia.gege.model.room.GiftSendResultModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import leavesc.hello.library.http.callback.RequestCallback;
import leavesc.hello.library.http.exception.base.BaseException;

@RunWith(RobolectricTestRunner.class)
public class RoomRankListActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theWeeklyContributionRankPutsTheGiverFirstAndOpensTheirPage() {
        String singer = rooms.signIn("13900000131").uid;
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        // The local enter helper loads the room detail and waits for it instead of opening
        // RoomActivity.
        enter(room.getRoomId());
        String fan = rooms.signIn("13900000132").uid;
        HomeViewModel home = vm(HomeViewModel.class);
        home.loadSign();
        // The fan's sign result is awaited before the gift is sent, so the two requests run in
        // order.
        await(() -> home.getSign().getValue());
        enter(room.getRoomId());
        // Holds true on success or the exception on failure, so the assertion below shows the
        // error instead of waiting on null.
        AtomicReference<Object> sent = new AtomicReference<>();
        new GiftRemoteDataSource(vm(GiftViewModel.class)).sendGift(1, 3, singer, room.getRoomId(), "", new RequestCallback<GiftSendResultModel>() {
            @Override
            public void onSuccess(GiftSendResultModel data) {
                sent.set(true);
            }

            @Override
            public void onError(BaseException e) {
                sent.set(e);
            }
        });
        assertEquals(true, await(sent::get));

        FragmentActivity banner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomRankListActivity.start(banner, 1);
        RoomRankListActivity ranks = Robolectric.buildActivity(RoomRankListActivity.class, shadowOf(banner).getNextStartedActivity()).setup().get();
        // Switches to the weekly tab; the first attached fragment is then taken as the
        // contribution list.
        tap(ranks.findViewById(R.id.stvWeek));
        View contribution = ranks.getSupportFragmentManager().getFragments().get(0).getView();
        // Row 0 is the top giver, and its first-place avatar is what opens the user's page.
        tap(row(contribution.findViewById(R.id.rvRank), 0).findViewById(R.id.iv_avatar_first));
        // peek leaves the intent queued; await polls because the page may start after the tap
        // returns.
        Intent page = await(() -> shadowOf(ranks).peekNextStartedActivity());
        assertEquals(fan, page.getStringExtra("userId"));
    }

    /**
     * Loads the room detail as the signed-in account and blocks until the LiveData holds it, so
     * the next step sees the join.
     */
    private static void enter(int roomId) {
        RoomViewModel room = vm(RoomViewModel.class);
        room.loadRoomDetailByKey(roomId, "");
        await(() -> room.getRoomDetail().getValue());
    }
}
