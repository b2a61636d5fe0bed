// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): receives new messages; returning true stops them reaching later listeners.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
