// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): a group notice: who joined, quit or was removed.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final TIMGroupMemberInfo opGroupMemberInfo;
    private final Map<String, TIMGroupMemberInfo> changedGroupMemberInfo = new HashMap<>();

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.opGroupMemberInfo = new TIMGroupMemberInfo(opUser);
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public TIMGroupMemberInfo getOpGroupMemberInfo() {
        return opGroupMemberInfo;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changedGroupMemberInfo;
    }
}
