package com.dorbelia.gege.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.viewmodel.RoomViewModel2;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Waits until a fragment of this type is added anywhere in the activity (dialogs and pages included). */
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
