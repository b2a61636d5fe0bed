/*
 * Checks that a paid recharge is listed on the recharge record screen. A user is signed in and
 * given a paid recharge through WalletTestSupport. The screen's list adapter is then polled until
 * its first row exists, and that row's description and amount are compared.
 */
package com.dorbelia.gege.ui.activity.account;

import static com.dorbelia.gege.testing.WalletTestSupport.paidRecharge;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.adapter.RechargeRecordAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app starts this screen; it is reached by an intent to the declared activity. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aPaidRechargeIsListed() {
        rooms.signIn("13920000021");
        paidRecharge(rooms);

        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // until retries while the lambda yields null, so the row is read only once the list has
        // loaded.
        RechargeRecordModel row = until(() -> ((RechargeRecordAdapter) list.getAdapter()).getItem(0));
        assertEquals("充值", row.getChangeDesc());
        assertEquals(90, row.getNumber());
    }
}
