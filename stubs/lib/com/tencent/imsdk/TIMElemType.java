// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid,
    Text,
    Custom,
    GroupTips
}
