/*
 * In a listen room, the first listener taps the button in the on-mic list dialog and gets on the
 * mic. The second listener's tap puts him in the waiting list instead. The dialog then shows one
 * waiting user and a cancel label, and tapping it cancels and restores the take-mic label.
 * tapMicButton opens the dialog, taps its button and waits for the dialog to close.
 */
package com.dorbelia.gege.room.fragment.listen;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.fragment.ListenRoomFragment;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnMicListBottomDialogTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theFirstListenerTakesTheFreeMicAndTheNextWaitsUntilCancelling() {
        rooms.signIn("13900030601");
        RoomBasicModel room = roomWithSheet(3, 2);
        // The owner enters before any listener joins.
        rooms.enter(room);
        rooms.signIn("13900030602");
        RoomActivity first = rooms.enter(room).get();
        tapMicButton(first);
        // Only the success toast shows the first listener really took the mic.
        await(() -> "上麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        rooms.signIn("13900030603");
        RoomActivity second = rooms.enter(room).get();
        tapMicButton(second);
        // tapMicButton waited for the dialog to close, so it is opened again to read its state.
        root(fragment(second, ListenRoomFragment.class)).findViewById(R.id.stvRowMicro).performClick();
        OnMicListBottomDialog queue = fragment(second, OnMicListBottomDialog.class);
        TextView button = root(queue).findViewById(R.id.tvOnMicBtn);
        // The label turns into the cancel text once the server reports the second listener as
        // waiting. That listener is the single entry in the list.
        await(() -> "取消排麦".contentEquals(button.getText()) ? true : null);
        assertEquals(1, ((RecyclerView) root(queue).findViewById(R.id.recyclerUser)).getAdapter().getItemCount());
        RoomTestSupport.idle();
        // idle first so the dialog's list and label updates are done before the tap.
        button.performClick();
        await(() -> "取消排麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("上麦", button.getText().toString());
    }

    private static void tapMicButton(RoomActivity screen) {
        root(fragment(screen, ListenRoomFragment.class)).findViewById(R.id.stvRowMicro).performClick();
        OnMicListBottomDialog queue = fragment(screen, OnMicListBottomDialog.class);
        RoomTestSupport.idle();
        root(queue).findViewById(R.id.tvOnMicBtn).performClick();
        // The dialog removes itself after the tap. await finishes once isAdded turns false.
        await(() -> queue.isAdded() ? null : true);
        RoomTestSupport.idle();
    }
}
