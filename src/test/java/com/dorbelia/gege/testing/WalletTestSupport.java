package com.dorbelia.gege.testing;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.viewmodel.HomeViewModel;
import com.dorbelia.gege.viewmodel.RoomViewModel;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the wallet and gift tests share: earning notes, singing in a room, WeChat answering the app. */
public final class WalletTestSupport {

    private WalletTestSupport() {
    }

    /** The signed-in user signs in for the day, which pays notes. */
    public static void signForTheDay() {
        HomeViewModel home = vm(HomeViewModel.class);
        home.loadSign();
        await(() -> home.getSign().getValue());
    }

    /** The signed-in user opens a KTV room, enters it and takes the mic with a song. */
    public static RoomBasicModel singInANewRoom(RoomTestSupport rooms) {
        RoomBasicModel room = rooms.createRoom("Stage", 2);
        RoomViewModel enter = vm(RoomViewModel.class);
        enter.loadRoomDetailByKey(room.getRoomId(), "");
        await(() -> enter.getRoomDetail().getValue());
        SongDetailModel song = new SongDetailModel();
        song.setYunid("1001");
        song.setName("");
        SongListViewModel songs = vm(SongListViewModel.class);
        songs.addSong(room.getRoomId(), 1, song);
        await(() -> songs.getFirstResult().getValue());
        return room;
    }

    /** WeChat answers a request by starting the app's entry activity through the SDK's channel. */
    public static void replyFromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Robolectric.buildActivity(entry, intent).setup();
    }
}
