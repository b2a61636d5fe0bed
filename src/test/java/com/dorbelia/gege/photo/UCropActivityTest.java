package com.dorbelia.gege.photo;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.photo.crop.CropResultParser;

import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Cropping a picked photo (G4), as the profile and room screens start it with a square frame. */
@RunWith(RobolectricTestRunner.class)
public class UCropActivityTest {
    public static class Dbg extends UCropActivity { @Override public void finish() { new Throwable("DBGFIN").printStackTrace(System.out); super.finish(); } }

    @Test
    public void aConfirmedCropReturnsASquareImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("DBGX " + t); e.printStackTrace(System.out); });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = new File(host.getCacheDir(), "photo.png");
        AlbumActivityTest.writeImage(photo, Color.RED);
        UCropActivity.start(host, new UCropActivity.Params("DestinationSquare", photo.getAbsolutePath()));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(Dbg.class, intent).setup().get();
        com.dorbelia.gege.testing.RoomTestSupport.idle(); com.dorbelia.gege.testing.RoomTestSupport.idle();
        String dst = com.dorbelia.gege.dialog.PhotoUtils.createCacheFilePath();
        System.out.println("DBG2 dst=" + dst + " ok=" + com.dorbelia.gege.dialog.PhotoUtils.compressImage(host, photo.getAbsolutePath(), dst));
        System.out.println("DBG finishing=" + crop.isFinishing() + " code=" + shadowOf(crop).getResultCode() + " intent=" + shadowOf(crop).getResultIntent() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " cache=" + java.util.Arrays.toString(new File(com.bx.infrastructure.common.utils.FileUtils.getAppRootDir() + "imagescache").list()));
        for (int i = 0; i < 30; i++) com.dorbelia.gege.testing.RoomTestSupport.idle();
        System.out.println("DBG3 finishing=" + crop.isFinishing() + " code=" + shadowOf(crop).getResultCode() + " intent=" + shadowOf(crop).getResultIntent() + " bm=" + ((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView().getDrawable());
        if (shadowOf(crop).getResultIntent() != null) ((Throwable) shadowOf(crop).getResultIntent().getSerializableExtra("com.dorbelia.gege.Error")).printStackTrace(System.out);
        await(((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView()::getViewBitmap);

        crop.findViewById(R.id.confirm).performClick();
        await(() -> crop.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri output = CropResultParser.getOutput(shadowOf(crop).getResultIntent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), size);
        assertEquals(size.outWidth, size.outHeight);
    }
}
