/*
 * Builds a UserAvatarView inside a plain FragmentActivity and points it at a real PNG written into
 * the cache dir. A click on rippleImage leaves an Intent on the host. The test builds
 * ImageBrowserActivity from that Intent, so the browser gets the avatar's data as the app would
 * pass it. It then checks for exactly one page, a hidden index label, and closing on a tap.
 */
package com.dorbelia.gege.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorbelia.gege.R;
import com.dorbelia.gege.photo.AlbumActivityTest;
import com.dorbelia.gege.photo.ImageBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A tap on an avatar opens the full-size viewer (G6); a tap on the image closes it. */
@RunWith(RobolectricTestRunner.class)
public class UserAvatarViewTest {

    @Test
    public void aTapOnTheAvatarShowsItFullSize() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserAvatarView avatar = new UserAvatarView(host);
        host.setContentView(avatar);
        File face = new File(host.getCacheDir(), "face.png");
        // A real decodable file is written so the avatar path is not dangling.
        AlbumActivityTest.writeImage(face, Color.GREEN);
        avatar.setAvatar(face.getAbsolutePath());
        avatar.findViewById(R.id.rippleImage).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        ViewPager pages = browser.findViewById(R.id.vpImages);
        assertEquals(1, pages.getAdapter().getCount());
        // With a single image, the index label is GONE.
        assertEquals(View.GONE, ((TextView) browser.findViewById(R.id.tvIndex)).getVisibility());
        // The only page's view is tapped; a tap on the image must finish the browser.
        pages.getChildAt(0).performClick();
        assertTrue(browser.isFinishing());
    }
}
