/*
 * A fan in a KTV room with a singer on the mic sends gifts from the gift panel. The first gift
 * takes one note from the fan's balance and adds one to the singer's, and the singer can then be
 * followed. A gift dearer than the balance is refused, and the recharge button starts
 * NoteRechargeActivity. openPanel waits for the gift pages to load, find looks through nested
 * fragment managers, tapGift clicks a cell on the first page, and notes reads a user's notes from
 * the server.
 */
package com.dorbelia.gege.room.gift;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.WalletTestSupport.signForTheDay;
import static com.dorbelia.gege.testing.WalletTestSupport.singInANewRoom;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bx.core.model.LoginResponseModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.account.NoteRechargeActivity;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonGiftDialogTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /**
     * Set by roomWithSinger; the first test reads the singer's uid from it.
     */
    private LoginResponseModel singer;

    @Test
    public void aRoseGoesToTheSingerOnMicWhoCanBeFollowed() {
        RoomActivity room = roomWithSinger("13920000041", "13920000042");
        // Read from the server before the gift, so the singer's change can be checked afterwards.
        int singerBefore = notes(singer.uid);
        CommonGiftDialog panel = openPanel(room);
        TextView balance = panel.getView().findViewById(R.id.tvMusicNotesCount);
        int before = Integer.parseInt(balance.getText().toString());

        tapGift(panel, 0);
        until(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // For example, a balance of 10 must read "9" after one gift, and the server must show the
        // singer one note up.
        assertEquals(String.valueOf(before - 1), balance.getText().toString());
        assertEquals(singerBefore + 1, notes(singer.uid));

        View follow = panel.getView().findViewById(R.id.stvFollow);
        follow.performClick();
        // The follow button hides once the follow succeeds, and only then is the toast checked.
        until(() -> follow.getVisibility() == View.GONE ? true : null);
        assertEquals(room.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefusedAndRechargeIsOffered() {
        RoomActivity room = roomWithSinger("13920000043", "13920000044");
        CommonGiftDialog panel = openPanel(room);
        // The gift at position 3 costs more than the fan's balance, so the insufficient-notes
        // toast is expected.
        tapGift(panel, 3);
        assertEquals("音符不足", ShadowToast.getTextOfLatestToast());
        panel.getView().findViewById(R.id.btnRecharge).performClick();
        // A started activity is not launched under Robolectric, so the shadow's queue of next
        // started activities shows which screen the button asked for.
        assertEquals(NoteRechargeActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** The singer takes the mic in a new KTV room; the fan signs in for the day and enters. */
    private RoomActivity roomWithSinger(String singerMobile, String fanMobile) {
        singer = rooms.signIn(singerMobile);
        // The singer creates the KTV room and takes the mic before the fan signs in.
        RoomBasicModel basic = singInANewRoom(rooms);
        rooms.signIn(fanMobile);
        // The fan signs for the day before entering the room.
        signForTheDay();
        return rooms.enter(basic).get();
    }

    private static CommonGiftDialog openPanel(RoomActivity room) {
        room.findViewById(R.id.ivGiftBtn).performClick();
        // idle lets the click add the panel before find looks for it.
        idle();
        CommonGiftDialog panel = find(room.getSupportFragmentManager());
        ViewPager pages = panel.getView().findViewById(R.id.vpGift);
        // The pager's adapter is set once the gifts are loaded. The idle that follows lets the
        // grid lay out its cells for tapGift.
        until(() -> pages.getAdapter() != null ? true : null);
        idle();
        return panel;
    }

    private static void tapGift(CommonGiftDialog panel, int position) {
        ViewPager pages = panel.getView().findViewById(R.id.vpGift);
        // Only the first page, at child index 0, is used, so positions count from its first cell.
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.rvGift);
        // findViewHolderForAdapterPosition finds only cells that have been laid out, which the
        // idles in openPanel provide.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static CommonGiftDialog find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first: a CommonGiftDialog is returned at once, otherwise its child managers
            // are searched. find returns null when no manager holds one.
            CommonGiftDialog found = f instanceof CommonGiftDialog ? (CommonGiftDialog) f : find(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    private static int notes(String uid) {
        UserViewModel user = vm(UserViewModel.class);
        user.loadUserAllInfo(uid);
        // until returns the first user info posted, and its note count is read from that.
        return until(() -> user.getUserAllInfo().getValue()).getMusicalNote();
    }
}
