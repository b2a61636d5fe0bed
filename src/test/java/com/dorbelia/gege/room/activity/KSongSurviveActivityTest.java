/*
 * Tests the match-room list under Robolectric. One account creates a type-1 room and loads its
 * details; a second account then opens the list. The header row must show 3 packets left, and
 * tapping the first match row must start a room screen whose "model" extra is that room.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSongSurviveActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theMatchListShowsTodaysPacketsLeftAndOpensAMatchRoom() {
        rooms.signIn("13900000151");
        // Type 1 is the room type this list shows, so the created room becomes the match row.
        RoomBasicModel match = rooms.createRoom("Match", 1);
        RoomViewModel owner = vm(RoomViewModel.class);
        owner.loadRoomDetailByKey(match.getRoomId(), "");
        await(() -> owner.getRoomDetail().getValue());
        // Signing in again makes the second account the viewer, so the room listed is someone
        // else's.
        rooms.signIn("13900000152");

        KSongSurviveActivity list = Robolectric.buildActivity(KSongSurviveActivity.class).setup().get();
        RecyclerView matches = list.findViewById(R.id.recyclerView);
        row(matches, 1); // waits for the list answer: row 0, the header, is there before it
        TextView rest = row(matches, 0).findViewById(R.id.tvRestCount);
        // The header must show the rest-count text formatted with 3.
        assertEquals(list.getString(R.string.rest_x_count, 3), rest.getText().toString());
        tap(row(matches, 1));
        Intent room = shadowOf(list).getNextStartedActivity();
        // The started screen receives the room as a serialized RoomBasicModel under "model".
        assertEquals(match.getRoomId(), ((RoomBasicModel) room.getSerializableExtra("model")).getRoomId());
    }
}
