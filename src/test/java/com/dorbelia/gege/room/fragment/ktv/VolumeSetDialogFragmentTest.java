/*
 * Checks that the KTV volume dialog keeps its ear-return switch, ear level and reverb choice when
 * closed and reopened. It also checks that the reset button restores the defaults and that those
 * defaults are kept as well. open taps the room fragment's volume button and returns the dialog's
 * root view. Every dismiss is followed by idle, so the old dialog is gone before the next lookup.
 */
package com.dorbelia.gege.room.fragment.ktv;

import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.fragment.KtvRoomFragment;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeSetDialogFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theChosenEarAndReverbAreKeptUntilResetToTheDefaults() {
        rooms.signIn("13900030301");
        RoomActivity screen = rooms.enter(rooms.createRoom("Stage", 2)).get();
        View settings = open(screen);
        // Choosing the KTV reverb; idle lets the click's work finish before the ear settings
        // change.
        settings.findViewById(R.id.stvReverbKTV).performClick();
        RoomTestSupport.idle();
        settings.findViewById(R.id.ivEarSwitch).performClick();
        SeekBar voice = settings.findViewById(R.id.sbEar);
        voice.setProgress(40);
        // setProgress alone does not deliver onStopTrackingTouch, so the listener the dialog
        // registered is called directly, as a finger's release would.
        shadowOf(voice).getOnSeekBarChangeListener().onStopTrackingTouch(voice);
        fragment(screen, VolumeSetDialogFragment.class).dismiss();
        RoomTestSupport.idle();

        // A newly opened dialog's views, so any value it shows comes from what was kept rather
        // than from the old views.
        settings = open(screen);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.ivEarSwitch)).isChecked());
        assertEquals(40, ((SeekBar) settings.findViewById(R.id.sbEar)).getProgress());
        // The chosen reverb button is drawn with a solid fill. After reset, the KTV button becomes
        // transparent and the original button gets its own fill.
        assertEquals(Color.parseColor("#FF809E"), ((SuperTextView) settings.findViewById(R.id.stvReverbKTV)).getSolid());
        // Reset turns the ear switch off and sets ear to 75 and music to 35.
        settings.findViewById(R.id.stvSetDefault).performClick();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.ivEarSwitch)).isChecked());
        assertEquals(75, ((SeekBar) settings.findViewById(R.id.sbEar)).getProgress());
        assertEquals(35, ((SeekBar) settings.findViewById(R.id.sbMusic)).getProgress());
        assertEquals(Color.parseColor("#FF8080"), ((SuperTextView) settings.findViewById(R.id.stvReverbOriginal)).getSolid());
        assertEquals(Color.TRANSPARENT, ((SuperTextView) settings.findViewById(R.id.stvReverbKTV)).getSolid());
        fragment(screen, VolumeSetDialogFragment.class).dismiss();
        RoomTestSupport.idle();
        // After one more close and reopen, ear still reads 75, so the reset is kept and not just
        // shown.
        assertEquals(75, ((SeekBar) open(screen).findViewById(R.id.sbEar)).getProgress());
    }

    private static View open(RoomActivity screen) {
        root(fragment(screen, KtvRoomFragment.class)).findViewById(R.id.ivVolumeSet).performClick();
        // The dialog is attached only after the click's work runs, so idling here comes before
        // fragment() looks it up.
        RoomTestSupport.idle();
        return root(fragment(screen, VolumeSetDialogFragment.class));
    }
}
