/*
 * Full-screen pager over the images that MediaSelectionManager holds for the current folder. The
 * intent carries only the start position, so the manager must already hold that folder's images
 * when start is called. The activity opens with a scale-up from the tapped thumbnail and finishes
 * on any photo tap.
 */
package com.bx.uiframework.imagepick.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.adapter.PreviewPagerAdapter;
import com.bx.uiframework.imagepick.data.MediaSelectionManager;

/**
 * Full-screen pager over the images of the current folder, opened at the tapped one; a tap on the
 * photo closes it.
 */
public class ImageFolderPreviewActivity extends AppCompatActivity {

    private static final String EXTRA_POSITION = "position";

    /** Opens the preview at position, growing out of the tapped thumbnail. */
    public static void start(Activity activity, ImageView thumbView, int requestCode, int position) {
        Intent intent = new Intent(activity, ImageFolderPreviewActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // The animation grows from the thumbnail's whole bounds, from (0,0) to its width and
        // height, so the view should already be laid out.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(thumbView, 0, 0,
                thumbView.getWidth(), thumbView.getHeight());
        activity.startActivityForResult(intent, requestCode, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folder_preview);
        ViewPager pager = findViewById(R.id.vp_preview);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(MediaSelectionManager.getInstance().getFolderImages());
        // Any tap on the photo closes the preview; the tap coordinates are not used.
        adapter.setListener((view, x, y) -> finish());
        pager.setAdapter(adapter);
        // A negative position is clamped to 0, and ViewPager caps a position past the end itself;
        // false jumps there without the scroll animation.
        pager.setCurrentItem(Math.max(0, getIntent().getIntExtra(EXTRA_POSITION, 0)), false);
    }
}
