package com.dorbelia.gege.room.reward;

import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.WalletTestSupport.singInANewRoom;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.im.attachment.GiftAttachment;
import com.dorbelia.gege.room.im.chat.RoomChatManager;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GiftOverlayTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGiftMessageShowsTheSenderBannerAndPlaysTheGiftsAnimation() throws Exception {
        String singer = rooms.signIn("13920000071").uid;
        RoomBasicModel basic = singInANewRoom(rooms);
        rooms.signIn("13920000072");
        RoomActivity room = rooms.enter(basic).get();
        GiftViewModel gifts = vm(GiftViewModel.class);
        gifts.loadGifts();
        GiftModel stage = until(() -> gifts.getGiftList().getValue()).get(3);

        // the backend's IM message for a gift, as it reaches the room's group
        GiftAttachment gift = new GiftAttachment();
        gift.setGift(stage);
        gift.setFromUser(user("1", "Ann"));
        gift.setToUser(user(singer, "Singer"));
        gift.setGiftNum(1);
        gift.setHitNum(1);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new JSONObject().put("type", 1003).put("data", new Gson().toJson(gift)).toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        RoomChatManager.getInstance().onMessage(message,
                TIMManager.getInstance().getConversation(TIMConversationType.Group, basic.getChatRoomId()));

        RewardAnimationView banner = room.findViewById(R.id.rewardAnimationView);
        until(() -> banner.isShowing() ? true : null);
        assertEquals("Ann", ((TextView) banner.findViewById(R.id.txvName)).getText().toString());
        assertEquals("送一个" + stage.getName(), ((TextView) banner.findViewById(R.id.txvRewardName)).getText().toString());
        SVGAImageView animation = room.findViewById(R.id.svgaGift);
        // the stand-in renderer plays an animation to its end at once; what it was handed is the gift's file
        SVGADrawable played = (SVGADrawable) until(animation::getDrawable);
        assertTrue(played.getVideoItem().getData().length > 0);
    }

    private static UserInfoModel user(String id, String name) {
        UserInfoModel user = new UserInfoModel();
        user.userId = id;
        user.nickName = name;
        return user;
    }
}
