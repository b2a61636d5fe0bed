/*
 * Checks the week contribution rank dialog opened from the room's right-forward button. A guest
 * who has given nothing sees the amount needed to enter the rank and a send-gift button that opens
 * the gift panel. Where fans have given roses, give signs each fan in, records the day's sign-in
 * and sends through GiftViewModel, and the last fan to give then reopens the room. That fan reads
 * how many notes are needed to pass the one ahead.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.WalletTestSupport.signForTheDay;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.gift.CommonGiftDialog;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.GiftViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The week's contribution rank, and its way to the gift panel. */
@RunWith(RobolectricTestRunner.class)
public class WeekRankDialogFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGuestWithoutGiftsIsToldWhatTheRankNeedsAndCanSendOne() {
        rooms.signIn("13900000601");
        RoomActivity room = rooms.enter(rooms.createRoom("Rank", 2)).get();
        tap(room.findViewById(R.id.ivRightForward));
        // The required amount is formatted into the string resource as "1". await retries inDialog
        // until a view showing that exact text exists, and the found view's root holds the
        // dialog's send button.
        View need = RoomTestSupport.await(() -> inDialog(room.getString(R.string.need_x_note_into_rank, "1")));
        tap(need.getRootView().findViewById(R.id.btnSendGift));
        // The gift panel may be nested inside another fragment, so shown searches child managers
        // as well as the activity's own.
        assertTrue(shown(room.getSupportFragmentManager()));
    }

    @Test
    public void aGiverBehindAnotherIsToldWhatOvertakingTheOneAheadNeeds() {
        String owner = rooms.signIn("13900000602").uid;
        RoomBasicModel created = rooms.createRoom("Rank", 2);
        rooms.enter(created);
        // Fan 603 gives 3 roses and fan 604 gives 1, in that order, so 604 is the last one signed
        // in.
        give(created, owner, "13900000603", 3);
        give(created, owner, "13900000604", 1);
        // Entered as fan 604, who is behind the leader. Counting one note per rose, the expected 3
        // is 3 minus 1 plus one, which puts the viewer strictly ahead.
        RoomActivity room = rooms.enter(created).get();
        tap(room.findViewById(R.id.ivRightForward));
        RoomTestSupport.await(() -> inDialog("还差3音符超越第1名"));
    }

    /** A fan signs in for the day and gives the owner this many roses from the room. */
    private void give(RoomBasicModel room, String owner, String fan, int roses) {
        rooms.signIn(fan);
        // Recorded before entering, so the fan has signed for the day by the time the gift is
        // sent.
        signForTheDay();
        rooms.enter(room);
        GiftViewModel gifts = vm(GiftViewModel.class);
        // The owner's uid is the receiver and roses is the count sent.
        gifts.sendGift(1, roses, owner, room.getRoomId(), "");
        // Waiting for the result keeps the next fan's signIn from switching the session while this
        // request is still running.
        RoomTestSupport.await(() -> gifts.getSendResult().getValue());
    }

    /**
     * Depth-first over every fragment and its child manager. Returns true at the first
     * CommonGiftDialog found at any depth, and false for a manager with no fragments.
     */
    private static boolean shown(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommonGiftDialog || shown(f.getChildFragmentManager())) return true;
        }
        return false;
    }
}
