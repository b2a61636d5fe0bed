// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, the IM server can't run here): init connects to nothing.
package com.tencent.qcloud.uikit;

import android.content.Context;

public class TUIKit {

    public static void init(Context context, int sdkAppId, BaseUIKitConfigs configs) {
    }
}
