/*
 * Process-wide singleton, created lazily through a holder class, that starts ShareActivity with a
 * model and a share-type extra. It also posts a ShareDoneEvent on the default EventBus when that
 * activity reports a completed QQ share.
 */
package com.dorbelia.gege.share;

import android.app.Activity;
import android.content.Intent;

import com.dorbelia.gege.event.ShareDoneEvent;
import com.dorbelia.gege.share.model.ShareModel;

import org.greenrobot.eventbus.EventBus;

public class ShareManager {
    private ShareManager() {
    }

    private static class SingletonHolder {
        private static final ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return SingletonHolder.instance;
    }


    public void shareToWeChatFriends(Activity mActivity, ShareModel model) {
        startShareActivity(mActivity,model,"wechatFriends");

    }
    /**
     * sharetype must be one of the four strings ShareActivity recognises, or that activity shares
     * nothing. A null model is left out of the intent, which also leads to nothing being shared.
     */
    public void startShareActivity(Activity mActivity, ShareModel model,String sharetype) {
        Intent intent = new Intent(mActivity, ShareActivity.class);
        if (model != null) {
            intent.putExtra("sharemodel", model);
        }
        intent.putExtra("sharetype",sharetype);
        mActivity.startActivity(intent);
    }
    public void postShareDone() {
        EventBus.getDefault().post(new ShareDoneEvent());
    }
}
