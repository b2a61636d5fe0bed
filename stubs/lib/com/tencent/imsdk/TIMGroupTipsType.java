// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the kinds of group notice.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit,
    Kick
}
