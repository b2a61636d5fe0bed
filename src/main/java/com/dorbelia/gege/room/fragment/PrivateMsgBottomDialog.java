/*
 * Shows the user's chat sessions in a bottom dialog and opens a chat when one is tapped. In
 * onViewCreated it registers itself with the shared SessionManager as unread and refresh watcher
 * and sets up the session panel. Refresh callbacks switch the empty state, and unread callbacks
 * retitle the header. Both watchers are removed in onDestroy.
 */
package com.dorbelia.gege.room.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.dorbelia.gege.R;
import com.dorbelia.gege.im.chat.ChatActivity;
import com.dorbelia.gege.im.session.SessionPanel;
import com.tencent.qcloud.uikit.api.session.ISessionProvider;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.List;

/**
 * 聊天
 *
 */
public class PrivateMsgBottomDialog extends BaseDialogFragment implements SessionManager.MessageUnreadWatcher,
        SessionManager.SessionRefreshWatcher, SessionClickListener {

    public static PrivateMsgBottomDialog newInstance() {
        PrivateMsgBottomDialog fragment = new PrivateMsgBottomDialog();
        return fragment;
    }

    @BindView(R.id.tvMsgTitle)
    TextView tvMsgTitle;
    @BindView(R.id.sessionPanel)
    SessionPanel sessionPanel;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    /**
     * Layout settings for the base dialog: anchored at the bottom and full width, with a fixed
     * height ratio of 0.6 instead of wrapping its content.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected boolean isWrapHeight() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_privite_session;
    }

    @Override
    protected void initData() {
    }

    /**
     * Only toggles the empty view: it shows the empty image only when asked and the session list
     * has no header views, and hides it otherwise.
     */
    private void updateEventBusRegistration(boolean showEmpty) {
        if (showEmpty && sessionPanel.listView.getHeaderViewsCount() <= 0) {
            //空显示
            evEmpty.showImageState(R.drawable.empty_chat_list, R.string.empty_no_chat_data, 60);
        } else {
            //不是空显示
            evEmpty.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both watchers pairs with their registration in onViewCreated, so SessionManager
        // stops calling back into a destroyed dialog.
        SessionManager.getInstance().removeSessionRefreshWatcher(this);
        //取消未读数回调
        SessionManager.getInstance().removeUnreadWatcher(this);

    }

    @Override
    public void onSessionClick(SessionInfo sessionInfo) {
        //跳转聊天界面
        ChatActivity.start(context, sessionInfo.getPeer());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SessionManager.getInstance().addUnreadWatcher(this);
        SessionManager.getInstance().addSessionRefreshWatcher(this);
        sessionPanel.setSessionClick(this);
        sessionPanel.initDefault(null);
    }

    //当会话刷新时显示空页面
    @Override
    public void sessionRefresh(ISessionProvider dataProvider) {
        // The watchers stay registered until onDestroy, so refreshes that arrive while the
        // activity is gone or finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null provider, or a null or empty data source, counts as empty.
        boolean isEmpty = true;
        if (dataProvider != null) {
            List<SessionInfo> list = dataProvider.getDataSource();
            if (list != null && !list.isEmpty()) {
                isEmpty = false;
            }
        }
        updateEventBusRegistration(isEmpty);
    }

    @Override
    public void updateUnread(int count) {
        //总未读数回调
        if (count > 0) {
            // A positive total shows the unread-count title; zero or below shows the plain chat
            // title, formatted with the same count.
            tvMsgTitle.setText(ResourceUtils.getFormattedString(R.string.unread_msg_count, count));
        } else {
            tvMsgTitle.setText(ResourceUtils.getFormattedString(R.string.chat, count));
        }
    }
}
