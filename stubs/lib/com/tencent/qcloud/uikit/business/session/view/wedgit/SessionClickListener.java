// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): told which session was tapped.
package com.tencent.qcloud.uikit.business.session.view.wedgit;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public interface SessionClickListener {
    void onSessionClick(SessionInfo sessionInfo);
}
