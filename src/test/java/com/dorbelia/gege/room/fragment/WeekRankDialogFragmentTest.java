package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.gift.CommonGiftDialog;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C9: the week's contribution rank, and its way to the gift panel. */
@RunWith(RobolectricTestRunner.class)
public class WeekRankDialogFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGuestWithoutGiftsIsToldWhatTheRankNeedsAndCanSendOne() {
        rooms.signIn("13900000601");
        RoomActivity room = rooms.enter(rooms.createRoom("Rank", 2)).get();
        tap(room.findViewById(R.id.ivRightForward));
        View need = RoomTestSupport.await(() -> inDialog(room.getString(R.string.need_x_note_into_rank, "1")));
        tap(need.getRootView().findViewById(R.id.btnSendGift));
        assertTrue(shown(room.getSupportFragmentManager()));
    }

    private static boolean shown(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommonGiftDialog || shown(f.getChildFragmentManager())) return true;
        }
        return false;
    }
}
