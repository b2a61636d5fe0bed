// Stand-in for flowlayout-lib (com.zhy.view.flowlayout; not served by any registry): a FlowLayout that shows the views of a TagAdapter and reports taps on them.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::rebuild);
        rebuild();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = getTagView(adapter, i);
            final int position = i;
            // Every tap calls onSelected here, while the library keeps a checked state, honours
            // its max-select limit and calls unSelected on a second tap.
            view.setOnClickListener(v -> adapter.onSelected(position, v));
            addView(view);
        }
    }

    private <T> View getTagView(TagAdapter<T> tagAdapter, int position) {
        return tagAdapter.getView(this, position, tagAdapter.getItem(position));
    }
}
