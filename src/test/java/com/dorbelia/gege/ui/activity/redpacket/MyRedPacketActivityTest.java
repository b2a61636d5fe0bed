/*
 * Tests the my-red-packet screen against the test backend: cashing gold microphones through a
 * withdrawal, sending a user with no microphone off to win one, and inviting friends to a packet
 * that still lacks helpers. openWithAPacket has the user claim a starter packet, looks up its id
 * and stores it in packetId. It then fetches the packet's share link once per help and opens the
 * screen. tapFirstPacket, textedCode and bindMobileThenWeChat drive the packet list, read the
 * texted code and run the two bindings a first withdrawal asks for.
 */
package com.dorbelia.gege.ui.activity.redpacket;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.WalletTestSupport.earnAGoldMicrophone;
import static com.dorbelia.gege.testing.WalletTestSupport.freshEventBus;
import static com.dorbelia.gege.testing.WalletTestSupport.replyFromWeChat;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.share.ShareActivity;
import com.dorbelia.gege.share.model.ShareModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.account.BindMobileActivity;
import com.dorbelia.gege.ui.dialog.RedPacketHelpDialog;
import com.dorbelia.gege.viewmodel.RedPacketViewModel;
import com.dorbelia.gege.viewmodel.RedPacketViewModel2;
import com.dorbelia.gege.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


@RunWith(RobolectricTestRunner.class)
public class MyRedPacketActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /**
     * Id of the packet made by the latest openWithAPacket call; the invite test matches the share
     * path against it.
     */
    private String packetId;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own event bus, as all the screens here are built anew per test.
        freshEventBus();
    }

    @Test
    public void aWithdrawalBindsAMobileThenWeChatThenEachWithdrawalCashesItsGoldMicrophonesAndSaysItsOwnAmount() throws Exception {
        // The account comes from a WeChat bind with a fake code; its model is also handed to
        // earnAGoldMicrophone.
        LoginResponseModel singer = signInWithWeChat("wx-singer");
        // Each call earns one gold microphone using a different number. Together they bring the
        // cash to 3, as the wait below checks.
        earnAGoldMicrophone(rooms, singer, "13920000051");
        earnAGoldMicrophone(rooms, singer, "13920000055");
        MyRedPacketActivity screen = openWithAPacket(6);
        TextView cash = screen.findViewById(R.id.tvCashAmount);
        // The balance arrives asynchronously, so the label is polled until it reads 3.
        until(() -> "3".equals(cash.getText().toString()) ? true : null);

        tapFirstPacket(screen);
        // the dialog offers the whole 3元 for two microphones; one chosen cashes 2元
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInputNumber)).getText().toString());
        // One tap on minus lowers the choice by one microphone before the withdrawal.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivMinus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWithdrawal).performClick();
        // The first withdrawal needs a bound mobile and then WeChat before any money moves.
        bindMobileThenWeChat(screen, "13920000056");
        // Cash falls from 3 to 1 and one microphone remains, so only the chosen microphone was
        // cashed: 3 - 2 = 1.
        until(() -> "1".equals(cash.getText().toString()) ? true : null);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvMicroNumber)).getText().toString());
        // the gold microphones' record clears their own red dot; the cash one stays
        screen.findViewById(R.id.rlMyMicro).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ivMicroRedDot).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivAmountRedDot).getVisibility());

        // back on the screen later, the last microphone cashes the last 1元, and the message tells this withdrawal's amount
        MyRedPacketActivity again = open();
        TextView left = again.findViewById(R.id.tvCashAmount);
        until(() -> "1".equals(left.getText().toString()) ? true : null);
        tapFirstPacket(again);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWithdrawal).performClick();
        // After the last withdrawal the cash label reads 0.0, while the microphone count below
        // reads 0.
        until(() -> "0.0".equals(left.getText().toString()) ? true : null);
        assertEquals("0", ((TextView) again.findViewById(R.id.tvMicroNumber)).getText().toString());
        // The title carries this withdrawal's 1, not the earlier withdrawal's 2.
        assertEquals("1元提现成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void withoutAGoldMicrophoneAHelpedPacketSendsThePersonToWinOne() throws Exception {
        // No microphone is earned here, so even with six helps the packet dialog points the user
        // to winning one.
        rooms.signIn("13920000054");
        MyRedPacketActivity screen = openWithAPacket(6);
        tapFirstPacket(screen);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals(screen.getString(R.string.join_survival_get_jmk), content.getText().toString());
    }

    @Test
    public void aPacketStillNeedingHelpShowsHowManyFriendsAreMissingAndInvitesThem() throws Exception {
        rooms.signIn("13920000053");
        // Only one help is given, so this packet still lacks helpers.
        MyRedPacketActivity screen = openWithAPacket(1);
        tapFirstPacket(screen);
        // The help dialog is a fragment added under the tag MyRedPacketActivity, so it is found by
        // that tag.
        RedPacketHelpDialog help = (RedPacketHelpDialog) screen.getSupportFragmentManager().findFragmentByTag("MyRedPacketActivity");
        TextView tip = help.getView().findViewById(R.id.tvHelpTip);
        // One help given and two more asked for means the packet needs three helps in all to
        // unlock the 1.5 claimed in openWithAPacket.
        until(() -> "再邀请2人可提现1.5元".equals(tip.getText().toString()) ? true : null);
        help.getView().findViewById(R.id.btnInviteFriends).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        String path = ((ShareModel) share.getSerializableExtra("sharemodel")).sharePath;
        // The share path must end with this packet's id, so the friends' visits help this very
        // packet; the path is also the failure message.
        assertTrue(path, path.endsWith("userPacketId=" + packetId));
    }

    private LoginResponseModel signInWithWeChat(String code) {
        RedPacketViewModel2 login = vm(RedPacketViewModel2.class);
        // bindAccount with 2 and the given code yields a login model, and the other three
        // arguments are left empty.
        login.bindAccount(2, code, "", "", "");
        LoginResponseModel model = until(() -> login.getLogin().getValue());
        // Saving the token and uid makes later requests run as this account.
        UserSession.getInstance().saveSession(model.token, model.uid);
        return model;
    }

    /** The user claims the starter packet, friends open its shared help, and the user opens the screen. */
    private MyRedPacketActivity openWithAPacket(int helps) throws Exception {
        RedPacketViewModel2 starter = vm(RedPacketViewModel2.class);
        // recharge(1, 1.5) claims the starter packet, and its 1.5 is the amount the help tip
        // quotes later.
        starter.recharge(1, 1.5);
        until(() -> starter.getRechargeResult().getValue());
        RedPacketViewModel packets = vm(RedPacketViewModel.class);
        packets.loadRedPacketList();
        // The first entry in the user's packet list is taken as the one just claimed.
        packetId = until(() -> packets.getRedPacketList().getValue()).getMyRedpacketList().get(0).getUserRedpacketId();
        for (int i = 0; i < helps; i++) {
            // Each fetch of the share link counts as one friend's help. The stream is closed at
            // once, since only the request matters.
            new URL(rooms.server.baseUrl() + "share/2?userPacketId=" + packetId).openStream().close();
        }
        return open();
    }

    private static MyRedPacketActivity open() {
        // The screen is launched through its own helper from a bare host, so the test builds it
        // from the very intent the app sends.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyRedPacketActivity.launch(host);
        return Robolectric.buildActivity(MyRedPacketActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void tapFirstPacket(MyRedPacketActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Position 0 is not a packet and the first packet sits at position 1, so the list must
        // hold more than one item.
        until(() -> list.getAdapter().getItemCount() > 1 ? true : null);
        // Idled so the row's view holder is laid out before it is looked up.
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    private String textedCode(String mobile) {
        // Waits for a text to the number. The last text is read, since an earlier one may have
        // gone to the same number.
        until(() -> rooms.server.outbox(mobile).isEmpty() ? null : true);
        List<String> texts = rooms.server.outbox(mobile);
        Matcher code = Pattern.compile("\\d{6}").matcher(texts.get(texts.size() - 1));
        code.find();
        return code.group();
    }

    /** The withdrawal asks for a mobile number first, then for WeChat, which answers with its auth code. */
    private void bindMobileThenWeChat(MyRedPacketActivity screen, String mobile) {
        // The withdrawal starts the mobile binding for a result. That same intent builds
        // BindMobileActivity and is later paired with its result.
        Intent bind = shadowOf(screen).getNextStartedActivityForResult().intent;
        BindMobileActivity binding = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        ((EditText) binding.findViewById(R.id.etMobile)).setText(mobile);
        binding.findViewById(R.id.stvGetCode).performClick();
        ((EditText) binding.findViewById(R.id.etCode)).setText(textedCode(mobile));
        binding.findViewById(R.id.btnBind).performClick();
        until(() -> binding.isFinishing() ? true : null);
        // BindMobileActivity's result is handed back to the red packet screen as the system would
        // return it.
        shadowOf(screen).receiveResult(bind, shadowOf(binding).getResultCode(), shadowOf(binding).getResultIntent());
        // The WeChat step shows the not-installed toast, as the test device has no WeChat app.
        assertEquals(screen.getString(R.string.no_install_wx), ShadowToast.getTextOfLatestToast());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-cash";
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful auth reply is delivered through WXEntryActivity, the way WeChat returns
        // one, and its code carries the withdrawal on.
        replyFromWeChat(auth, WXEntryActivity.class);
    }
}
