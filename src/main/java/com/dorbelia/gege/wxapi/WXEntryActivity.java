package com.dorbelia.gege.wxapi;

import com.dorbelia.gege.event.TextPayload;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权成功后把授权码以 TextPayload 发给等待登录的页面
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted auth carries a code; a cancelled or denied one posts nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new TextPayload(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
