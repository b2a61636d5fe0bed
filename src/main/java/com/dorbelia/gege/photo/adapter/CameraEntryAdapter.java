/*
 * Supplies one dark square tile labelled for taking a photo, meant to sit at the start of the
 * album grid. It has no data item, and its only state is an optional click listener; setting that
 * listener redraws the tile.
 */
package com.dorbelia.gege.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbelia.gege.R;

/**
 * 相册网格开头的拍照格
 */
public class CameraEntryAdapter extends BaseAdapter {

    private final Context context;
    private View.OnClickListener entryClickListener;

    public CameraEntryAdapter(Context context) {
        this.context = context;
    }

    /**
     * With a listener the tile handles its own taps; without one the grid's item click gets them.
     */
    public void setOnEntryClickListener(View.OnClickListener listener) {
        this.entryClickListener = listener;
        // Asks for a redraw so a tile already on screen gets the new listener at its next getView.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new AlbumGridViewAdapter.SquareCell(context);
            // A fixed id lets the tile be found as the camera button.
            cell.setId(R.id.iv_camera_button);
            cell.setBackgroundColor(Color.parseColor("#424242"));
            TextView label = new TextView(context);
            label.setText("拍照");
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        cell.setOnClickListener(entryClickListener);
        // Setting a listener turns clickable on, but clearing it does not turn it off, so
        // clickable is set to match.
        cell.setClickable(entryClickListener != null);
        return cell;
    }
}
