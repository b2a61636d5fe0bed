/*
 * Checks NoteRechargeActivity, opened through its start helper from a bare host. Picking a note
 * pack and confirming creates an order, yet the balance stays put until a WeChat pay reply
 * arrives; the agreement link opens the recharge agreement. The pay reply goes through
 * replyFromWeChat, which builds WXPayEntryActivity from the start intent the SDK sends.
 */
package com.dorbelia.gege.ui.activity.account;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.WalletTestSupport.freshEventBus;
import static com.dorbelia.gege.testing.WalletTestSupport.replyFromWeChat;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.OrderViewModel;
import com.dorbelia.gege.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import leavesc.hello.library.viewmodel.LViewModelProviders;

@RunWith(RobolectricTestRunner.class)
public class NoteRechargeActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh default bus, so pay screens left by earlier tests cannot take
        // this test's reply.
        freshEventBus();
    }

    @Test
    public void aPackBecomesAnUnpaidOrderUntilWeChatReportsItPaid() {
        rooms.signIn("13920000001");
        NoteRechargeActivity screen = open();
        RecyclerView packs = screen.findViewById(R.id.recyclerViewMoney);
        // findViewHolderForAdapterPosition gives null for a pack with no bound view, so all three
        // packs must be loaded and the list idled before the second pack is tapped.
        until(() -> packs.getAdapter().getItemCount() == 3 ? true : null);
        idle();
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.btnRechargeConfirm).performClick();
        // Without WeChat installed, confirming ends in the missing-app toast, but the order has
        // already been made and sits in the screen's OrderViewModel.
        until(() -> screen.getString(R.string.no_install_wx).equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        OrderModel order = LViewModelProviders.of(screen, OrderViewModel.class).getOrders().getValue();
        rooms.server.markOrderPaid(order.getOrderNo());
        TextView balance = screen.findViewById(R.id.tvNoteBalance);
        // Marking the order paid on the server alone leaves the shown balance at 0.
        assertEquals("0", balance.getText().toString());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        replyFromWeChat(paid, WXPayEntryActivity.class);
        // Only after the successful pay reply does the balance refresh, here to 360.
        until(() -> "360".equals(balance.getText().toString()) ? true : null);
    }

    @Test
    public void theAgreementLinkOpensTheRechargeAgreement() {
        rooms.signIn("13920000002");
        NoteRechargeActivity screen = open();
        TextView link = screen.findViewById(R.id.tvAgreeLink);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(RechargeAgreementActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The start helper's intent is recorded on the host and then built by hand into the screen.
     */
    private static NoteRechargeActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteRechargeActivity.start(host, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NoteRechargeActivity.class, intent).setup().get();
    }
}
