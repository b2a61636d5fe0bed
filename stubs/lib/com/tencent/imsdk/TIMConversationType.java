// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
