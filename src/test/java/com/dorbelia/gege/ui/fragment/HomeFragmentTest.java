package com.dorbelia.gege.ui.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomRankListActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    private MainActivity main;

    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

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

        assertTrue(dialogTitles(), dialogTitles().contains("已连续签到1天+"));
        SlidingTabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("听歌陪伴", tabs.getTitleView(1).getText().toString());

        RecyclerView banner = (RecyclerView) ((ViewGroup) home.findViewById(R.id.recyclerBanner)).getChildAt(0);
        banner.getLayoutManager().getChildAt(0).findViewById(R.id.rlCharm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomRankListActivity.class.getName(), next.getComponent().getClassName());
    }
}
