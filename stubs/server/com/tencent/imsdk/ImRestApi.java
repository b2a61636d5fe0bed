// Stand-in for the Tencent IM server's REST API (remote, not to be had): the backend replacement and a second
// user's device send through it. It hands the message to the IM SDK stand-in of this process, which pushes it on
// as the IM server would.
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;

public final class ImRestApi {
    /** The account the app server sends its own group and C2C messages as. */
    public static final String ADMIN = "administrator";

    private ImRestApi() {
    }

    /** A custom message (the app's JSON) to a group, from sender. */
    public static void sendGroupCustom(String groupId, String sender, String json) {
        TIMManager.getInstance().deliver(TIMConversationType.Group, groupId, sender, custom(json));
    }

    /** A custom message (the app's JSON) from one user to another. */
    public static void sendC2CCustom(String from, String to, String json) {
        TIMManager.getInstance().deliver(TIMConversationType.C2C, to, from, custom(json));
    }

    /** A text message from one user to another. */
    public static void sendC2CText(String from, String to, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().deliver(TIMConversationType.C2C, to, from, msg);
    }

    private static TIMMessage custom(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }
}
