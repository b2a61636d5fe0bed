// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the sessions a session list shows.
package com.tencent.qcloud.uikit.api.session;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

import java.util.List;

public interface ISessionProvider {
    List<SessionInfo> getDataSource();
}
