package com.dorbelia.gege.testing;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/** Finding the room's fragments and dialogs, and tapping list rows, for the KTV, listen and match room tests. */
public final class SongRoomScreens {

    private SongRoomScreens() {
    }

    /** Waits until a fragment of this type is added anywhere in the activity (dialogs and pages included). */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        return RoomTestSupport.await(() -> find(screen.getSupportFragmentManager(), type));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Lays the list out and taps the row at this adapter position, as a finger would. */
    public static void tapRow(RecyclerView list, int position) {
        RoomTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position ? true : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        RoomTestSupport.idle();
    }
}
