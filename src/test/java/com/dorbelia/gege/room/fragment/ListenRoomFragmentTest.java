package com.dorbelia.gege.room.fragment;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.inDialog;
import static com.dorbelia.gege.testing.RoomTestSupport.tapInDialog;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.roomWithSheet;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.tencent.imsdk.ImRestApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenRoomFragmentTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnersSheetPlaysAndAListenerHearsTheSameSong() {
        rooms.signIn("13900030501");
        RoomBasicModel room = roomWithSheet(3, 1);
        TextView playing = root(fragment(rooms.enter(room).get(), ListenRoomFragment.class)).findViewById(R.id.tvMusicName);
        String song = await(() -> playing.getText().length() > 0 ? playing.getText().toString() : null);

        rooms.signIn("13900030502");
        TextView heard = root(fragment(rooms.enter(room).get(), ListenRoomFragment.class)).findViewById(R.id.tvMusicName);
        assertEquals(song, heard.getText().toString());
    }

    /** C22: the owner's invite (IM 1023 from the owner's device) asks the listener, who then takes the free mic. */
    @Test
    public void aListenerInvitedByTheOwnerTakesTheMic() {
        String owner = rooms.signIn("13900030503").uid;
        RoomBasicModel room = roomWithSheet(3, 1);
        rooms.enter(room);
        String listener = rooms.signIn("13900030504").uid;
        rooms.enter(room);

        ImRestApi.sendGroupCustom(room.getChatRoomId(), owner, "{\"type\":1023,\"data\":{\"toUid\":\"" + listener + "\"}}");
        await(() -> inDialog("你被房主邀请上麦，是否上麦"));
        tapInDialog("确定");
        await(() -> "排麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }
}
