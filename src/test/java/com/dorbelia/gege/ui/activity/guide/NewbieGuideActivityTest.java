/*
 * Checks that the newbie guide will not start singing until a red-packet song is chosen. With
 * nothing picked, the sing button only shows a toast and starts nothing. After row 1 is tapped it
 * starts MusicRecordActivity, carrying the chosen song as a RedPacketModel under extra_model.
 */
package com.dorbelia.gege.ui.activity.guide;

import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RedPacketModel;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewbieGuideActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void aRedPacketSongMustBeChosenBeforeSinging() {
        ActivityController<NewbieGuideActivity> screen = Robolectric.buildActivity(NewbieGuideActivity.class).setup();
        NewbieGuideActivity guide = screen.get();
        RecyclerView songs = guide.findViewById(R.id.revSong);
        // Row 0 is the free-singing entry, identified by its name text, so songs that can be sung
        // start at row 1.
        assertEquals("清唱 自由发挥", ((TextView) row(songs, 0).findViewById(R.id.tvSongName)).getText().toString());

        tap(guide.findViewById(R.id.ivBtnSing));
        assertEquals("请先选一首红包歌曲哦", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also removes the intent it returns, so the later call sees only
        // what the second tap started.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());

        // The name is read before tapping, to compare with the model the started intent carries.
        String song = ((TextView) row(songs, 1).findViewById(R.id.tvSongName)).getText().toString();
        tap(row(songs, 1));
        tap(guide.findViewById(R.id.ivBtnSing));
        Intent record = shadowOf(guide).getNextStartedActivity();
        assertEquals(MusicRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(song, ((RedPacketModel) record.getSerializableExtra("extra_model")).getName());
        screen.destroy(); // closed as a device closes it, so it hears no later WeChat login
    }
}
