/*
 * Robolectric test of a header, item clicks and paged loading on a SimpleRecyclerAdapter subclass
 * inside a real RecyclerView.
 */
package com.bx.uiframework.widget.recycleview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerAdapterTest {

    /**
     * Binds each string into the TextView of the empty-text layout.
     */
    static class TextAdapter extends SimpleRecyclerAdapter<String, RecyclerViewHolder> {
        TextAdapter() {
            super(R.layout.view_empty_text);
        }

        @Override
        protected void convert(RecyclerViewHolder helper, String item) {
            helper.setText(R.id.tvEmptyContent, item);
        }
    }

    /**
     * Measures and lays out the list at 1000×2000, then idles the main looper so posted binding
     * and load-more callbacks run before the asserts.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clicksSkipTheHeaderAndPagesLoadUntilTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter();
        List<Integer> clicked = new ArrayList<>();
        // The count is kept in an array so the lambda can change it.
        int[] pageRequests = {0};
        adapter.setOnLoadMoreListener(() -> pageRequests[0]++, list);
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
        adapter.addHeaderView(new TextView(activity));
        adapter.setNewData(new ArrayList<>(Arrays.asList("first", "second")));
        layout(list);

        // header, two rows, load-more row; reaching the end asks for the next page once
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, pageRequests[0]);
        // Child 0 is the header, so child 2 is the second data row; the listener reports position
        // 1, which excludes the header.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);

        adapter.addData(Arrays.asList("third"));
        // Marks the data as finished; the next layout reaches the end without a further page
        // request.
        adapter.loadMoreEnd();
        layout(list);
        assertEquals(1, pageRequests[0]);
        // getItem uses data positions, without the header, so index 2 is the appended item.
        assertEquals("third", adapter.getItem(2));
    }
}
