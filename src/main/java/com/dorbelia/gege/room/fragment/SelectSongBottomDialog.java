/*
 * Shows a full-width bottom sheet listing one song sheet. A child SongSelectFragment, built from
 * the sheet id, is placed in the container, and the dialog closes when that child reports a mic
 * sort. The search button is hidden based on the user's mic and queue state from RoomHelper. When
 * the dialog closes through back or cancel and comeFrom is 0, a room-template event is posted. The
 * dialog also dismisses itself on a SearchSongPageEvent received over the event bus.
 */
package com.dorbelia.gege.room.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.user.UserSession;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.listener.OnMicSuccessListener;
import com.dorbelia.gege.manager.EventPoster;
import com.dorbelia.gege.payload.holder.RoomTemplateHolder;
import com.dorbelia.gege.payload.holder.SearchSongPageEvent;
import com.dorbelia.gege.room.activity.SearchSongActivity;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.room.state.RoomHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSongBottomDialog extends BaseDialogFragment {

    @BindView(R.id.tvSheetName)
    TextView tvSheetName;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.stvSearchSong)
    SuperTextView stvSearchSong;

    private OnMicSuccessListener successCallback;

    /**
     * Only the value 0 makes closing the dialog post a RoomTemplateHolder event.
     */
    private int comeFrom;

    public static SelectSongBottomDialog newInstance(int sheetId, String sheetName, int comeFrom) {
        SelectSongBottomDialog dialog = new SelectSongBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("sheetId", sheetId);
        bundle.putString("sheetName", sheetName);
        bundle.putInt("comeFrom", comeFrom);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isWrapHeight() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_select_song_list;
    }

    @Override
    protected void initData() {
        // Missing int arguments read as 0.
        int sheetId = getArguments().getInt("sheetId");
        comeFrom = getArguments().getInt("comeFrom");
        String sheetName = getArguments().getString("sheetName");
        if (!TextUtils.isEmpty(sheetName)) {
            tvSheetName.setText(sheetName);
        }
        SongSelectFragment songSelectFragment = SongSelectFragment.newInstance(sheetId);
        // commit only schedules the add. The listener is set on the same instance straight
        // afterwards, so it is in place before the child can report.
        getChildFragmentManager().beginTransaction().add(R.id.flContainer, songSelectFragment).commit();
        songSelectFragment.setMicSortListener(this::notifyMicSuccessAndDismiss);

        //显示搜歌按钮
        if (RoomHelper.isOnMicUserId(UserSession.getInstance().getUserId())) {
            //自己上麦了需要智能播歌才显示
            if (!RoomHelper.isAutoPlay()) {
                // The button is only ever hidden here. In every other case it keeps its layout
                // visibility.
                stvSearchSong.setVisibility(View.GONE);
            }
        } else {
            //自己没有上麦需要没有锁麦才显示
            if (RoomHelper.isQueueLocked()) {
                stvSearchSong.setVisibility(View.GONE);
            }
        }
    }

    //关闭弹窗时发送房间模板事件
    private void postCloseEvent() {
        // Posts the current room template so listeners can react to the dialog closing.
        if (comeFrom == 0) {
            EventPoster.post(new RoomTemplateHolder(RoomHelper.getRoomTemplate()));
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        // dismiss does not trigger onCancel, so this path posts the close event itself. Each close
        // posts it once.
        dismiss();
        postCloseEvent();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers closing by the back key or an outside touch, which go through cancel rather than
        // onBackClick.
        super.onCancel(dialog);
        postCloseEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchSongActivityPageEvent(SearchSongPageEvent event) {
        dismiss();
    }

    @OnClick(R.id.stvSearchSong)
    public void onSearchSongClick() {
        // Always opens search with the MATCH template type, whatever value comeFrom holds.
        SearchSongActivity.start(context, RoomTemplate.MATCH.getType());
    }

    /**
     * The callback is optional; the dialog closes whether or not one is set.
     */
    private void notifyMicSuccessAndDismiss() {
        if (successCallback != null) {
            successCallback.onMicSuccess();
        }
        dismiss();
    }

}
