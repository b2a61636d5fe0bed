/*
 * Has a listen-room owner pick his music sheet from the full list. A sheet named Mine is imported
 * through the music-match view model, and a room with a sheet is created and entered. "更多" in the
 * room's dialog opens the sheet list, built from the recorded intent. The owner picks Mine, opens
 * the room with it and saves in the dialog. Reloading the room from the server by its number must
 * show Mine as the sheet name.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.room.adapter.MusicSheetAdapter;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.testing.WalletTestSupport;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.MusicMatchViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The owner of a listen room picks its music from all his sheets ("更多" in the room's edit sheet). */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomSelectSheetActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerPlaysHisImportedSheetInHisListenRoom() throws Exception {
        // Starts from a new event bus, so subscribers left by earlier tests do not receive this
        // test's events.
        WalletTestSupport.freshEventBus();
        rooms.signIn("13900000821");
        MusicMatchViewModel importer = RoomTestSupport.vm(MusicMatchViewModel.class);
        // The name query parameter sets the imported sheet's name, which the search below looks
        // for.
        importer.submitOperation("https://music.example.com/list/Paper%20Kite?name=Mine", 2);
        await(() -> importer.getOperationResult().getValue());
        RoomBasicModel created = roomWithSheet(3, 1);
        RoomActivity room = rooms.enter(created).get();

        tap(await(() -> inDialog("更多")));
        CreateRoomSelectSheetActivity screen = Robolectric.buildActivity(CreateRoomSelectSheetActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        RecyclerView sheets = screen.findViewById(R.id.recyclerView);
        // Polls until a row named Mine appears and returns its index. The loop starts at 1, so row
        // 0 is never picked.
        int mine = await(() -> {
            List<RoomMusicSheetModel> listed = ((MusicSheetAdapter) sheets.getAdapter()).getData();
            for (int i = 1; i < listed.size(); i++) {
                if ("Mine".equals(listed.get(i).getName())) return i;
            }
            return null;
        });
        tapRow(sheets, mine);
        // Opening the room with the chosen sheet must close the list screen.
        tap(screen.findViewById(R.id.tvOpenRoom));
        assertTrue(screen.isFinishing());

        // The choice only reaches the server once the room's dialog is saved. The server reload
        // below checks that it did.
        tapInDialog("保存");
        HomeViewModel home = RoomTestSupport.vm(HomeViewModel.class);
        home.loadRoomInfoByKey(0, created.getRoomNo());
        assertEquals("Mine", await(() -> home.getRoomInfo().getValue()).getRoomInfo().getMusicSheetName());
    }
}
