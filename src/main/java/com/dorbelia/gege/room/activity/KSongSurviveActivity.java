/*
 * Lists survival-match rooms in a two-column grid under an inflated header that reports red-packet
 * progress. initData builds the header and adapter. Each onResume creates the view model on first
 * use and reloads page 0. Every result goes through updateRoomData, which redraws the header and
 * then replaces or appends rooms; load-more calls loadNextPage. Tapping a room selects the MATCH
 * template and opens RoomActivity.
 */
package com.dorbelia.gege.room.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.NumberFormatter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.viewmodel.RoomListViewModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomListModel;
import com.dorbelia.gege.room.adapter.KSongMatchAdapter;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import leavesc.hello.library.viewmodel.LViewModelProviders;

/**
 * 功能描述：K歌生存赛
 */
public class KSongSurviveActivity extends GegeBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Header views looked up in initData; updateRoomData needs them, so results must arrive after
     * initData has run.
     */
    private TextView tipView, restCountView, receivedDescView;
    private ImageView redPacketIcon;
    private ProgressBar progressBar;
    /**
     * Zero-based page; 0 makes updateRoomData replace the list.
     */
    private int page;
    /**
     * A page with at least 10 rooms keeps load-more going.
     */
    private int pageSize = 10;
    private KSongMatchAdapter adapter;
    private RoomListViewModel viewModel;

    /**
     * This screen reads no launch extras.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_k_song_survive_room;
    }

    @Override
    protected void initView() {
        ToolbarWrapper.wrap(this).showBackIcon().setCenterTitle(ResourceUtils.getString(R.string.k_song_survival_match));

    }

    @Override
    protected void initData() {
        ViewUtils.initGridSpacing(recyclerView, 2, 1, ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(12.0F));
        // Inflated without a parent and then added through the adapter as its header.
        View header = LayoutInflater.from(activity).inflate(R.layout.header_k_song_match, null);
        tipView = header.findViewById(R.id.tvTip);
        redPacketIcon = header.findViewById(R.id.ivRedPacket);
        restCountView = header.findViewById(R.id.tvRestCount);
        receivedDescView = header.findViewById(R.id.tvReceivedPacketDesc);
        progressBar = header.findViewById(R.id.progressBar);
        adapter = new KSongMatchAdapter();
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(header);
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model and its observer are set up once, so repeated resumes do not stack
        // observers.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RoomListViewModel.class);
            viewModel.getRoomList().observe(this, data -> updateRoomData(data));
        }
        // Every resume restarts at page 0, so coming back from a room replaces the list with fresh
        // first-page data.
        page = 0;
        viewModel.loadRoomList(page, pageSize);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        RoomBasicModel model = (RoomBasicModel) adapter.getItem(position);
        if (model != null) {
            // The template is set globally before launch, so RoomActivity starts in match mode.
            RoomHelper.setRoomTemplate(RoomTemplate.MATCH);
            RoomActivity.startRoom(activity, model);
        }
    }

    private void updateRoomData(RoomListModel data) {
        if (data == null) {
            return;
        }
        // A positive amount means a red packet was won: the counter, progress bar and icon are
        // hidden, and the amount is shown in the red text colour.
        if (data.getRedPacketAmount() > 0) {
            restCountView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            redPacketIcon.setVisibility(View.INVISIBLE);
            tipView.setText("挑战晋级赛～");
            receivedDescView.setTextColor(ResourceUtils.getColor(R.color.color_F35441));
            receivedDescView.setText(ResourceUtils.getFormattedString(R.string.receive_your_red_packet, NumberFormatter.formatDecimal(data.getRedPacketAmount())));
        } else {
            restCountView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            redPacketIcon.setVisibility(View.VISIBLE);
            tipView.setText("小主你快来呀～");
            receivedDescView.setTextColor(ResourceUtils.getColor(R.color.color_B5B5B5));
            receivedDescView.setText(ResourceUtils.getFormattedString(R.string.today_red_packet_received_count, data.getAlreadyRedPacketNum()));
            restCountView.setText(ResourceUtils.getFormattedString(R.string.rest_x_count, data.getRemainderRedPacketNum()));
            // Guards the division. Example: 3 received and 7 remaining give 3 * 100 / 10 = 30
            // percent. With both at zero the bar keeps its previous progress.
            if (data.getAlreadyRedPacketNum() + data.getRemainderRedPacketNum() != 0) {
                progressBar.setProgress(data.getAlreadyRedPacketNum() * 100 / (data.getAlreadyRedPacketNum() + data.getRemainderRedPacketNum()));
            }
        }

        // A null list skips to ending load-more. A full page of 10 calls loadMoreComplete and
        // returns early; a shorter page such as 7 falls through and turns load-more off.
        if (data.getList() != null) {
            if (page == 0) {
                adapter.setNewData(data.getList());
            } else {
                adapter.addData(data.getList());
            }
            boolean hasNextPage = data.getList().size() >= pageSize;
            //下一页
            if (hasNextPage) {
                adapter.loadMoreComplete();
                return;
            }
        }
        adapter.loadMoreEnd();
        adapter.setEnableLoadMore(false);
    }

    /**
     * Called from initData after the adapter exists; load-more is tied to recyclerView scrolling.
     */
    private void initListeners() {
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    /**
     * The page is advanced before the request, so a failed request leaves it one ahead.
     */
    private void loadNextPage() {
        page++;
        viewModel.loadRoomList(page, pageSize);
    }
}
