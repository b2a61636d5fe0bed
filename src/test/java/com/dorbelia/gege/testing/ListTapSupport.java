package com.dorbelia.gege.testing;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a list out as the screen would and finds the row a person taps. */
public final class ListTapSupport {

    private ListTapSupport() {
    }

    /** Taps the view and lets the screen answer (ButterKnife's debounce lets the next tap through after that). */
    public static void tap(View view) {
        view.performClick();
        RoomTestSupport.idle();
    }

    /** The view of row position once the data has arrived (waits for it). */
    public static View row(RecyclerView list, int position) {
        return RoomTestSupport.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
