// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): who may join a group.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    TIM_GROUP_ADD_ANY
}
