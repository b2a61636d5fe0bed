/*
 * Tests the KTV room list (roomType 2) against the server. The first test creates another user's
 * room and the viewer's own room. Row 0 must open the other user's room, and the my-room button
 * must start RoomCreateActivity with the viewer's room id. The second test opens eleven rooms and
 * triggers loading more. The list must then grow past ten rows while keeping the same first item
 * object.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.adapter.RoomGridAdapter;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KtvRoomListActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theListOpensARoomAndOffersMyOwnRoom() {
        rooms.signIn("13900000141");
        // This room belongs to the first account. Loading its details as that account happens
        // before the switch to the viewer.
        RoomBasicModel other = rooms.createRoom("Open stage", 2);
        RoomViewModel owner = vm(RoomViewModel.class);
        owner.loadRoomDetailByKey(other.getRoomId(), "");
        await(() -> owner.getRoomDetail().getValue());
        rooms.signIn("13900000142");
        // The viewer's own room is expected under the my-room button, not as row 0.
        RoomBasicModel mine = rooms.createRoom("Mine", 2);

        // roomType 2 matches the type of the rooms created above.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KtvRoomListActivity.class).putExtra("roomType", 2);
        KtvRoomListActivity list = Robolectric.buildActivity(KtvRoomListActivity.class, open).setup().get();
        tap(row(list.findViewById(R.id.recyclerView), 0));
        // Row 0 must carry the other user's room in the "model" extra.
        assertEquals(other.getRoomId(), ((RoomBasicModel) shadowOf(list).getNextStartedActivity().getSerializableExtra("model")).getRoomId());

        // The my-room entry is found by its text anywhere in the window, and await waits until it
        // is shown.
        tap(await(() -> findText(list.getWindow().getDecorView(), list.getString(R.string.my_room))));
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(RoomCreateActivity.class.getName(), create.getComponent().getClassName());
        // RoomCreateActivity receives the viewer's room id as an int extra, and 0 means the extra
        // is missing.
        assertEquals(mine.getRoomId(), create.getIntExtra("roomId", 0));
    }

    @Test
    public void theNextPageOfRoomsComesBelowTheFirst() {
        // Eleven rooms, so more than ten rows can show once more are loaded.
        rooms.openKtvRooms("139000017", 11);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KtvRoomListActivity.class).putExtra("roomType", 2);
        KtvRoomListActivity list = Robolectric.buildActivity(KtvRoomListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Holds the first item object, so the check below can tell an appended page from a
        // reloaded list.
        Object first = await(() -> ((RoomGridAdapter) rows.getAdapter()).getItem(0));

        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> rows.getAdapter().getItemCount() > 10 ? true : null);
        // assertSame requires the identical object, not an equal one, so replacing the list with a
        // fresh first page fails.
        assertSame(first, ((RoomGridAdapter) rows.getAdapter()).getItem(0));
    }
}
