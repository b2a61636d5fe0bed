/*
 * Checks the crop screen under Robolectric's native graphics, so that bitmaps are really decoded
 * and encoded. A red PNG is cropped with the square destination preset. The test waits until the
 * crop view holds a bitmap, confirms, and waits for the screen to finish with RESULT_OK. It then
 * decodes only the size of the output file and requires a square.
 */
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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UCropActivityTest {

    @Test
    public void aConfirmedCropReturnsASquareImage() throws Exception {
        // External storage is reported as mounted before the crop screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = new File(host.getCacheDir(), "photo.png");
        AlbumActivityTest.writeImage(photo, Color.RED);
        UCropActivity.start(host, new UCropActivity.Params("DestinationSquare", photo.getAbsolutePath()));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        // Confirming before the crop view has a bitmap would have nothing to crop, so the test
        // waits for one.
        await(((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView()::getViewBitmap);

        crop.findViewById(R.id.confirm).performClick();
        // The crop is saved without blocking, so the screen only finishes after that work has run.
        await(() -> crop.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // CropResultParser reads the output file's Uri from the result intent.
        Uri output = CropResultParser.getOutput(shadowOf(crop).getResultIntent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight, which is all the square check needs.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), size);
        assertEquals(size.outWidth, size.outHeight);
    }
}
