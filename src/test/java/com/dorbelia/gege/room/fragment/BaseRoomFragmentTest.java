/*
 * Robolectric tests of the shared room screen, each signing in, creating or entering a room
 * through RoomTestSupport and driving views and dialogs on RoomActivity. Besides the cases in the
 * class comment, one test checks that sharing carries the room number. The task-box test swaps
 * RxJava's computation scheduler for a TestScheduler so the countdown moves only on demand. The
 * After method resets RxJavaPlugins so no later test keeps that clock.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static com.dorbelia.gege.testing.SongRoomScreens.queueOnOtherPhone;
import static com.dorbelia.gege.testing.SongRoomScreens.queueSong;
import static com.dorbelia.gege.testing.WalletTestSupport.signForTheDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserInfoHolder;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.RoomMessageAdapter;
import com.dorbelia.gege.share.ShareActivity;
import com.dorbelia.gege.share.model.ShareModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** C2 room chat, C3 the online-time task box, C4 a note to the singer and following him, the singer leaving the mic. */
@RunWith(RobolectricTestRunner.class)
public class BaseRoomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @After
    public void resetClock() {
        // Undoes the scheduler handler set by the task-box test; without it the TestScheduler
        // would stay installed for the other tests in the process.
        RxJavaPlugins.reset();
    }

    @Test
    public void aChatLineIsSentToTheRoomAndLongTextIsWarnedOf() {
        rooms.signIn("13900000201");
        RoomActivity room = rooms.enter(rooms.createRoom("Chat", 2)).get();
        tap(room.findViewById(R.id.svtMsg));
        EditText input = room.findViewById(R.id.et_chat);
        // Exactly 50 characters already raise the limit toast.
        input.setText("12345678901234567890123456789012345678901234567890");
        assertEquals("最多输入50个字", ShadowToast.getTextOfLatestToast());

        input.setText("good evening all");
        tap(room.findViewById(R.id.btn_send));
        RoomMessageAdapter messages = (RoomMessageAdapter) ((RecyclerView) room.findViewById(R.id.rcvRoomMsgList)).getAdapter();
        await(() -> messages.getData().stream().anyMatch(m -> "good evening all".equals(m.getMsgContent())) ? true : null);
        // A sent line also clears the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theTaskBoxPaysOutOnlyAfterTheOnlineTime() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now waits on this clock until triggerActions or
        // advanceTimeBy runs it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        rooms.signIn("13900000202");
        RoomActivity room = rooms.enter(rooms.createRoom("Tasks", 2)).get();
        View box = room.findViewById(R.id.ivTaskBox);
        // The box's tag is set once the task data is in, and only then is the clock triggered.
        await(() -> box.getTag(R.id.ivRoomTaskBox));
        clock.triggerActions();
        idle();
        tap(box);
        // Before any time passes, the box reports the full 05:00 wait.
        assertEquals("05:00秒后可以领取奖励", ShadowToast.getTextOfLatestToast());

        // 5 * 60 + 1 = 301 seconds takes the clock just past the 5-minute wait, so the box can now
        // be claimed.
        clock.advanceTimeBy(5 * 60 + 1, TimeUnit.SECONDS);
        idle();
        tap(box);
        assertNotNull(inDialog("获得5音符"));
        tapInDialog(room.getString(R.string.sure));
        clock.triggerActions();
        idle();
        // After the reward is taken, the next task's countdown starts at 15:00.
        assertEquals("15:00", ((TextView) room.findViewById(R.id.stvTaskTimer)).getText().toString());
    }

    @Test
    public void aNoteNeedsASingerAndTheSingerCanBeFollowed() {
        LoginResponseModel owner = rooms.signIn("13900000203");
        RoomBasicModel created = rooms.createRoom("Notes", 2);
        rooms.enter(created);
        // The owner enters twice, and the second screen is the one tested, with no one on the mic
        // yet.
        RoomActivity room = rooms.enter(created).get();
        tap(room.findViewById(R.id.flNote));
        assertEquals("麦上暂无用户", ShadowToast.getTextOfLatestToast());

        queueSong(created, "1001");
        rooms.signIn("13900000204");
        signForTheDay();
        // A second account, signed for the day, enters after the owner queued a song, and the
        // follow button appears for that singer.
        room = rooms.enter(created).get();
        View follow = room.findViewById(R.id.stvFollow);
        await(() -> follow.getVisibility() == View.VISIBLE ? true : null);
        tap(follow);
        UserViewModel users = RoomTestSupport.vm(UserViewModel.class);
        // idle lets the follow request finish before the follow state is read back.
        idle();
        users.loadIsFollow(owner.uid);
        assertTrue(await(() -> users.getIsFollow().getValue()).isFollow);

        // the day's 5 notes: a note to the singer costs one
        tap(room.findViewById(R.id.flNote));
        tapInDialog(room.getString(R.string.sure));
        // Polls the held balance until the note has been charged.
        await(() -> UserInfoHolder.getInstance().getMusicalNote() == 4 ? true : null);
    }

    @Test
    public void theSingerLeavesTheMicAndTheNextQueuedSongMovesUp() {
        // The guest signs in first only to get his login for queueing on another phone; the owner
        // signs in next and creates the room.
        LoginResponseModel guest = rooms.signIn("13900000207");
        rooms.signIn("13900000206");
        RoomBasicModel created = rooms.createRoom("Queue", 2);
        RoomActivity room = rooms.enter(created).get();
        tap(await(() -> inDialog("确定"))); // the guide of a first visit
        queueSong(created, "1001");
        // The owner's song is queued first, so it plays first, and the guest's song waits behind
        // it.
        queueOnOtherPhone(guest, created.getRoomId(), "1002");
        TextView song = room.findViewById(R.id.tvMusicName);
        await(() -> "Harbour Lights".contentEquals(song.getText()) ? true : null);
        // Tapping the singer's avatar and confirming takes him off the mic, which moves the
        // guest's song up.
        tap(room.findViewById(R.id.ivHostAvatar));
        tapInDialog("确定");
        await(() -> "Paper Kite".contentEquals(song.getText()) ? true : null);
    }

    @Test
    public void theRoomIsSharedWithItsNumber() {
        rooms.signIn("13900000205");
        RoomBasicModel created = rooms.createRoom("Share", 2);
        RoomActivity room = rooms.enter(created).get();
        tap(room.findViewById(R.id.flShareBtn));
        tap(RoomTestSupport.await(() -> inDialogView(R.id.tvShareWechat)));
        Intent share = shadowOf(room).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareModel model = (ShareModel) share.getSerializableExtra("sharemodel");
        // The share text carries the room number in parentheses, e.g. room number 8123 gives
        // "(8123)".
        assertTrue(model.shareDescription.contains("(" + created.getRoomNo() + ")"));
    }

    /**
     * Returns the first view with this id in any showing dialog, or null, which await treats as
     * not yet. The shown-dialog list also keeps dismissed dialogs, so isShowing is checked.
     */
    private static View inDialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }
}
