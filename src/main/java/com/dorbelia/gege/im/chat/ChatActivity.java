package com.dorbelia.gege.im.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bx.uiframework.toolbar.ToolbarWrapper;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;

/**
 * Hosts a one-to-one chat with the user id passed as "INTENT_DATA", and shows the unread count in
 * the toolbar.
 */
public class ChatActivity extends GegeBaseActivity implements C2CChatManager.MessageUnreadWatcher {

    private String chatId;
    private ToolbarWrapper toolbarWrapper;
    private PersonalChatFragment chatFragment;

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("IS_GROUP", false);
        starter.putExtra("INTENT_DATA", id);
        context.startActivity(starter);
    }


    private void onMoreClick(View view) {
        chatFragment.showMoreMenu();
    }

    @Override
    protected void handleIntent(Intent intent) {
        chatId = getIntent().getStringExtra("INTENT_DATA");
    }

    @Override
    public void finish() {
        // Tears down the C2C chat state before the activity goes away.
        C2CChatManager.getInstance().destroyC2CChat();
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        toolbarWrapper = ToolbarWrapper.wrap(this).showBackIcon().setRightIcon(R.drawable.msg_chat_nav_more_icon, this::onMoreClick);
    }

    @Override
    protected void initData() {
        C2CChatManager.getInstance().setMessageUnreadWatcher(this);
        // Adds the fragment only when none is attached yet and a chat id exists.
        if (findFragment(PersonalChatFragment.class) == null && !TextUtils.isEmpty(chatId)) {
            chatFragment = PersonalChatFragment.newInstance(chatId);
            addFragment(R.id.fl_container, chatFragment);
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Counts above 99 show "99+", so 150 becomes "99+". A count of zero or less leaves the current
     * text unchanged.
     */
    @Override
    public void updateUnread(int count) {
        String unread = count + "";
        if (count > 0) {
            if (count > 99) {
                unread = "99+";
            }
            toolbarWrapper.setLeftText(unread);
        }
    }

}
