/*
 * A listener's screen follows a rob-mic game driven from the owner's side. onOwnersPhone switches
 * the session to the owner, runs one RoomMusicViewModel call, waits for its LiveData answer and
 * switches back to the listener. The test steps the game through four questions, lets the first
 * one time out, grabs the last one and reads the ranking. owner and me are set by the test before
 * any onOwnersPhone call, which needs both.
 */
package com.dorbelia.gege.room.fragment.robmic;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.SongRoomScreens.fragment;
import static com.dorbelia.gege.testing.SongRoomScreens.root;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.prefs.SpUtils;
import com.bx.core.user.UserSession;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.audio.AgoraManager;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.RoomMusicViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RobMicRoundsTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    /**
     * owner is read for the switch to the owner and me for the switch back, so both must be set
     * before the helper runs.
     */
    private LoginResponseModel owner, me;

    /** A listener in the room follows the owner's rob-mic game round by round and sees the final ranking; a round nobody grabs ends on its own. */
    @Test
    public void aListenerFollowsTheRoundsAndSeesTheRanking() {
        owner = rooms.signIn("13900032101");
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        // Loaded and awaited while still signed in as the owner, before the listener signs in.
        RoomViewModel detail = vm(RoomViewModel.class);
        detail.loadRoomDetailByKey(room.getRoomId(), "");
        await(() -> detail.getRoomDetail().getValue());
        me = rooms.signIn("13900032102");
        // Set before enter(), so the value is already stored when the screen starts.
        SpUtils.putValue("key_ktv_use_guide", true); // the KTV guide was seen on an earlier visit
        RoomActivity screen = rooms.enter(room).get();

        int id = room.getRoomId();
        // Switching the mode and loading the first page are both awaited. After that the screen
        // shows question 1 of 4.
        onOwnersPhone(m -> m.changeMusicMode(id, 2), RoomMusicViewModel::getModeChange);
        onOwnersPhone(m -> m.loadMusicByPage(id, 2), RoomMusicViewModel::getResultB);
        TextView position = screen.findViewById(R.id.tvSecondMusicPosition);
        // Both the text and visibility must match, because the label may hold stale text while
        // hidden.
        await(() -> "1/4".equals(position.getText().toString()) && position.isShown() ? true : null);
        // the first question plays a song's prelude, the last asks in words
        TextView question = screen.findViewById(R.id.tvSecondTitle);
        assertEquals("听前奏抢唱", question.getText().toString());
        assertTrue(AgoraManager.getInstance().getRtcEngine().isAudioMixing());
        // nobody grabs the first question: when its 15 s countdown runs out its result shows, then the second comes up
        TextView noOne = screen.findViewById(R.id.tvNoOneMusicPosition);
        // A longer wait than the default, above the 15 s countdown.
        await(() -> "1/4".equals(noOne.getText().toString()) && noOne.isShown() ? true : null, 20_000);
        await(() -> "2/4".equals(position.getText().toString()) && position.isShown() ? true : null);

        // Each artist load moves the game on by one question, so rounds 3 and 4 each take one
        // call. next is a final local so the lambda can capture it.
        for (int round = 3; round <= 4; round++) {
            onOwnersPhone(m -> m.loadMusicByArtist(id, "", ""), RoomMusicViewModel::getBaseModel);
            String next = round + "/4";
            await(() -> next.equals(position.getText().toString()) && position.isShown() ? true : null);
        }
        assertEquals("看题抢唱", question.getText().toString());
        // The listener grabs the last question, and the singer's name appears once the grab is
        // taken.
        tap(screen.findViewById(R.id.lotRobMic));
        TextView singer = screen.findViewById(R.id.tvSecondNickname);
        await(() -> singer.isShown() ? true : null);
        // These two owner calls end the last question and the game, after which the result
        // fragment holds the ranking.
        onOwnersPhone(m -> m.loadMusicByName(id, ""), RoomMusicViewModel::getResultE);
        onOwnersPhone(m -> m.loadMusicByArtist(id, "", ""), RoomMusicViewModel::getBaseModel);

        View first = row(root(fragment(screen, RobMicResultFragment.class)).findViewById(R.id.recyclerView), 0);
        assertEquals(singer.getText().toString(), ((TextView) first.findViewById(R.id.tvNickname)).getText().toString());
        // The grabbing listener is first in the ranking, with a count of 1.
        assertEquals("1", ((TextView) first.findViewById(R.id.tvLoveCount)).getText().toString());
    }

    /** The owner does this on his own phone (the same app and server); this phone stays signed in. */
    private <T> void onOwnersPhone(Consumer<RoomMusicViewModel> call, Function<RoomMusicViewModel, LiveData<T>> answer) {
        // The session decides who the view model's requests act as. The view model is taken after
        // the switch, and the listener's session is restored once the answer arrives.
        UserSession.getInstance().saveSession(owner.token, owner.uid);
        RoomMusicViewModel phone = vm(RoomMusicViewModel.class);
        call.accept(phone);
        await(() -> answer.apply(phone).getValue());
        UserSession.getInstance().saveSession(me.token, me.uid);
    }
}
