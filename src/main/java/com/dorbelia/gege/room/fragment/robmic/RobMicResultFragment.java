/*
 * Shows the rob-mic results in a dialog, with the ranked list and a highlighted row for the
 * current user. initData reads RobMicResult entries from the "list" argument, fills the self row
 * through showSelfResult and hands the list to the adapter. When the list is null or empty, a self
 * row is built from the logged-in user's profile instead. Avatar taps on the self row or on a list
 * item pass the user id to an optional OnUserItemClickListener. The self row keeps its user id as
 * the tag of tvNickname so that the avatar click can read it back.
 */
package com.dorbelia.gege.room.fragment.robmic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.model.UserInfoModel;
import com.bx.core.user.UserInfoHolder;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.robmic.RobMicResult;
import com.dorbelia.gege.room.adapter.RobMicResultAdapter;
import com.dorbelia.gege.room.state.RoomHelper;

import java.util.ArrayList;

/**
 * <p>抢麦结果页面</p>
 */
public class RobMicResultFragment extends BaseDialogFragment {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvMyRank)
    TextView tvMyRank;
    @BindView(R.id.tvMyLoveCount)
    TextView tvMyLoveCount;
    @BindView(R.id.ivLoveIcon)
    ImageView ivLoveIcon;
    @BindView(R.id.groupSelf)
    Group groupSelf;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RobMicResultAdapter adapter;

    private OnUserItemClickListener userItemClickListener;

    /**
     * The list is stored as a Parcelable array list under "list", which initData reads back; a
     * null list is stored as is and then handled like an empty one.
     */
    public static RobMicResultFragment newInstanceWithResults(ArrayList<RobMicResult> list) {
        RobMicResultFragment fragment = new RobMicResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rob_mic_result;
    }

    @Override
    protected void initData() {
        adapter = new RobMicResultAdapter();
        recyclerView.setAdapter(adapter);

        // Without a "list" argument, showSelfResult is never called and the adapter gets no data.
        if (getArguments() != null && getArguments().containsKey("list")) {
            ArrayList<RobMicResult> results = getArguments().getParcelableArrayList("list");
            // An empty result still shows the current user's own row, with only the id, avatar and
            // nickname taken from UserInfoHolder.
            if (CollectionUtils.isNullOrEmpty(results)) {
                UserInfoModel userInfoModel = UserInfoHolder.getInstance().getUserInfo();
                if (userInfoModel != null) {
                    RobMicResult result = new RobMicResult();
                    result.userId = userInfoModel.userId;
                    result.headImg = userInfoModel.headImg;
                    result.nickname = userInfoModel.nickName;
                    showSelfResult(result);
                }
            } else {
                // Only the first entry that matches the current user fills the self row; the whole
                // list, that entry included, still goes to the adapter.
                for (RobMicResult result : results) {
                    if (RoomHelper.isSelfUser(result.userId)) {
                        showSelfResult(result);
                        break;
                    }
                }
                adapter.setNewData(results);
            }
        }
        // Avatar taps inside list rows arrive through the adapter's child click; the self-row
        // avatar is handled separately by onAvatarClick.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only child clicks on a view with id ivAvatar are forwarded; other child views are
        // ignored.
        if (view.getId() == R.id.ivAvatar) {
            RobMicResult item = (RobMicResult) adapter.getItem(position);
            if (item != null && userItemClickListener != null) {
                userItemClickListener.onUserItemClick(item.userId);
            }
        }
    }

    /**
     * Fills the self row: a rank above 0 shows the rank_x string, e.g. rank 3 formatted into it,
     * in white on the gradient background, while 0 or below shows "未上榜" in gray.
     */
    private void showSelfResult(RobMicResult result) {
        groupSelf.setVisibility(View.VISIBLE);

        ImageLoader.displayAvatar(ivAvatar, result.headImg);
        tvNickname.setText(result.nickname);
        // The id is kept on tvNickname so that onAvatarClick can forward it without holding on to
        // the result object.
        tvNickname.setTag(result.userId);

        if (result.rank > 0) {
            tvMyRank.setText(ResourceUtils.getFormattedString(R.string.rank_x, result.rank));
            tvMyRank.setTextColor(ResourceUtils.getColor(R.color.white));
            tvMyRank.setBackgroundResource(R.drawable.color_7e0644_to_021e5d_bg);
        } else {
            tvMyRank.setText("未上榜");
            tvMyRank.setTextColor(ResourceUtils.getColor(R.color.color_666666));
            tvMyRank.setBackgroundResource(R.drawable.gray_round_corner_bg);
        }

        // The flower count and its icon are shown or hidden together, and they show only when the
        // total is positive, so a total of 0 hides both.
        if (result.totalFlower > 0) {
            tvMyLoveCount.setVisibility(View.VISIBLE);
            tvMyLoveCount.setText(String.valueOf(result.totalFlower));
            ivLoveIcon.setVisibility(View.VISIBLE);
        } else {
            tvMyLoveCount.setVisibility(View.GONE);
            ivLoveIcon.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnSure)
    public void onBtnSure() {
        dismiss();
    }

    public void setOnUserItemClickListener(OnUserItemClickListener userItemClickListener) {
        this.userItemClickListener = userItemClickListener;
    }

    @OnClick(R.id.ivAvatar)
    public void onAvatarClick() {
        // The tag is set only by showSelfResult, so until then a tap on the avatar does nothing,
        // and an empty id is dropped as well.
        if (userItemClickListener != null && tvNickname.getTag() != null) {
            String userId = (String) tvNickname.getTag();
            if (!TextUtils.isEmpty(userId)) {
                userItemClickListener.onUserItemClick(userId);
            }
        }
    }

    /**
     * Callback for avatar taps; it receives the tapped user's id from either the self row or a
     * list row.
     */
    public interface OnUserItemClickListener {
        void onUserItemClick(String userId);
    }
}
