/*
 * Starts WeChat login by sending a SendAuth request through the WeChat Open SDK, or shows a toast
 * when WeChat is not installed. It then reports one analytics event naming whichever branch ran.
 */
package com.dorbelia.gege.dialog;

import android.content.Context;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.dorbelia.gege.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLoginHelper {
    public static void loginWeChat(Context context) {
        // This instance has no app id and serves only to ask whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        String event;
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.no_install_wx));
            event="event_uninstall_wechat";
        }else {
            // The app is registered before sendReq. The login result arrives later through the
            // SDK's response handling, not as a return value here.
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_base";
            req.state = "demoapp";
            msgApi.sendReq(req);
            event= "event_new_packet_wechat_login";
        }
        AnalyticsReporter.onEvent(event);
    }
}
