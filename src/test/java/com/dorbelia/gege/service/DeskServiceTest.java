/*
 * Follows the room's service chain under Robolectric, which records service starts and stops
 * without running them. Entering a room records a start of DeskService, which the test then runs
 * by hand. That service goes to the foreground and starts CancelNoticeService, which stops itself
 * with its foreground notice removed. Destroying the room records a stop of DeskService.
 */
package com.dorbelia.gege.service;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The room's notice service (H6): a room keeps the app in the foreground, the notice is dropped again at once. */
@RunWith(RobolectricTestRunner.class)
public class DeskServiceTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void aRoomStartsTheServiceWhoseNoticeIsDroppedAndStopsItWhenClosed() {
        Application app = RuntimeEnvironment.getApplication();
        rooms.signIn("13900000081");
        ActivityController<RoomActivity> room = rooms.enter(rooms.createRoom("Night shift", 2));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DeskService.class.getName(), start.getComponent().getClassName());
        assertEquals("intent.service.cancel.notice", start.getAction());

        // Builds the service from the recorded intent and delivers onStartCommand with flags 0 and
        // start id 1, as the system would after a start.
        DeskService desk = Robolectric.buildService(DeskService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(desk).getLastForegroundNotification());
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals(CancelNoticeService.class.getName(), cancel.getComponent().getClassName());
        CancelNoticeService notice = Robolectric.buildService(CancelNoticeService.class, cancel).create().startCommand(0, 1).get();
        // Polls the main looper for up to 10 seconds until the service has stopped itself.
        await(() -> shadowOf(notice).isStoppedBySelf() ? true : null);
        assertTrue(shadowOf(notice).isForegroundStopped());

        // Only the activity's teardown is driven here, so the stop recorded next comes from the
        // room screen going away.
        room.pause().stop().destroy();
        assertEquals(DeskService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
