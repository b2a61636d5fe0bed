// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, the IM server can't run here): the kit's settings.
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {

    public static BaseUIKitConfigs getDefaultConfigs() {
        return new BaseUIKitConfigs();
    }
}
