/*
 * Walks the room notice between two users: a guest tapping the notice button first gets a toast
 * that there is none, the owner then edits and publishes one, and the guest, entering again, sees
 * its text in the dialog. Users are switched by signing in before each enter.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The room notice, empty for guests until the owner publishes one. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticeDialogTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerPublishesANoticeThatGuestsThenRead() {
        rooms.signIn("13900000501");
        RoomBasicModel created = rooms.createRoom("Notice", 2);
        // The owner enters once so the room is open before the guest comes in.
        rooms.enter(created);
        rooms.signIn("13900000502");
        RoomActivity guest = rooms.enter(created).get();
        tap(guest.findViewById(R.id.stvNotice));
        // With no notice published, the guest gets only a toast and no dialog.
        assertEquals("暂无公告", ShadowToast.getTextOfLatestToast());

        rooms.signIn("13900000501");
        RoomActivity owner = rooms.enter(created).get();
        tap(owner.findViewById(R.id.stvNotice));
        // The owner's notice dialog is found by its edit label, and its content field is an
        // EditText.
        EditText notice = inDialog("编辑").getRootView().findViewById(R.id.tvNoticeContent);
        notice.setText("Duets at nine");
        tapInDialog("发布");
        assertEquals("公告更改成功", ShadowToast.getTextOfLatestToast());

        rooms.signIn("13900000502");
        // A fresh enter makes the guest load the published notice.
        guest = rooms.enter(created).get();
        tap(guest.findViewById(R.id.stvNotice));
        assertNotNull(inDialog("Duets at nine"));
    }
}
