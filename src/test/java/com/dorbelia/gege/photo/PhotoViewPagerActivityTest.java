/*
 * Checks the photo preview pager under Robolectric. Three solid PNGs are written, and the pager is
 * started at position 1 from a plain host. The screen is built from the recorded intent and
 * recreated at once, so the checks run on the rebuilt screen. After paging to the last photo,
 * tapping the send title must return that photo's path.
 */
package com.dorbelia.gege.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.media.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The preview pager (G2): opened at a tapped photo, it pages through the folder and returns the photo shown. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewPagerActivityTest {

    @Test
    public void thePagerOpensAtTheTappedPhotoAndReturnsThePhotoShown() throws Exception {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page" + i + ".png");
            // Adding i × 0x40 to the base colour gives each page a different colour.
            AlbumActivityTest.writeImage(file, 0xFF102030 + i * 0x40);
            MediaItem item = new MediaItem();
            item.Id = String.valueOf(i);
            item.filePath = file.getAbsolutePath();
            items.add(item);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The last argument is the starting page, so the rebuilt pager must still show page 1.
        PhotoViewPagerActivity.startAtPosition(host, items, 3000, 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The system rebuilds the screen (say, on rotation); the rebuilt pager still holds the photos.
        PhotoViewPagerActivity pager = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().recreate().get();
        ViewPager pages = pager.findViewById(R.id.viewPhotoPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // Moves to page 2 before sending, so the result reflects the page shown and not the
        // starting one.
        pages.setCurrentItem(2);
        pager.findViewById(R.id.tvTitleSendPhoto).performClick();
        assertEquals(items.get(2).filePath, shadowOf(pager).getResultIntent().getStringExtra("imagepath"));
    }
}
