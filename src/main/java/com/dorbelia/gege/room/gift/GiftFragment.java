/*
 * Shows the gifts in a four-column grid and reports a tapped gift to a GiftSelectListener.
 * newInstance hands over the list and listener through setters, while the arguments Bundle stays
 * empty. initData builds the adapter from that list, so setGifts must be called before it.
 * registerEventBus rebinds every cell, which is what lets GiftAdapter start or stop the combo
 * animation for the current gift.
 */
package com.dorbelia.gege.room.gift;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.GridSpaceItemDecoration;
import com.dorbelia.commonlib.utils.log.LogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.GiftModel;

import java.util.List;

public class GiftFragment extends BaseFragment2 {

    @BindView(R.id.rvGift)
    RecyclerView rvGift;
    private List<GiftModel> gifts;
    private GiftAdapter adapter;
    private GiftSelectListener listener;

    public static GiftFragment newInstance(List<GiftModel> gifts, GiftSelectListener listener) {

        Bundle args = new Bundle();
        GiftFragment fragment = new GiftFragment();
        fragment.setGifts(gifts);
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public void setGifts(List<GiftModel> gifts) {
        this.gifts = gifts;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_gift;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        rvGift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Spacing values are converted from dp to pixels so the gaps scale with screen density.
        rvGift.addItemDecoration(new GridSpaceItemDecoration(4, 0, ScreenUtils.dpToPx(1.0F), ScreenUtils.dpToPx(8.0F)));
        adapter = new GiftAdapter(gifts);
        rvGift.setAdapter(adapter);
        adapter.setOnItemClickListener((adapterX, view, position) -> GiftFragment.this.onItemClick(adapterX, view, position));
    }

    private void onItemClick(BaseRecyclerAdapter adapterX, View view, int position) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            // The adapter is raw-typed here, so the item needs a cast back to GiftModel.
            GiftModel item = (GiftModel) adapterX.getItem(position);
            listener.onGiftSelected(item);
        }
    }

    /**  刷新礼物列表  */
    public void registerEventBus() {
        // Before initData the adapter does not exist, so a call that early does nothing.
        if (adapter == null) {
            return;
        }
        LogUtils.info("animation  mGiftAdapter == ");
        adapter.notifyDataSetChanged();
    }

    public interface GiftSelectListener {
        void onGiftSelected(GiftModel item);
    }
}
