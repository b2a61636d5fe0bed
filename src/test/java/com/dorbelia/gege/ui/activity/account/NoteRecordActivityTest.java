/*
 * Checks that the two tabs of NoteRecordActivity list separate sides of the record. The user earns
 * notes by signing for the day and loads a note count through GiftViewModel. The record screen is
 * then opened from the recharge screen's right nav button, and each tab's adapter data is read.
 */
package com.dorbelia.gege.ui.activity.account;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.WalletTestSupport.signForTheDay;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bx.uiframework.base.BaseFragmentPagerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.adapter.RechargeRecordAdapter;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteRecordActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theIncomeAndSentTabsEachListTheirOwnSide() {
        rooms.signIn("13920000011");
        signForTheDay();
        GiftViewModel gifts = vm(GiftViewModel.class);
        gifts.loadNoteCount(14, 1);
        // These two steps are what the tabs are expected to show below: one sent row of -1 and one
        // income row of 5.
        until(() -> gifts.getNoteCount().getValue());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteRechargeActivity.start(host, 4);
        NoteRechargeActivity recharge = Robolectric.buildActivity(NoteRechargeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The right nav button's start intent is read from the recharge screen and built by hand.
        recharge.findViewById(R.id.tv_nav_right).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        NoteRecordActivity screen = Robolectric.buildActivity(NoteRecordActivity.class, next).setup().get();
        idle();
        SlidingTabLayout tabs = screen.findViewById(R.id.tabRank);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        ViewPager pager = screen.findViewById(R.id.vpRank);
        assertEquals(1, pager.getCurrentItem());

        // Each tab's rows are polled with until, which idles the main looper until rows returns a
        // list.
        List<RechargeRecordModel> sent = until(() -> rows(pager, 1));
        assertEquals(1, sent.size());
        assertEquals(-1, sent.get(0).getNumber());
        List<RechargeRecordModel> income = until(() -> rows(pager, 0));
        assertEquals(1, income.size());
        assertEquals(5, income.get(0).getNumber());
    }

    /**
     * Returns null while the adapter's fragment for the tab has no view, its list is missing or
     * its data is still empty, so until keeps waiting instead of taking an empty first load.
     */
    private static List<RechargeRecordModel> rows(ViewPager pager, int tab) {
        View page = ((BaseFragmentPagerAdapter<?>) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page == null ? null : page.findViewById(R.id.recyclerView);
        List<RechargeRecordModel> data = list == null ? null : ((RechargeRecordAdapter) list.getAdapter()).getData();
        return data == null || data.isEmpty() ? null : data;
    }
}
