/*
 * Horizontal one-card-per-page carousel around an inner RecyclerView with a PagerSnapHelper.
 * setRvBannerData records the item count and places the list near the middle of a very large
 * position range. A runnable then scrolls forward one position every 3 s. Playback follows
 * attachment: it starts on attach or on new data with at least two items, and stops on detach or
 * on new data. A finished manual swipe resyncs currentIndex.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 横向轮播：一页一张卡片，两张以上时每 3 秒自动翻到下一张（适配器负责循环取数）
 */
public class RecyclerViewBanner extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final RecyclerView recyclerView;
    private int dataSize;
    private int currentIndex;
    private boolean playing;

    /**
     * Reposts itself, so once posted it runs every 3 s until stop removes it.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            recyclerView.smoothScrollToPosition(++currentIndex);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public RecyclerViewBanner(Context context) {
        this(context, null);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A manual swipe moves the auto-play on from the page it stopped at.
                    int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (first != RecyclerView.NO_POSITION) {
                        currentIndex = first;
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The data the adapter shows. With two or more items the banner starts mid-way through the
     * adapter's endless range, on the first item, and plays.
     */
    public void setRvBannerData(List<?> data) {
        stop();
        // A null list counts as empty.
        dataSize = data == null ? 0 : data.size();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (dataSize >= 2) {
            // For example, with 4 items middle is 1073741823, and 1073741823 % 4 is 3, so
            // currentIndex is 1073741820. That is a multiple of 4, so it maps to item 0, and
            // starting mid-range leaves room to swipe either way.
            int middle = Integer.MAX_VALUE / 2;
            currentIndex = middle - middle % dataSize;
        } else {
            currentIndex = 0;
        }
        recyclerView.scrollToPosition(currentIndex);
        // Plays only while attached; otherwise onAttachedToWindow starts it later.
        if (dataSize >= 2 && isAttachedToWindow()) {
            start();
        }
    }

    private void start() {
        // The playing flag keeps a second start from posting nextPage twice, which would double
        // the speed.
        if (!playing) {
            playing = true;
            postDelayed(nextPage, INTERVAL_MS);
        }
    }

    private void stop() {
        playing = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dataSize >= 2) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending runnable so it stops reposting once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
