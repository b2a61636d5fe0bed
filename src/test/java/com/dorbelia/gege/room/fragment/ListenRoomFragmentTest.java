package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenRoomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnersSheetPlaysAndAListenerHearsTheSameSong() {
        rooms.signIn("13900030501");
        RoomBasicModel room = roomWithSheet(3, 1);
        TextView playing = root(fragment(rooms.enter(room).get(), ListenRoomFragment.class)).findViewById(R.id.tvMusicName);
        String song = await(() -> playing.getText().length() > 0 ? playing.getText().toString() : null);

        rooms.signIn("13900030502");
        TextView heard = root(fragment(rooms.enter(room).get(), ListenRoomFragment.class)).findViewById(R.id.tvMusicName);
        assertEquals(song, heard.getText().toString());
    }
}
