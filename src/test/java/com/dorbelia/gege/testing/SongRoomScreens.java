package com.dorbelia.gege.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.LoginResponseModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.room.adapter.KTVMusicPlatformAdapter;
import com.dorbelia.gege.room.download.MusicDownloadManager;
import com.dorbelia.gege.room.fragment.KtvRoomFragment;
import com.dorbelia.gege.room.fragment.ktv.KTVMusicPlatformBottomDialog;
import com.dorbelia.gege.room.fragment.ktv.KtvSheetSelectBottomFragment;
import com.dorbelia.gege.room.fragment.MatchRoomFragment;
import com.dorbelia.gege.room.fragment.SongSelectFragment;
import com.dorbelia.gege.room.state.RoomHelper;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
import com.dorbelia.gege.viewmodel.SongListViewModel;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import leavesc.hello.library.http.RequestParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finding the room's fragments and dialogs, and tapping list rows, for the KTV, listen and match room tests. */
public final class SongRoomScreens {

    private SongRoomScreens() {
    }

    /**
     * Hands FileDownloader its download service when it binds, as the system would (Robolectric binds services
     * without starting them); the downloads then run for real against the backend replacement.
     */
    public static void serveDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        // The app and its download service share this JVM, so FileDownloader's one message flow, which the new service
        // has just taken over: the app's side takes it back, as FileDownloader's launcher did in the JVM's first test.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The signed-in user opens a room of this type with this music sheet, as the room form sends it once a sheet is chosen. */
    public static RoomBasicModel roomWithSheet(int roomType, int sheetId) {
        RoomBasicModel basic = new RoomBasicModel();
        basic.setName("Evening");
        basic.setRoomType(roomType);
        basic.setMusicSheetId(sheetId);
        RoomViewModel2 create = RoomTestSupport.vm(RoomViewModel2.class);
        create.createRoom(basic);
        return RoomTestSupport.await(() -> create.getRoomCreate().getValue()).getRoomInfo();
    }

    /**
     * A listener of someone's match room taps "排麦" and queues with the first song of the room's sheet; the server
     * puts them on the mic. Returns the singer's room screen.
     */
    public static RoomActivity matchSinger(RoomTestSupport rooms) {
        rooms.signIn("13900030801");
        RoomBasicModel room = roomWithSheet(1, 2);
        rooms.enter(room);
        rooms.signIn("13900030802");
        RoomActivity screen = rooms.enter(room).get();
        root(fragment(screen, MatchRoomFragment.class)).findViewById(R.id.stvRowMicro).performClick();
        // With nobody queued yet, the queue opens the song list by itself.
        SongSelectFragment songs = fragment(screen, SongSelectFragment.class);
        tapRow(root(songs).findViewById(R.id.recyclerSong), 0);
        root(songs).findViewById(R.id.tvSortBtn).performClick();
        RoomTestSupport.await(() -> "排麦成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        return screen;
    }

    /**
     * The match room's game server moves the singer's turn on, flow by flow, until this flow (RoomMatchProcess type);
     * the screen takes each push (IM 1006) on the main thread. (While a song plays its progress ticks keep the main
     * thread busy, so this does not wait for it to settle.)
     */
    public static void matchFlowTo(RoomTestSupport rooms, int flow) {
        int now;
        do {
            now = rooms.server.nextMatchFlow(RoomHelper.getRoomId());
            shadowOf(Looper.getMainLooper()).idle();
        } while (now != flow);
    }

    /** Waits until a fragment of this type is added anywhere in the activity (dialogs and pages included). */
    /** The signed-in user opens a new KTV room and, from its queue panel (点歌台 → 点歌), the song search. */
    public static KTVMusicPlatformBottomDialog openKtvSearch(RoomTestSupport rooms) {
        RoomActivity room = rooms.enter(rooms.createRoom("Stage", 2)).get();
        RoomTestSupport.tap(root(fragment(room, KtvRoomFragment.class)).findViewById(R.id.flMusicPlatform));
        KTVMusicPlatformBottomDialog platform = fragment(room, KTVMusicPlatformBottomDialog.class);
        RoomTestSupport.tap(root(platform).findViewById(R.id.tvSortBtn));
        RoomTestSupport.tap(root(fragment(room, KtvSheetSelectBottomFragment.class)).findViewById(R.id.flSearch));
        return platform;
    }

    /** The first song of the queue panel, once one song is queued and its download has gone to the server. */
    public static String awaitQueuedSong(KTVMusicPlatformBottomDialog platform) {
        KTVMusicPlatformAdapter queue = (KTVMusicPlatformAdapter) ((RecyclerView) root(platform).findViewById(R.id.recyclerUser)).getAdapter();
        RoomTestSupport.await(() -> queue.getData().size() == 1 && MusicDownloadManager.getInstance().getSortCount() == 0 ? true : null);
        return queue.getData().get(0).getMusicName();
    }

    /** The signed-in user queues this catalogue song in the room, through the app's song list view model. */
    public static void queueSong(RoomBasicModel room, String yunid) {
        SongDetailModel song = new SongDetailModel();
        song.setYunid(yunid);
        song.setName("");
        SongListViewModel songs = RoomTestSupport.vm(SongListViewModel.class);
        songs.addSong(room.getRoomId(), 1, song);
        RoomTestSupport.await(() -> songs.getFirstResult().getValue());
    }

    /** On his own phone (no screen here) the user enters the room and queues this catalogue song. */
    public static void queueOnOtherPhone(LoginResponseModel user, int roomId, String yunid) {
        RoomTestSupport.onOtherPhone(user, api -> api.enterRoom(RequestParam.paramBuilder().putParam("roomId", roomId).build().getRequestBody()));
        RoomTestSupport.onOtherPhone(user, api -> api.applyMicOrChooseMusic(RequestParam.paramBuilder().putParam("roomId", roomId)
                .putParam("yunid", yunid).build().getRequestBody()));
    }

    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        return RoomTestSupport.await(() -> find(screen.getSupportFragmentManager(), type));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && root(f) != null) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The fragment's views: its own, or its dialog's for the dialogs that build their content in onCreateDialog. */
    public static View root(Fragment f) {
        if (f.getView() != null) return f.getView();
        Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Lays the list out and taps the row at this adapter position, as a finger would. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        RoomTestSupport.idle();
    }

    /** The laid-out view of the row at this adapter position. */
    public static View row(RecyclerView list, int position) {
        RoomTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position ? true : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
