package com.dorbelia.gege.wxapi;

import com.dorbelia.gege.pay.NameValuePair;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：支付成功后发出 NameValuePair，充值页据此刷新余额
 */
public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only a paid order changes the balance; a cancelled or failed payment posts nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new NameValuePair("errCode", String.valueOf(resp.errCode)));
        }
        finish();
    }
}
