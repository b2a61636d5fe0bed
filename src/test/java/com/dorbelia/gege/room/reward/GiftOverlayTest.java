package com.dorbelia.gege.room.reward;

import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.WalletTestSupport.singInANewRoom;
import static com.dorbelia.gege.testing.WalletTestSupport.paidRecharge;
import static com.dorbelia.gege.testing.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.GiftViewModel;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftOverlayTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aGiftSentInTheRoomShowsTheSenderBannerAndPlaysTheGiftsAnimation() {
        String singer = rooms.signIn("13920000071").uid;
        RoomBasicModel basic = singInANewRoom(rooms);
        rooms.signIn("13920000072");
        paidRecharge(rooms);
        RoomActivity room = rooms.enter(basic).get();

        // the music box plays a full animation; the server tells the room's IM group of the gift
        GiftViewModel gifts = vm(GiftViewModel.class);
        gifts.sendGift(3, 1, singer, basic.getRoomId(), "");
        until(() -> gifts.getSendResult().getValue());

        RewardAnimationView banner = room.findViewById(R.id.rewardAnimationView);
        until(() -> banner.isShowing() ? true : null);
        assertEquals("送一个音乐盒", ((TextView) banner.findViewById(R.id.txvRewardName)).getText().toString());
        SVGAImageView animation = room.findViewById(R.id.svgaGift);
        // the stand-in renderer plays an animation to its end at once; what it was handed is the gift's file
        SVGADrawable played = (SVGADrawable) until(animation::getDrawable);
        assertTrue(played.getVideoItem().getData().length > 0);

        // a second gift's banner follows once the first one's has gone
        gifts.sendGift(1, 1, singer, basic.getRoomId(), "");
        TextView name = banner.findViewById(R.id.txvRewardName);
        until(() -> "送一个玫瑰".equals(name.getText().toString()) ? true : null);
    }
}
