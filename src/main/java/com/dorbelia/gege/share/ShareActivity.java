/*
 * Headless activity that receives a ShareModel and a share-type string in its intent extras. It
 * maps the string to a platform code (0 WeChat friends, 1 WeChat moments, 2 QQ friends, 3 Qzone)
 * and hands the content to the WeChat or QQ SDK. onCreate registers the WeChat API, reads the
 * extras, dispatches through shareByPlatform and then calls finishIfNeeded. WeChat shares build a
 * SendMessageToWX request whose message kind follows shareModel.shareObjectType, usually after
 * downloading the icon as a thumbnail. QQ shares fill a Bundle for the Tencent SDK, whose results
 * return through onActivityResult and the IUiListener callbacks.
 */
package com.dorbelia.gege.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bx.core.util.toast.ToastUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.AppUtils;
import com.dorbelia.gege.share.model.ShareModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends FragmentActivity implements  IUiListener {

    /**
     * Created and registered in onCreate before any share runs; sendToWeChat relies on it being
     * set.
     */
    private IWXAPI wxApi;
    /**
     * Created lazily in shareViaQQ; onActivityResult forwards results only when it exists.
     */
    Tencent tencent;

    /**
     * Page key from the "shareapage" extra; when it is non-blank it replaces the generated
     * transaction id for webpage shares.
     */
    private String sharePage;

    /**
     * Read from the "sharemodel" extra; the getters below fall back to empty strings, or to object
     * type 3, when it is null.
     */
    private ShareModel shareModel;

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Codes 0 and 1 go to WeChat and codes 2 and 3 go to QQ; any other code is ignored. Each
     * branch first checks that the target app's package is installed and shows a toast instead of
     * sharing when it is missing.
     */
    private void shareByPlatform(int shareType) {
        switch (shareType) {
            case 0:
            case 1:
                if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    showInstallHint(shareType);
                    return;
                }
                shareWeChatByType(shareType);
                break;
            case 2:
            case 3:
                if (!AppUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
                    showInstallHint(shareType);
                    return;
                }
                shareViaQQ(shareType);
                break;
            default:
                break;
        }
    }

    /**
     * Success path of the icon download: re-encodes the file as PNG and uses it as the WeChat
     * thumbnail. A null file sends nothing.
     */
    private void shareWithImageFile(int shareType, File file) throws Exception {
        if (file != null) {
            byte[] bytes = loadPngBytes(file.getPath());
            sendToWeChat(shareType, bytes);
        }
    }

    /**
     * Failure path of the icon download: the throwable is ignored and the launcher icon is used as
     * the thumbnail instead.
     */
    private void shareWithFallbackImage(int shareType, Throwable throwable) throws Exception {
        shareDefaultIcon(shareType);
    }

    /**
     * The first switch picks the message by shareObjectType (6 mini program, 3 or 4 web page, 1
     * text); the second switch then sets the scene from shareType, overriding any scene set
     * earlier. For example, a type-6 model with shareType 1 goes to the timeline scene with
     * channel "pyq", even though case 6 set the session scene.
     */
    private void sendToWeChat(int shareType, byte[] thumbData) {
        WXMediaMessage msg;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        switch (getShareObjectType()) {
            case 6:
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com";
                miniProgramObj.miniprogramType = shareModel.wxMiniProgramType;
                miniProgramObj.userName = shareModel.shareName;
                miniProgramObj.path = shareModel.sharePath;
                msg = new WXMediaMessage(miniProgramObj);
                msg.title = shareModel.shareDescription;
                msg.description = shareModel.shareDescription;
                msg.thumbData = thumbData;
                req.transaction = buildTransactionId("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 3:
            case 4:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = getShareUrl();
                msg = new WXMediaMessage(webpage);
                msg.title = getShareTitle();
                msg.description = getShareDescription();
                msg.thumbData = thumbData;
                req.transaction = AppUtils.isNotBlank(sharePage) ? sharePage : buildTransactionId("webpage");
                req.message = msg;
                break;
            case 1:
                WXTextObject textObj = new WXTextObject();
                textObj.text = getShareDescription();
                msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = textObj.text;
                req.transaction = buildTransactionId("text");
                req.message = msg;
                break;
        }
        // Records the chosen scene in the static ShareChannel.currentChannel: "pyq" for shareType
        // 1 and "wx" for any other code.
        switch (shareType) {
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                ShareChannel.currentChannel = "pyq";
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ShareChannel.currentChannel = "wx";
                break;
        }
        wxApi.sendReq(req);
    }

    /**
     * Decodes the file and re-encodes it as PNG; the quality value of 100 has no effect on
     * lossless PNG. Any exception, including the one raised when an undecodable file gives a null
     * bitmap, is printed, and the method then returns null.
     */
    public static byte[] loadPngBytes(String filePath) {
        byte[] bytes = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Appends the current time in milliseconds to the message kind, so "text" at 12345 ms gives
     * "text12345"; a null type gives only the digits.
     */
    private static String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Text objects (type 1) skip the SDK and go through a plain send intent. Type 3 sends a link
     * (req_type 1), and type 4 sends audio (req_type 2) with its audio_url. Other types add only
     * the title, summary and image before sharing.
     */
    private void shareQQFriend() {
        Bundle bundle = new Bundle();
        switch (getShareObjectType()) {
            case 1:
                shareTextIntent(this, getShareDescription());
                return;
            case 3:
                bundle.putInt("req_type", 1);
                bundle.putString("targetUrl", getShareUrl());
                break;
            case 4:
                bundle.putInt("req_type", 2);
                bundle.putString("audio_url", getAudioUrl());
                bundle.putString("targetUrl", getShareUrl());
                break;
        }
        bundle.putString("title", getShareTitle());
        bundle.putString("summary", getShareDescription());
        bundle.putString("imageUrl", getShareIcon());
        tencent.shareToQQ(this, bundle, this);
    }

    /**
     * Uses the same 0 to 3 codes as shareByPlatform, which is its only caller.
     */
    private void showInstallHint(int shareType) {
        String hint = "";
        switch (shareType) {
            case 0:
            case 1:
                hint = getString(R.string.cannot_share_no_install_wx);
                break;
            case 2:
            case 3:
                hint = getString(R.string.cannot_share_no_install_qq);
                break;
            default:
                break;
        }
        ToastUtils.showToast(hint);
    }

    /**
     * Qzone expects a list of image URLs, so the single icon URL is wrapped in an ArrayList;
     * req_type 1 marks a link share.
     */
    private void shareQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getShareTitle());
        params.putString("summary", getShareDescription());
        params.putString("targetUrl", getShareUrl());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(getShareIcon());
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(this, params, this);
    }

    /**
     * Text messages need no thumbnail and are sent at once; every other type downloads the icon
     * first.
     */
    private void shareWeChatByType(int shareType) {
        switch (getShareObjectType()) {
            case 1:
                sendToWeChat(shareType, null);
                break;
            default:
                loadIconAndShare(shareType);
                break;
        }
    }

    /**
     * Both onCreate and onActivityResult end the activity, so this check stops finish from running
     * a second time.
     */
    private void finishIfNeeded() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Creates the Tencent instance once and reuses it; code 2 shares to QQ friends and code 3 to
     * Qzone.
     */
    private void shareViaQQ(int shareType) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        switch (shareType) {
            case 2:
                shareQQFriend();
                break;
            case 3:
                shareQzone();
                break;
            default:
                break;
        }
    }

    private String getShareTitle() {
        return shareModel != null ? shareModel.shareTitle : "";
    }

    /**
     * The share is sent from the download callbacks, not here; when there is no model or no icon
     * URL, nothing is sent.
     */
    private void loadIconAndShare(int shareType) {
        if (shareModel != null && shareModel.shareIcon != null) {
            ImageLoader.downloadFile(shareModel.shareIcon,
                    file -> {
                        shareWithImageFile(shareType, file);
                    },
                    throwable -> {
                        shareWithFallbackImage(shareType, throwable);
                    });
        }
    }

    private String getShareDescription() {
        return shareModel != null ? shareModel.shareDescription : "";
    }

    /**
     * Draws the launcher icon onto a new RGB_565 bitmap of the same size, which drops the alpha
     * channel, then converts that bitmap to PNG bytes for the thumbnail.
     */
    private void shareDefaultIcon(int shareType) {
        Bitmap tmp_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap result_bmp = Bitmap.createBitmap(tmp_bmp.getWidth(), tmp_bmp.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result_bmp);
        canvas.drawBitmap(tmp_bmp, 0, 0, new Paint());
        byte[] defaultIcon = AppUtils.bitmapToPngBytes(result_bmp, true);
        sendToWeChat(shareType, defaultIcon);
    }

    private String getShareUrl() {
        return shareModel != null ? shareModel.shareUrl : "";
    }

    private String getShareIcon() {
        return shareModel != null ? shareModel.shareIcon : "";
    }

    private String getAudioUrl() {
        return shareModel != null ? shareModel.audioUrl : "";
    }

    /**
     * Defaults to 3 when there is no model; both the WeChat and QQ builders treat 3 as a web-page
     * link.
     */
    private int getShareObjectType() {
        return shareModel != null ? shareModel.shareObjectType : 3;
    }


    /**
     * Sets the QQ activity as the explicit target and wraps the intent in a chooser. If starting
     * the chooser throws, the same intent is started directly, without the chooser.
     */
    public void shareTextIntent(Context context, String str) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, str);
        intent.setType("text/plain");

        try {
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent chooseIntent = Intent.createChooser(intent, "选择分享途径");
            if (chooseIntent == null) {
                return;
            }
            context.startActivity(chooseIntent);
        } catch (Exception e) {// 若找不到，则走系统的分享逻辑
            context.startActivity(intent);
        }
    }

    /**
     * Passes the result to the Tencent SDK, which reports back through onComplete, onError or
     * onCancel on this listener, then closes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        finishIfNeeded();
    }

    @Override
    public void onComplete(Object response) {
        // A completed QQ or Qzone share posts a ShareDoneEvent through ShareManager; onError and
        // onCancel do nothing.
        ShareManager.getInstance().postShareDone();
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * A blank or unrecognised share-type string returns before finishIfNeeded runs, so the
     * activity stays open without sharing; a missing model skips both sharing and finishing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWeChat();
        Bundle bundle =null;
        if(getIntent()!=null){
            bundle = getIntent().getExtras();
        }
        if (bundle != null ) {
            if(bundle.containsKey("sharemodel")) {
                shareModel = (ShareModel) bundle.get("sharemodel");
            }
        }
        if (shareModel != null &&bundle!=null) {
            sharePage = bundle.getString("shareapage");
            String sharetype = bundle.getString("sharetype","");
            if(!AppUtils.isNotBlank(sharetype)) return;
            int currentType = -1;
            if("wechatMoment".equals(sharetype)){
                currentType=1;
            }else if("wechatFriends".equals(sharetype)){
                currentType=0;
            }else if("qqFriends".equals(sharetype)){
                currentType=2;
            }else if("qqZone".equals(sharetype)){
                currentType=3;
            }else return;
            shareByPlatform(currentType);
            this.finishIfNeeded();
        }
    }
}
