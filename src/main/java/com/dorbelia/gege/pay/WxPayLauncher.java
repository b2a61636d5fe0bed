/*
 * Starts a payment in the installed WeChat app from the fields of a WXPay object. The constructor
 * binds a WeChat API handle to the given activity. pay() copies the order fields into a PayReq and
 * sends it. When WeChat is missing, it instead shows a toast and reports an analytics event.
 */
package com.dorbelia.gege.pay;

import android.app.Activity;

import com.bx.infrastructure.thirdparty.analytics.AnalyticsReporter;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.utils.ToastUtils;
import com.dorbelia.gege.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayLauncher {
    private Activity activity;
    /**
     * Created once in the constructor; pay() uses it both to check that the app is installed and
     * to send the request.
     */
    private IWXAPI wxApi;

    public WxPayLauncher(Activity activity) {
        this.activity = activity;
        this.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
    }

    public static WxPayLauncher create(Activity context){
        return new WxPayLauncher(context);
    }

    public void pay(WXPay wxPay) {
        // A null order is dropped silently, with no toast and no analytics event.
        if(wxPay == null){
            return;
        }
        if(!wxApi.isWXAppInstalled()){
            ToastUtils.showToast(ResourceUtils.getString(R.string.no_install_wx));
            AnalyticsReporter.onEvent("event_uninstall_wechat");
            return;
        }
        PayReq request = new PayReq();
        request.appId = wxPay.appid;
        request.nonceStr = wxPay.noncestr;
        request.packageValue = wxPay.packageValue;
        request.partnerId = wxPay.partnerid;
        request.prepayId = wxPay.prepayid;
        request.timeStamp = wxPay.timestamp;
        request.sign = wxPay.sign;
        wxApi.sendReq(request);
    }
}
