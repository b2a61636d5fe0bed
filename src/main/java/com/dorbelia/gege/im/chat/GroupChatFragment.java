/*
 * Shows a group chat screen. The view is inflated, the chat id is read from the fragment
 * arguments, and the panel is given its default views and events before it is bound to that id.
 * The title bar's left button closes the host activity.
 */
package com.dorbelia.gege.im.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbelia.gege.R;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

public class GroupChatFragment extends BaseFragment {

    private View rootView;
    private String chatId;
    private GroupChatPanel chatPanel;
    private PageTitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment_group, container, false);
        // Arguments must carry an "INTENT_DATA" string before the view is created, or
        // getArguments() returns null here.
        chatId = getArguments().getString("INTENT_DATA");
        initViews();
        return rootView;
    }

    private void initViews() {
        chatPanel = (GroupChatPanel) rootView.findViewById(R.id.chat_panel);
        chatPanel.initDefault();
        chatPanel.initDefaultEvent(GroupChatFragment::onPanelEvent);
        chatPanel.setBaseChatId(chatId);
        // The title bar comes from the panel and may be null, in which case no back handler is
        // attached.
        titleBar = chatPanel.getTitleBar();

        if (titleBar != null) {
            titleBar.setLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    private static void onPanelEvent(String s) {
        // 暂不处理面板事件
    }
}
