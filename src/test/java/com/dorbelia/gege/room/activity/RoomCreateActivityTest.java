/*
 * Robolectric test of the room-creation form: it refuses to open without a music sheet, then opens
 * RoomActivity and stores the chosen sheet's name on the room. The form is started through its
 * static start on a bare FragmentActivity host, and the intent that start records is used to build
 * the form itself. The test runs under a 2000dp-tall screen qualifier.
 */
package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.HomeViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The full-screen form opens the owner's room with a chosen music sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomCreateActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void theOwnerOpensHisRoomOnlyWithASheet() {
        rooms.signIn("13900000901");
        RoomBasicModel created = rooms.createRoom("Form", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomCreateActivity.start(host, created.getRoomId(), 2);
        RoomCreateActivity form = Robolectric.buildActivity(RoomCreateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the sheet chips have loaded and the one with this label can be found, since
        // they arrive after setup.
        View sheet = await(() -> withText(form.findViewById(R.id.flowMusicSheet), "合唱必点"));
        tap(form.findViewById(R.id.tvOpenBtn));
        // Tapping open before any sheet is picked only shows this toast and starts nothing.
        assertEquals("请选择一个歌单吧", ShadowToast.getTextOfLatestToast());

        tap(sheet);
        tap(form.findViewById(R.id.tvOpenBtn));
        assertEquals(RoomActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        HomeViewModel home = RoomTestSupport.vm(HomeViewModel.class);
        // Reading the room back by its number confirms the pick was stored with the room, not only
        // shown on the form.
        home.loadRoomInfoByKey(0, created.getRoomNo());
        assertEquals("合唱必点", await(() -> home.getRoomInfo().getValue()).getRoomInfo().getMusicSheetName());
    }
}
