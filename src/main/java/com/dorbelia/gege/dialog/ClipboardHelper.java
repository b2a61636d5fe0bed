/*
 * Reads and writes plain text on the system clipboard and recognises room-share text copied from
 * this app. getRoomShareInfo reads the clipboard through the application context and requires the
 * app name in the text. It then takes the room id from the first parenthesised part and builds an
 * in-app room link for the KTV or LISTEN template. clearClipboard overwrites the clip with empty
 * text rather than removing it.
 */
package com.dorbelia.gege.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bx.infrastructure.common.AppContext;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.model.RoomTemplate;

public class ClipboardHelper {

    // 获取剪切板里的内容
    public static final String getClipboardText(Context context) {
        // Returns "" rather than null when there is no clip, when the clip is empty or when its
        // first item has no text. Only item 0 is read.
        String clipboardContent = "";
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() &&
                clipboardManager.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            String temp = text == null ? "" : text.toString();
            if (!TextUtils.isEmpty(temp)) {
                clipboardContent = temp;
            }
        }
        return clipboardContent;
    }

    // 提取出括号中内容
    public static String extractParenthesesText(String testStr) {
        String regularStr = "";
        // Uses the first "(" and the first ")". For example, "Room(123)x(9)" gives "123", while
        // ")a(" gives "" because the close comes before the open. testStr must not be null.
        int leftIndex = testStr.indexOf("(");
        int rightIndex = testStr.indexOf(")");
        if (leftIndex != -1 && rightIndex != -1 && rightIndex > leftIndex) {
            regularStr = testStr.substring(leftIndex + 1, rightIndex);
        }
        return regularStr;
    }

    // 房间的跳转连接
    private static String buildRoomShareLink(String roomId, int roomType) {
        // Produces a link whose query holds roomId as given and roomType as the template's numeric
        // type.
        StringBuilder linkBuilder = new StringBuilder();
        linkBuilder.append("share.scheme://demoapp.example");
        linkBuilder.append("/enterRoom?");
        linkBuilder.append("roomId=");
        linkBuilder.append(roomId);
        linkBuilder.append("&");
        linkBuilder.append("roomType=");
        linkBuilder.append(String.valueOf(roomType));
        return linkBuilder.toString();
    }

    // 添加数据到剪贴板中
    public static final void copyToClipboard(Context context, CharSequence msg) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The label is fixed; readers such as getClipboardText look only at the text.
            ClipData clipData = ClipData.newPlainText("Label", msg);
            cm.setPrimaryClip(clipData);
        }
    }

    // 粘贴房间的信息
    public static String[] getRoomShareInfo() {
        String clipStr = getClipboardText(AppContext.getContext());
        // Slot 0 holds the room id, slot 1 the built link and slot 2 the channel tag. Slots 0 and
        // 1 stay null when neither template name appears or the parentheses are empty. Slot 2 is
        // still set whenever the app name is present, and all three slots are null when it is
        // absent.
        String[] shareInfo = new String[3];
        if (!TextUtils.isEmpty(clipStr) && clipStr.contains(ResourceUtils.getString(R.string.app_name))) {
            // KTV is tested first, so text naming both templates is treated as KTV.
            if (clipStr.contains(RoomTemplate.KTV.getName())) {
                String roomId = extractParenthesesText(clipStr);
                if (!TextUtils.isEmpty(roomId)) {
                    String roomShareLink = buildRoomShareLink(roomId, RoomTemplate.KTV.getType());
                    shareInfo[0] = roomId;
                    shareInfo[1] = roomShareLink;
                }
            } else if (clipStr.contains(RoomTemplate.LISTEN.getName())) {
                String roomId = extractParenthesesText(clipStr);
                if (!TextUtils.isEmpty(roomId)) {
                    String roomShareLink = buildRoomShareLink(roomId, RoomTemplate.LISTEN.getType());
                    shareInfo[0] = roomId;
                    shareInfo[1] = roomShareLink;
                }
            }

            // Text containing "QQ" anywhere is tagged "qq"; every other matching text defaults to
            // "weixin".
            if(clipStr.contains("QQ")){
                shareInfo[2] = "qq";
            }else{
                shareInfo[2] = "weixin";
            }
        }
        return shareInfo;
    }


    public static void clearClipboard(Context context){
        // An empty clip still exists afterwards, so hasPrimaryClip stays true but getClipboardText
        // returns "".
        copyToClipboard(context,"");
    }

}
