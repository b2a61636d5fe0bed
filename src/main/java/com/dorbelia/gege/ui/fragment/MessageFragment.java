/*
 * Manages the message tab: it logs in to IM with a cached or freshly loaded sign, then shows the
 * IM session list with a system-message header row. The sign comes from SharedPreferences or, when
 * missing, from the latest-notice request, whose observer logs in again. A successful login
 * registers the session watcher, wires the panel and loads the system config, which also joins the
 * invite manager. The system message arrives through the latest-message observer, is drawn only
 * while the tab is visible and is passed on to an outside listener. The empty view is shown only
 * when there are no sessions and no header row.
 */
package com.dorbelia.gege.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.core.user.UserSession;
import com.bx.core.prefs.SpUtils;
import com.bx.infrastructure.common.log.AppLog;
import com.bx.uiframework.base.BaseFragment2;
import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.manager.WelcomeManager;
import com.dorbelia.gege.net.api.SystemConfigApi;
import com.dorbelia.gege.viewmodel.SystemMessageViewModel;
import com.dorbelia.gege.im.chat.ChatActivity;
import com.dorbelia.gege.im.invite.RoomInviteManager;
import com.dorbelia.gege.im.login.callback.LoginCallback;
import com.dorbelia.gege.im.login.presenter.LoginPresenter;
import com.dorbelia.gege.im.session.SessionPanel;
import com.dorbelia.gege.model.SystemConfigModel;
import com.dorbelia.gege.model.message.SystemMessageModel;
import com.dorbelia.gege.payload.base.EmptyBaseA;
import com.dorbelia.gege.payload.base.EmptyBaseB;
import com.tencent.qcloud.uikit.api.session.ISessionProvider;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.tencent.qcloud.uikit.common.widget.UnReadCountTextView;

import java.util.List;

import leavesc.hello.library.http.BaseSubscriber;
import leavesc.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment2 implements LoginCallback, SessionManager.SessionRefreshWatcher, SessionClickListener {
  @BindView(R.id.sessionPanel)
  SessionPanel sessionPanel;
  @BindView(R.id.evEmpty)
  EmptyView evEmpty;
  private LoginPresenter imLoginTask;
  private SystemMessageViewModel messageViewModel;
  private SystemMessageModel systemMessage;
  private View systemSessionView;
  private TextView contentView;
  private TextView timeView;
  private UnReadCountTextView unReadView;
  private SystemMessageListener systemMessageListener;
  private boolean isVisibleToUser;

  @Override
  protected void handleArguments(Bundle arguments) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_session;
  }

  @Override
  protected void initView() {

  }

  @Override
  public void initData() {
    messageViewModel = LViewModelProviders.of(this, SystemMessageViewModel.class);
    // The latest notice value is used as the IM sign to log in; the latest message fills the
    // system header and is forwarded to the listener.
    messageViewModel.getLatestNotice().observe(this, this::loginIm);
    messageViewModel.getLatestMessage().observe(this, this::notifySystemMessage);
    // Runs after the observers are attached, so a missing sign can be fetched and handled by
    // loginIm.
    loginWithSavedSign();
    // Draws the header only if a message is already set; otherwise nothing happens until one
    // arrives.
    refreshSystemSession();
    evEmpty.setViewsToToggle(sessionPanel);
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  /**
   * 保存系统配置
   */
  private static void saveSystemConfig(SystemConfigModel systemConfig) {
    // A null config is ignored, so the invite manager is joined only after a config was received.
    if (systemConfig != null) {
      // 更新配置
      WelcomeManager.getInstance().setSystemConfig(systemConfig);
      RoomInviteManager.getInstance().joinRoom();
    }
  }

  public void loginWithSavedSign() {
    // The sign is cached under this key by loginIm and removed by onError, so an empty value means
    // no successful sign is known.
    String sign = SpUtils.getString("key_im_user_sign", "");
    if (TextUtils.isEmpty(sign)) {
      //没有缓存Sign，就需要重新加载并登录IM
      logoutIm();
    } else {
      loginIm(sign);
    }
  }

  private void loginIm(String sign) {
    // The sign is saved before logging in; a failed login removes it again in onError.
    SpUtils.putValue("key_im_user_sign", sign);
    // A new presenter is made for every login; only the latest is kept for clearCallback in
    // onDestroyView.
    imLoginTask = new LoginPresenter(this);
    imLoginTask.login(UserSession.getInstance().getUserId(), sign, false);
  }

  public void refreshLatestMessage() {
    // Does nothing before initData has created the view model.
    if (messageViewModel != null) messageViewModel.loadLatestMessage();
  }

  public void logoutIm() {
    if (messageViewModel != null) {
      // Only requests the latest notice; the observer in initData then logs in with it.
      messageViewModel.loadLatestNotice();
    }
  }

  @Override
  public void onDestroyView() {

    // Detaches the login callback so a late login result does not touch a destroyed view.
    if (imLoginTask != null) {
      imLoginTask.clearCallback();
    }
    SessionManager.getInstance().removeSessionRefreshWatcher(this);
    systemSessionView = null;
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIMError(EmptyBaseA imEvent) {
    // Retries with the cached sign, or refetches one if the cache was cleared by a failed login.
    loginWithSavedSign();
  }


  @Override
  public void onSuccess(Object data) {
    AppLog.log("im login success");
    // The watcher is added only after login and removed in onDestroyView, so sessionRefresh runs
    // only while this view exists.
    SessionManager.getInstance().addSessionRefreshWatcher(this);
    sessionPanel.initDefault(null);
    sessionPanel.setSessionClick(this);
    // 加载系统配置
    loadSystemMessage();
  }

  /**
   * Any failure clears the cached sign. Only code 6206 refetches at once; other codes wait for the
   * next IM error event (EmptyBaseA) or restart.
   */
  @Override
  public void onError(String module, int errCode, String errMsg) {
    AppLog.log("im login fail and errCode" + errCode);
    SpUtils.removeKey("key_im_user_sign");
    if (errCode == 6206) {
      logoutIm();
    }
  }

  @Override
  public void onSessionClick(SessionInfo sessionInfo) {
    ChatActivity.start(getActivity(), sessionInfo.getPeer());
  }

  /**
   * 设置系统消息
   */
  public void setSystemMessage(SystemMessageModel systemMessage) {
    this.systemMessage = systemMessage;
    if (isVisibleToUser) {
      refreshSystemSession();
    }
  }

  public void setSystemMessageListener(SystemMessageListener listener) {
    this.systemMessageListener = listener;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSystemMsgReadEvent(EmptyBaseB event) {
    // The badge is hidden only if the header row has been built.
    if (unReadView != null) {
      unReadView.setVisibility(View.GONE);
    }
    if (systemMessageListener != null) {
      systemMessageListener.onSystemMessageRead();
    }
  }

  /**
   * 刷新系统消息
   */
  private void refreshSystemSession() {
    // Nothing is drawn for a null message or empty content, leaving any earlier header as it was.
    if (systemMessage != null && !TextUtils.isEmpty(systemMessage.getContent())) {
      // The header row is inflated and added once; later calls only update its text and badge.
      if (systemSessionView == null) {
        systemSessionView = LayoutInflater.from(context).inflate(R.layout.item_system_session, null);
        contentView = systemSessionView.findViewById(R.id.tvContent);
        timeView = systemSessionView.findViewById(R.id.tvMsgTime);
        unReadView = systemSessionView.findViewById(R.id.viewUnRead);
        sessionPanel.listView.addHeaderView(systemSessionView);
      }
      contentView.setText(!TextUtils.isEmpty(systemMessage.getContent()) ? systemMessage.getContent() : "");
      timeView.setText(!TextUtils.isEmpty(systemMessage.getCreateTime()) ? systemMessage.getCreateTime() : "");
      // A count of 0 or less hides the badge; 3 shows "3".
      if (systemMessage.getCount() > 0) {
        unReadView.setVisibility(View.VISIBLE);
        unReadView.setText(String.valueOf(systemMessage.getCount()));
      } else {
        unReadView.setVisibility(View.GONE);
      }
      // Once a header exists the empty view stays hidden, since updateEmptyView shows it only when
      // no header rows are present.
      updateEmptyView(false);
    }
  }

  private void updateEmptyView(boolean isEmpty) {
    // Both conditions are needed: no sessions and no system header row.
    if (isEmpty && sessionPanel.listView.getHeaderViewsCount() <= 0) {
      evEmpty.showImageState(R.drawable.empty_chat_list, R.string.empty_no_chat_data, 140);
    } else {
      evEmpty.hide();
    }
  }

  /**
   * The view is updated first, then the listener gets the same message, which may be null.
   */
  private void notifySystemMessage(SystemMessageModel systemMessage) {
    setSystemMessage(systemMessage);
    if (systemMessageListener != null) {
      systemMessageListener.onSystemMessage(systemMessage);
    }
  }

  /**
   * 加载系统配置
   */
  private void loadSystemMessage() {
    // Runs after each successful IM login; the result goes to saveSystemConfig.
    SystemConfigApi.getSystemConfig().subscribeWith(
        new BaseSubscriber<SystemConfigModel>(systemConfigModel -> saveSystemConfig(systemConfigModel)));
  }

  @Override
  public void sessionRefresh(ISessionProvider iSessionProvider) {
    //列表为空，添加空视图
    if (getActivity() != null && !getActivity().isFinishing()) {
      // A null provider counts as an empty list.
      boolean isEmpty = true;
      if (iSessionProvider != null) {
        List<SessionInfo> dataSource = iSessionProvider.getDataSource();
        isEmpty = (dataSource == null || dataSource.isEmpty());
      }
      updateEmptyView(isEmpty);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Stored so setSystemMessage knows whether to redraw at once.
    this.isVisibleToUser = isVisibleToUser;
    if (isVisibleToUser) {
      // Becoming visible reloads the latest message, whose observer then redraws the header
      // through setSystemMessage.
      refreshLatestMessage();
    }
  }

  public interface SystemMessageListener {
    void onSystemMessage(SystemMessageModel systemMessage);

    void onSystemMessageRead();
  }
}
