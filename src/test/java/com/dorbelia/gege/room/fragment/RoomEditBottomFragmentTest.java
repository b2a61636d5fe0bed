/*
 * Checks the room edit sheet that opens when the owner enters his new room. An empty name is
 * refused with a toast. A new name with a tag is saved, shown in the room's title, and returned by
 * the server when the room is loaded by its number.
 */
package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.HomeViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The owner edits his room's name and tag in the sheet that opens when he opens his room. */
@RunWith(RobolectricTestRunner.class)
public class RoomEditBottomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerRenamesAndTagsHisRoom() {
        rooms.signIn("13900000701");
        RoomBasicModel created = rooms.createRoom("Old name", 2);
        RoomActivity room = rooms.enter(created).get();
        // The sheet is found by the current name shown in it, and the name field is read from its
        // root view.
        EditText name = await(() -> inDialog("Old name")).getRootView().findViewById(R.id.etRoomName);
        name.setText("");
        tapInDialog("保存");
        assertEquals("房间名称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("New name");
        // The tag is chosen by its button text, which has a leading #; the saved tag lacks it.
        tapInDialog("#情歌");
        tapInDialog("保存");
        assertEquals("New name", ((TextView) room.findViewById(R.id.tvKTVRoomName)).getText().toString());
        HomeViewModel home = RoomTestSupport.vm(HomeViewModel.class);
        // Reloads the room by its number to read what the server stored.
        home.loadRoomInfoByKey(0, created.getRoomNo());
        RoomBasicModel saved = await(() -> home.getRoomInfo().getValue()).getRoomInfo();
        assertEquals("New name", saved.getName());
        assertEquals("情歌", saved.getTag());
    }
}
