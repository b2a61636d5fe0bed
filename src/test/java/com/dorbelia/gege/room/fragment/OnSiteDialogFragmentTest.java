/*
 * Covers resident-singer applications from both sides: a guest applies from the on-site member
 * button, the room's chat shows the application, the owner's pending count rises with each
 * applicant, and after the owner agrees the guest's button shows the member label. The room is
 * created through the create view model with a chat group made beforehand, not through the shared
 * rule's createRoom. Each user is simulated by signing in before entering, and a second applicant
 * acts through onOtherPhone while the owner's screen stays open. The h2000dp qualifier gives a
 * tall screen.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.onOtherPhone;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.LoginResponseModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.RoomMessageAdapter;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.util.concurrent.atomic.AtomicReference;

import leavesc.hello.library.http.RequestParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Resident singers, applied for by a guest and approved by the owner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OnSiteDialogFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGuestAppliesAndTheOwnerApproves() {
        // The owner signs in; the group and room below are made in his name.
        rooms.signIn("13900000401");
        // the room's chat group first, as the create screen makes it: the owner is in it
        AtomicReference<String> group = new AtomicReference<>();
        // The group id arrives in the success callback; the error callback leaves it unset.
        RoomChatManager.getInstance().createGroup("Residents", new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                group.set((String) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        // The room model carries the name, type and new group id; await(group::get) waits until
        // the callback has stored the id.
        RoomBasicModel basic = new RoomBasicModel();
        basic.setName("Residents");
        basic.setRoomType(2);
        basic.setChatRoomId(await(group::get));
        // Creates the room through the view model and waits for the created room's info from its
        // LiveData.
        RoomViewModel2 create = RoomTestSupport.vm(RoomViewModel2.class);
        create.createRoom(basic);
        RoomBasicModel created = await(() -> create.getRoomCreate().getValue()).getRoomInfo();
        // The owner enters once before the guest.
        rooms.enter(created);
        rooms.signIn("13900000402");
        RoomActivity guest = rooms.enter(created).get();
        // The guest taps the on-site member button and applies from the dialog; the toast confirms
        // the submission.
        tap(guest.findViewById(R.id.stvKtvOnSiteMember));
        tapInDialog(guest.getString(R.string.resident_apply));
        assertEquals("驻场申请已提交，等待房主审核", ShadowToast.getTextOfLatestToast());
        // the room is told (IM 1027): a line in its chat, and the owner's count of applications
        RoomMessageAdapter messages = (RoomMessageAdapter) ((RecyclerView) guest.findViewById(R.id.rcvRoomMsgList)).getAdapter();
        // String.valueOf turns a null span into the text null, so a message without content fails
        // the match instead of throwing.
        await(() -> messages.getData().stream().anyMatch(m -> String.valueOf(m.getSpanMsgContent()).endsWith("申请 入驻房间")) ? true : null);

        rooms.signIn("13900000401");
        RoomActivity owner = rooms.enter(created).get();
        // Re-entering as the owner shows a pending count of one application.
        assertEquals("1", ((TextView) owner.findViewById(R.id.tvKtvSiteMemberCount)).getText().toString());
        // another guest applies on his phone: the owner's count goes up at once
        LoginResponseModel other = rooms.signIn("13900000403");
        rooms.signIn("13900000401");
        onOtherPhone(other, api -> api.applyResident(RequestParam.paramBuilder().putParam("roomId", created.getRoomId()).build().getRequestBody()));
        // Checked with no wait, right after the other phone's call.
        assertEquals("2", ((TextView) owner.findViewById(R.id.tvKtvSiteMemberCount)).getText().toString());
        tap(owner.findViewById(R.id.stvKtvOnSiteMember));
        // The owner opens the dialog again and agrees.
        tapInDialog(owner.getString(R.string.label_agree));

        rooms.signIn("13900000402");
        // The guest re-enters, and his button now reads the member label.
        guest = rooms.enter(created).get();
        assertEquals(guest.getString(R.string.resident_member),
                ((TextView) guest.findViewById(R.id.stvKtvOnSiteMember)).getText().toString());
    }
}
