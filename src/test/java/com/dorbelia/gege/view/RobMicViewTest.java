package com.dorbelia.gege.view;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;

import android.widget.TextView;

import com.bx.core.prefs.SpUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.robmic.GameInfoModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomMusicViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RobMicViewTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /** During a rob-mic round a listener sends a heart to the one who grabbed the mic; the room's 1036 counts it and plays its animation. */
    @Test
    public void aHeartForTheGrabberIsCountedOnTheRoomScreen() {
        rooms.signIn("13900030901");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        inRoom(room);
        RoomMusicViewModel owner = vm(RoomMusicViewModel.class);
        owner.changeMusicMode(room.getRoomId(), 2);
        await(() -> owner.getModeChange().getValue());
        owner.loadMusicByPage(room.getRoomId(), 1);
        await(() -> owner.getResultB().getValue());
        GameInfoModel game = inRoom(room).getGameInfo();
        owner.loadMusicByType(room.getRoomId(), game.gameId, game.round);
        await(() -> owner.getResultC().getValue());

        rooms.signIn("13900030902");
        SpUtils.putValue("key_ktv_use_guide", true); // the KTV guide was seen on an earlier visit
        RoomActivity screen = rooms.enter(room).get();
        RoomTestSupport.tap(screen.findViewById(R.id.lotRobLove));
        TextView hearts = screen.findViewById(R.id.tvSecondLoveCount);
        await(() -> "获得心动 1".equals(hearts.getText().toString()) ? true : null);
        // and the room plays the heart's animation the server names
        SVGAImageView effect = screen.findViewById(R.id.svgaGift);
        await(effect::getDrawable);
    }

    /** The signed-in user comes into the room and gets its detail. */
    private static RoomDetailModel inRoom(RoomBasicModel room) {
        RoomViewModel detail = vm(RoomViewModel.class);
        detail.loadRoomDetailByKey(room.getRoomId(), "");
        return await(() -> detail.getRoomDetail().getValue());
    }
}
