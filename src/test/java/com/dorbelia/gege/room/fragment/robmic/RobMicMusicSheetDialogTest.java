/*
 * The owner taps rob-mic, reads the rules dialog, confirms it and picks the first library in the
 * sheet dialog. A new room detail load from the server then shows mode 2 and game info present.
 * This is the same mode value RobMicRoundsTest sets through changeMusicMode.
 */
package com.dorbelia.gege.room.fragment.robmic;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RobMicMusicSheetDialogTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerReadsTheRulesPicksALibraryAndTheRoomPlaysRobMic() {
        rooms.signIn("13900030401");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        RoomActivity screen = rooms.enter(room).get();
        screen.findViewById(R.id.ivRobMic).performClick();
        // Another dialog may be the latest at first, so await waits until the latest one has the
        // rules view and returns that dialog.
        Dialog rules = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvRule) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals(true, ((TextView) rules.findViewById(R.id.tvRule)).getText().toString().startsWith("房主选择题库后开始抢唱"));
        rules.findViewById(R.id.btnSure).performClick();

        RobMicMusicSheetDialog libraries = fragment(screen, RobMicMusicSheetDialog.class);
        tapRow(root(libraries).findViewById(R.id.recyclerView), 0);
        // The sheet closes itself after the pick; waiting for that puts the detail load after the
        // pick is handled.
        await(() -> libraries.isAdded() ? null : true);

        // The detail comes from a new request rather than from the screen, so it reflects what the
        // server stored.
        RoomViewModel detail = RoomTestSupport.vm(RoomViewModel.class);
        detail.loadRoomDetailByKey(room.getRoomId(), "");
        RoomDetailModel played = await(() -> detail.getRoomDetail().getValue());
        assertEquals(2, played.getMode());
        assertNotNull(played.getGameInfo());
    }
}
