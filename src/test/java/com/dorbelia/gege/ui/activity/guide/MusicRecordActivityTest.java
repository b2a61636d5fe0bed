/*
 * Walks the newbie guide's singing path with recording permission granted. Picking the guide's
 * second song opens the record screen with its lyrics. About thirty seconds are recorded on the
 * main looper's virtual clock. The upload shows a toast, opens NewbieGuideFinishActivity with
 * comeFrom 3 and finishes the guide. The uploaded file's URL is read back from the shared
 * RequestParams and fetched from the test backend to prove it holds data.
 */
package com.dorbelia.gege.ui.activity.guide;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import static com.dorbelia.gege.testing.SongRoomScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dorbelia.gege.R;
import com.dorbelia.gege.manager.RequestParams;
import com.dorbelia.gege.testing.NumericAddressShadow;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.view.lrcview.LrcView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddressShadow.class)
public class MusicRecordActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void aSongSungForThirtySecondsIsUploadedAndLeadsToThePacket() throws Exception {
        // Granted before any screen is built, so the record button can record without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<NewbieGuideActivity> guideScreen = Robolectric.buildActivity(NewbieGuideActivity.class).setup();
        NewbieGuideActivity guide = guideScreen.get();
        // Row 0 is the free-singing entry, so row 1 is the first red-packet song.
        tap(row(guide.findViewById(R.id.revSong), 1));
        tap(guide.findViewById(R.id.ivBtnSing));
        MusicRecordActivity record = Robolectric.buildActivity(MusicRecordActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        LrcView lyrics = record.findViewById(R.id.lrcView);
        // The lyrics count as loaded once the next line has a positive time.
        await(() -> lyrics.getNextLineTime() > 0 ? true : null);

        tap(record.findViewById(R.id.imgRecord));
        // 31 seconds of virtual time pass on the main looper, past the thirty the test needs. The
        // lyrics must then have moved beyond 27 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(lyrics.getNextLineTime() > 27_000);
        // A second tap on the same button stops the recording before the upload.
        tap(record.findViewById(R.id.imgRecord));
        tap(record.findViewById(R.id.btnUpload));

        assertEquals("上传成功", await(ShadowToast::getTextOfLatestToast));
        Intent finish = await(() -> shadowOf(record).peekNextStartedActivity());
        assertEquals(NewbieGuideFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(3, finish.getIntExtra("comeFrom", 0));
        // the upload closes the guide behind; a device then destroys it, so it hears no later WeChat login
        assertTrue(guide.isFinishing());
        guideScreen.destroy();
        // After the upload, RequestParams holds the file's URL under fileName, and it must point
        // at the test backend.
        String url = RequestParams.getInstance().getParams().get("fileName");
        assertTrue(url.startsWith(backend.server.baseUrl()));
        try (InputStream uploaded = new URL(url).openStream()) {
            assertTrue(uploaded.readAllBytes().length > 0);
        }
    }
}
