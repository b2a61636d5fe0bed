/*
 * A bottom-anchored, full-width dialog showing a room user's profile card, a small menu (mention,
 * send gift, follow) and role-dependent actions (report, kick out, mic actions). initData reads
 * the user and sequence ids from the arguments, builds the menu and picks which action views to
 * show from RoomHelper and RoomChatManager state. It then subscribes to UserViewModel and
 * DjWaitMicViewModel and requests the user's full info, which bindUserInfo puts on the card.
 * Actions that need the hosting screen go back through CardDismissListener as an action code,
 * usually after the card is dismissed. Click handlers decide what to do by comparing a button's
 * current text with string resources, so the text set in initData and those checks must stay in
 * step.
 */
package com.dorbelia.gege.room.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.model.UserInfoModel;
import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.ViewUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.DialogUtils;
import com.dorbelia.gege.viewmodel.DjWaitMicViewModel;
import com.dorbelia.gege.viewmodel.RoomSettingViewModel;
import com.dorbelia.gege.viewmodel.UserViewModel;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.payload.holder.UserCardMenuEvent;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.UserCardMenuModel;
import com.dorbelia.gege.room.adapter.UserCardMenuAdapter;
import com.dorbelia.gege.room.im.RoomMessageFactory;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.ui.activity.user.UserHomePageActivity;
import com.dorbelia.gege.view.RoomUserCardLevel;
import com.dorbelia.gege.view.UserAgeView;

import java.util.ArrayList;
import java.util.List;

import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomUserCardFragment extends BaseDialogFragment {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.ageGenderView)
    UserAgeView ageGenderView;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvFollowCount)
    TextView tvFollowCount;
    @BindView(R.id.tvFansCount)
    TextView tvFansCount;
    @BindView(R.id.wealthLevel)
    RoomUserCardLevel wealthLevel;
    @BindView(R.id.singerLevel)
    RoomUserCardLevel singerLevel;
    @BindView(R.id.djLevel)
    RoomUserCardLevel djLevel;
    @BindView(R.id.tvKickOut)
    TextView tvKickOut;
    @BindView(R.id.dividerReport)
    View dividerReport;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.stvMicAction)
    SuperTextView stvMicAction;
    /**
     * Index order matters: 0 is mention, 1 is send gift, 2 is follow. The follow item exists only
     * when the card is not the viewer's own, and onItemClick and refreshFollowMenu address items
     * by these indices.
     */
    private List<UserCardMenuModel> menuItems = new ArrayList<>();
    private UserViewModel userCardViewModel;
    private DjWaitMicViewModel micViewModel;
    private String userId;
    private String sequenceId;
    /**
     * Null until the user info loads. onItemClick ignores taps until then, but the kick and mic
     * paths can still pass null to the listener.
     */
    private UserInfoModel userInfo;
    private UserCardMenuAdapter menuAdapter;
    /**
     * Set from the loaded info and then flipped by follow and unfollow results; it decides whether
     * a tap on menu index 2 follows or unfollows.
     */
    private boolean isFollowed;
    /**
     * True when RoomHelper.isUserInfoId matches the card's user; onReportClick then reports the
     * room instead of the user.
     */
    private boolean isHost;
    private CardDismissListener listener;
    /**
     * Created lazily on the first report tap, so its observer is registered only once however many
     * times report is tapped.
     */
    private RoomSettingViewModel roomViewModel;

    /**
     * sequenceId may be null; initData copies it onto the loaded UserInfoModel so listeners
     * receive it with the user.
     */
    public static BottomUserCardFragment newInstance(String userId, String sequenceId) {
        BottomUserCardFragment fragment = new BottomUserCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("sequenceId", sequenceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setDismissListener(CardDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_dialog_user_card;
    }

    @Override
    protected void initData() {
        // newInstance always puts this key, so the check matters only for instances given
        // arguments some other way.
        if (getArguments().containsKey("sequenceId")) {
            sequenceId = getArguments().getString("sequenceId");
        }
        userId = getArguments().getString("userId");
        menuItems.add(new UserCardMenuModel("@她"));
        menuItems.add(new UserCardMenuModel("送礼物"));
        // The viewer's own card gets no follow item, so the menu has two entries for self and
        // three otherwise.
        if (!RoomHelper.isSelfUser(userId)) {
            menuItems.add(new UserCardMenuModel("关注", R.drawable.room_pro_follow_def, R.color.color_333333));
        }
        // Grid spacing is set up with the current item count, so this must run after the follow
        // item has or hasn't been added.
        ViewUtils.initGridSpacing(recyclerView, menuItems.size(), 0, 1, 1);
        menuAdapter = new UserCardMenuAdapter();
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setData(menuItems);

        // For the host's card, the report text changes to the room-report string only when
        // RoomHelper.isSelfRoomUser() is false; otherwise the layout's text stays.
        if (RoomHelper.isUserInfoId(userId)) {
            isHost = true;
            if (!RoomHelper.isSelfRoomUser()) {
                tvReport.setText(R.string.report_room);
            }
        } else {
            isHost = false;
            tvReport.setText(R.string.report);
        }

        if (RoomHelper.isSelfRoomUser() && !RoomHelper.isSelfUser(userId)) {
            // KickOut
            if (RoomHelper.isKtvOrPrivateKtv() || RoomHelper.isListenRoom()) {
                // A user on the mic gets the kick-mic label, otherwise a user known to
                // RoomChatManager gets kick-out-room; if neither applies, the kick view and
                // divider stay as the layout left them.
                if (RoomHelper.isOnMicUserId(userId)) {
                    dividerReport.setVisibility(View.VISIBLE);
                    tvKickOut.setVisibility(View.VISIBLE);
                    tvKickOut.setText(R.string.kick_mic);
                } else if (RoomChatManager.getInstance().containsUser(userId)) {
                    dividerReport.setVisibility(View.VISIBLE);
                    tvKickOut.setVisibility(View.VISIBLE);
                    tvKickOut.setText(R.string.kick_out_room);
                }
            }
            // Invite on mic or kick mic
            if (RoomHelper.isListenRoom() || RoomHelper.isKtvOrPrivateKtv()) {
                // "On mic" is tested differently by room type: listen rooms use isUserInRoomChat,
                // KTV rooms use isOnMicUserId.
                if (RoomHelper.isListenRoom() ? RoomHelper.isUserInRoomChat(userId) : RoomHelper.isOnMicUserId(userId)) {
                    stvMicAction.setVisibility(View.VISIBLE);
                    stvMicAction.setText(R.string.kick_mic);
                } else if (RoomChatManager.getInstance().containsUser(userId)) {
                    stvMicAction.setVisibility(View.VISIBLE);
                    stvMicAction.setText(R.string.invite_on_mic);
                }
            }
        } else if (RoomHelper.isSelfUser(userId) && RoomHelper.isUserInRoomChat(userId)) {
            // Leave mic
            stvMicAction.setVisibility(View.VISIBLE);
            stvMicAction.setText(R.string.level_mic);
        }
        userCardViewModel = LViewModelProviders.of(this, UserViewModel.class);
        // observe(this, ...) ties each observer to this fragment's lifecycle, so results that
        // arrive after it is destroyed are not delivered.
        userCardViewModel.getUserAllInfo().observe(this, this::bindUserInfo);
        userCardViewModel.getAttentionResult().observe(this, this::onFollowSuccess);
        userCardViewModel.getUnfollowResult().observe(this, this::onUnfollowSuccess);
        userCardViewModel.loadUserAllInfo(userId);

        micViewModel = LViewModelProviders.of(this, DjWaitMicViewModel.class);
        // Both the kick-mic confirmation and the leave-mic confirmation end in this one observer.
        micViewModel.getWaitMicResult().observe(this, this::onOffMicSuccess);

        // Must run after menuAdapter is created, since it sets the adapter's item listener.
        bindListeners();
    }

    /**
     * Shows the toast only on the viewer's own card, but it dismisses and reports action 5 in
     * every case, including after kicking another user.
     */
    private void onOffMicSuccess(BaseNullModel result) {
        if (RoomHelper.isSelfUser(userId)) {
            ToastUtils.showToast("下麦成功");
        }
        dismiss();
        if (listener != null) {
            listener.onCardDismiss(5, userInfo);
        }
    }

    private void bindListeners() {
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);

        });
        tvReport.setOnClickListener(v -> onReportClick(v));
    }

    /**
     * A host card reports the room with type 2 and the room id; any other card reports the user
     * with type 1, the user id and room id 0.
     */
    private void onReportClick(View v) {
        if (roomViewModel == null) {
            roomViewModel = LViewModelProviders.of(this, RoomSettingViewModel.class);
            roomViewModel.getResult().observe(this, model -> onReportSuccess(model));
        }
        if (isHost) {
            roomViewModel.saveRoomSetting(2, "", RoomHelper.getRoomId(), "");
        } else {
            roomViewModel.saveRoomSetting(1, userId, 0, "");
        }
    }

    private void onReportSuccess(BaseNullModel result) {
        ToastUtils.showToast("举报成功，我们会在24小时内处理");
    }

    /**
     * Index 0 and 1 both dismiss, post a UserCardMenuEvent and report actions 1 and 2. Index 2
     * toggles follow through the view model and leaves the card open.
     */
    private void onItemClick(BaseRecyclerAdapter helper, View v, int position) {
        if(userInfo==null){
            return;
        }
        if (position == 0) {
            dismiss();
            EventPoster.post(new UserCardMenuEvent());
            if (listener != null) {
                listener.onCardDismiss(1, userInfo);
            }
        } else if (position == 1) {
            dismiss();
            EventPoster.post(new UserCardMenuEvent());
            if (listener != null) {
                listener.onCardDismiss(2, userInfo);
            }
        } else if (position == 2) {
            if (isFollowed) {
                userCardViewModel.unfollowUser(userId);
            } else {
                userCardViewModel.attendUser(userId);
            }
        }
    }

    /**
     * Reads index 2 without a size check. It is reached only from follow results, which come only
     * from taps on index 2, so the item exists.
     */
    private void refreshFollowMenu() {
        int stringId;
        UserCardMenuModel item = menuItems.get(2);
        if (isFollowed) {
            stringId = R.string.followed;
            item.setDrawLeftRes(R.drawable.room_pro_follow_sel);
            item.setTextColor(R.color.color_B5B5B5);
        } else {
            stringId = R.string.follow;
            item.setDrawLeftRes(R.drawable.room_pro_follow_def);
            item.setTextColor(R.color.color_FF8080);
        }
        item.setContent(ResourceUtils.getString(stringId));
        menuAdapter.notifyItemChanged(2);
    }

    private void onUnfollowSuccess(BaseNullModel result) {
        ToastUtils.showToast("取消关注成功");
        isFollowed = false;
        refreshFollowMenu();
    }

    private void onFollowSuccess(BaseNullModel result) {
        ToastUtils.showToast("关注成功");
        isFollowed = true;
        refreshFollowMenu();
        // Sends a follow notice to the room with the followed user's id and nickname.
        if (userInfo != null) {
            RoomMessageFactory.sendFollowNotice(userInfo.userId, userInfo.nickName);
        }
    }

    private void bindUserInfo(UserAllInfoModel result) {
        if (result != null) {
            userInfo = result.getUserInfo();
            if(userInfo !=null){
                // Copied onto the model so listeners receiving userInfo also get the sequence id
                // this card was opened with.
                userInfo.sequenceId = sequenceId;
                userInfo.isfollow = result.isfollow();
                ImageLoader.loadImage(ivAvatar, userInfo.headImg);
                tvNickname.setText(!TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : "");

                ageGenderView.setGenderAndAge(userInfo.gender, userInfo.age);
                // An empty area falls back to a fixed placeholder string instead of a blank.
                tvLocation.setText(!TextUtils.isEmpty(userInfo.area) ? userInfo.area : "火星");
                tvFollowCount.setText(ResourceUtils.getFormattedString(R.string.x_follow, result.getFollowCount()));
                tvFansCount.setText(ResourceUtils.getFormattedString(R.string.x_fans, result.getFansCount()));

                wealthLevel.setWealthLevel(userInfo.wealthLevel);
                singerLevel.setSingerLevel(userInfo.starLevel);
                djLevel.setDjLevel(userInfo.djLevel);

                // A gender of 1 gives one pronoun label for the mention item, and any other value
                // gives the other.
                menuItems.get(0).setContent(userInfo.gender == 1 ? "@他" : "@她");

                this.isFollowed = result.isfollow();
                // Guards index 2, which is absent on the viewer's own card.
                if (menuItems.size() > 2) {
                    UserCardMenuModel item = menuItems.get(2);
                    int textColor;
                    if (result.isfollow()) {
                        item.setContent(ResourceUtils.getString(R.string.followed));
                        item.setDrawLeftRes(R.drawable.room_pro_follow_sel);
                        textColor = R.color.color_B5B5B5;
                    } else {
                        item.setContent(ResourceUtils.getString(R.string.follow));
                        item.setDrawLeftRes(R.drawable.room_pro_follow_def);
                        textColor = R.color.color_FF8080;
                    }
                    item.setTextColor(textColor);
                }
                // Refreshes every item, since both index 0 and index 2 may have changed.
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.ivAvatar})
    public void onAvatarView() {
        UserHomePageActivity.start(getActivity(), userId);
    }

    @OnClick(R.id.ivClose)
    public void onCloseView() {
        dismiss();
    }

    /**
     * Dismisses first, then picks the code from the label. For example, the kick-mic text sends 4
     * and the kick-out-room text sends 3. With no listener it just dismisses.
     */
    @OnClick(R.id.tvKickOut)
    public void onKickOut() {
        dismiss();
        if (TextUtils.equals(tvKickOut.getText().toString(), ResourceUtils.getString(R.string.kick_mic))) {
            if (listener == null) {
                return;
            }
            listener.onCardDismiss(4, userInfo);
        } else {
            if (listener == null) {
                return;
            }
            listener.onCardDismiss(3, userInfo);
        }
    }

    /**
     * Acts on the current label. Kick-mic in a KTV room reports action 4 at once with no
     * confirmation and without dismissing; in other rooms it asks for confirmation and then calls
     * kickMic. Invite-on-mic sends the invite, and leave-mic asks for confirmation and then calls
     * offMic.
     */
    @OnClick(R.id.stvMicAction)
    public void onStvCloseMicClick() {
        String actionText = stvMicAction.getText().toString();
        if (TextUtils.equals(actionText, ResourceUtils.getString(R.string.kick_mic))) {
            if (RoomHelper.isKtvOrPrivateKtv()) {
                if (listener != null) {
                    listener.onCardDismiss(4, userInfo);
                }
            } else {
                Dialog dialog = DialogUtils.createNoTitleCommitDialog(context,
                        ResourceUtils.getString(R.string.kick_mic_title),
                        ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(R.string.sure),
                        null, v -> {
                            kickMic(v);
                        });
                dialog.show();
            }
        } else if (TextUtils.equals(actionText, ResourceUtils.getString(R.string.invite_on_mic))) {
            sendInvite();
        } else if (TextUtils.equals(actionText, ResourceUtils.getString(R.string.level_mic))) {
            Dialog dialog = DialogUtils.createNoTitleCommitDialog(context,
                    ResourceUtils.getString(R.string.query_off_mic),
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure),
                    null, v -> {
                        offMic(v);
                    });
            dialog.show();
        }
    }

    /**
     * Sends a system message of type 1023 whose JSON is {"type":1023,"data":{"toUid":userId}}. It
     * then tints the button and makes it unclickable so the invite is not sent again while the
     * card is open. If building the JSON throws, the error is printed and the button stays
     * clickable.
     */
    private void sendInvite() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            dataObject.put("toUid", userId);
            jsonObject.put("data", dataObject);
            jsonObject.put("type", 1023);
            RoomChatManager.getInstance().sendSystemMessage(1023, jsonObject.toString());
            stvMicAction.setSolid(Color.parseColor("#53ff8080"));
            stvMicAction.setClickable(false);

            ToastUtils.showToast("邀请已发出");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both kickMic and offMic call applyWaitMic with the current room id and this card's user id.
     * The result arrives in onOffMicSuccess, which dismisses the card.
     */
    private void kickMic(View v) {
        micViewModel.applyWaitMic(RoomHelper.getRoomId(), userId);
    }

    private void offMic(View v) {
        micViewModel.applyWaitMic(RoomHelper.getRoomId(), userId);
    }

    /**
     * Set through setDismissListener. Every place that calls it skips the call when no listener is
     * set.
     */
    interface CardDismissListener {
        /**
         * @param action 1:@TA
         *               2:送礼物
         *               3:踢出房间
         *               4:踢下麦
         *               5:下麦
         */
        void onCardDismiss(int action, UserInfoModel userInfoModel);
    }
}
