/*
 * Checks the update check on the settings screen against the test backend. With nothing published,
 * the click only shows the newest-version toast. Once publishVersion has stored a version and an
 * APK, the click offers it in a dialog showing its content text. Update-now then shows a download
 * toast and a progress MaterialDialog, and enqueues a DownloadManager request. The request is
 * found by the id AppUpdater saved, and its URI is fetched and compared byte for byte with the
 * published APK.
 */
package com.dorbelia.gege.update;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.set.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The update check from the settings screen, against the backend replacement's published version. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    /**
     * Besides signing in, the rule exposes the server whose published version the app's check
     * reads.
     */
    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void aManualCheckWhenUpToDateSaysItIsTheNewestVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvCheckUpdate).performClick();
        // The toast is read through await, as it follows the server's answer rather than the click
        // itself.
        assertEquals(settings.getString(R.string.newest_version), await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void aPublishedVersionIsOfferedAndItsApkDownloadedFromTheServer() throws Exception {
        byte[] apk = "a newer build".getBytes(StandardCharsets.UTF_8);
        // The content text is what the offer dialog must show, and apk is what the download
        // address must return.
        backend.server.publishVersion(2, "1.1", "Faster rooms", true, apk);
        // The device's download service, which the app checks is enabled.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvCheckUpdate).performClick();
        Dialog offer = await(ShadowDialog::getLatestDialog);
        assertEquals("Faster rooms", ((TextView) offer.findViewById(R.id.tvUpdateContent)).getText().toString());

        offer.findViewById(R.id.btnUpdateNow).performClick();
        // Read without await: the download toast is already there right after the click.
        assertEquals("正在下载，查看详情请看通知栏", ShadowToast.getTextOfLatestToast());
        // The latest dialog is now the progress MaterialDialog, which replaced the offer as the
        // newest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        DownloadManager manager = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is looked up by the id AppUpdater saved. This ties it to the app's own
        // enqueue, and Shadow.extract gives access to the request's URI.
        ShadowDownloadManager.ShadowRequest request =
                Shadow.extract(shadowOf(manager).getRequest(AppUpdater.getInstance().getSavedDownloadId()));
        // The system download service's part: fetch the APK from the address the app asked for.
        byte[] fetched;
        // Opening the URI from the request shows that it points at the test server's copy of the
        // APK.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            fetched = in.readAllBytes();
        }
        assertArrayEquals(apk, fetched);
    }
}
