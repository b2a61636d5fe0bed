/*
 * Exercises the photo picker under Robolectric, with no device media. setUp clears two static
 * caches that would hold the previous test's application, turns on the camera feature, and
 * registers MediaRows as the MediaStore provider. MediaRows serves three PNG images written to the
 * cache folder: Camera at 300, Screenshots at 200 and Camera at 100, newest first. The tests open
 * the album through PhotoUtils.openAlbum, follow the folder list and the folder grid, and use the
 * camera tile. Each result is passed back by hand with receiveResult, and the returned "imagepath"
 * is compared with the paths list.
 */
package com.dorbelia.gege.photo;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.dorbelia.gege.R;
import com.dorbelia.gege.dialog.AlbumSelectionState;
import com.dorbelia.gege.dialog.PhotoUtils;
import com.dorbelia.gege.model.media.MediaBucket;
import com.dorbelia.gege.model.media.MediaItem;
import com.dorbelia.gege.photo.util.MediaHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The album picker (G1), its folders and a folder's photos (G3) and the camera entry (G5), from PhotoUtils.openAlbum. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** A capture time in milliseconds, as MediaStore keeps it (November 2023). */
    private static final long TAKEN = 1_700_000_000_000L;

    /**
     * Absolute paths in the order addImage wrote them. Index 0 is Camera at 300, 1 is Screenshots
     * at 200 and 2 is Camera at 100, the same order as the cursor rows.
     */
    private final List<String> paths = new ArrayList<>();
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        // The helper keeps the first application's resolver; each test runs in a new application.
        Field helper = MediaHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Nulls the static MediaHelper instance through reflection, so the next use builds one on
        // this test's application.
        helper.set(null, null);
        // So does FileProvider with the first application's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Reports a camera, so the camera tile is offered and can start a capture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title",
                "_size", "bucket_display_name", "datetaken", "date_added"});
        // As MediaStore answers: newest first.
        addImage(rows, "Camera", 300);
        addImage(rows, "Screenshots", 200);
        addImage(rows, "Camera", 100);
        // Robolectric creates the provider instance itself, so the rows are handed over through a
        // static field before it is built.
        MediaRows.images = rows;
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theAlbumShowsTheCameraThenTheImagesNewestFirstAndReturnsTheOneTapped() {
        AlbumActivity album = openAlbum();
        GridView grid = album.findViewById(R.id.gvPhotoView);
        // Four cells are the camera tile at 0 plus the three images. Cell 2 is therefore the
        // second image, taken at TAKEN + 200 × 1000 = TAKEN + 200_000 ms.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(TAKEN + 200_000L, ((MediaItem) grid.getAdapter().getItem(2)).dateTaken);
        grid.performItemClick(null, 2, 2);
        assertTrue(album.isFinishing());
        // Tapping cell 2 picks paths.get(1), the Screenshots image, and closes the album with it.
        assertEquals(paths.get(1), shadowOf(album).getResultIntent().getStringExtra("imagepath"));
    }

    @Test
    public void aPhotoPickedInAFolderComesBackThroughTheFolderListToTheAlbum() {
        AlbumActivity album = openAlbum();
        // Going back from the album starts the folder list for a result instead of leaving.
        album.onBackPressedSupport();
        ShadowActivity.IntentForResult folders = shadowOf(album).getNextStartedActivityForResult();
        ImageFileActivity folderList = Robolectric.buildActivity(ImageFileActivity.class, folders.intent).setup().get();
        ListView list = folderList.findViewById(R.id.lvFolders);
        // The folder order is not fixed, so the Camera folder's index is found from the first
        // item. Its label shows its two images.
        int camera = ((MediaBucket) list.getAdapter().getItem(0)).bucketName.equals("Camera") ? 0 : 1;
        assertEquals("Camera（2）", ((TextView) list.getAdapter().getView(camera, null, list)).getText().toString());
        list.performItemClick(null, camera, camera);

        ShadowActivity.IntentForResult photos = shadowOf(folderList).getNextStartedActivityForResult();
        ShowAllPhotoActivity folder = Robolectric.buildActivity(ShowAllPhotoActivity.class, photos.intent).setup().get();
        GridView grid = folder.findViewById(R.id.gridViewShowAllphoto);
        // Three cells are the camera tile plus the Camera folder's two images. Position 1 is its
        // newer image, paths.get(0).
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent picked = shadowOf(folder).getResultIntent();
        // Each screen's result is delivered to the one below by hand: the folder grid to the
        // folder list, then the folder list to the album.
        shadowOf(folderList).receiveResult(photos.intent, Activity.RESULT_OK, picked);
        shadowOf(album).receiveResult(folders.intent, Activity.RESULT_OK, shadowOf(folderList).getResultIntent());
        assertTrue(album.isFinishing());
        assertEquals(paths.get(0), shadowOf(album).getResultIntent().getStringExtra("imagepath"));
    }

    @Test
    public void theCameraTileTakesAPhotoAndReturnsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlbumActivity album = openAlbum();
        ((GridView) album.findViewById(R.id.gvPhotoView)).performItemClick(null, 0, 0);
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture must use ACTION_IMAGE_CAPTURE with request code 3001 for the album to accept
        // the answer below.
        assertEquals(3001, capture.requestCode);
        // Writes a real PNG at the path the album asked the camera to fill, then answers RESULT_OK
        // with an empty intent. The returned path must be that same file.
        writeImage(new File(album.getImagePath()), Color.BLUE);
        shadowOf(album).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(album.getImagePath(), shadowOf(album).getResultIntent().getStringExtra("imagepath"));
    }

    @Test
    public void aFolderRebuiltWhileTheCameraIsOpenKeepsItsPhotosAndReturnsTheNewOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears the album's shared selection state, since this test starts the folder grid
        // directly and not through openAlbum.
        AlbumSelectionState.resetAlbumState();
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String path : paths) {
            MediaItem item = new MediaItem();
            item.Id = path;
            item.filePath = path;
            items.add(item);
        }
        // The items reuse the three cached images, with each path doubling as the id.
        ShowAllPhotoActivity.startForResult(host, "Camera", items, 1);
        ActivityController<ShowAllPhotoActivity> folder = Robolectric.buildActivity(ShowAllPhotoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        GridView grid = folder.get().findViewById(R.id.gridViewShowAllphoto);
        // Cell 0 of the folder grid is its camera tile.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(folder.get()).getNextStartedActivityForResult();
        String photo = folder.get().getCameraPath();
        writeImage(new File(photo), Color.BLUE);

        // The system rebuilds the folder screen (say, on rotation) before the camera answers.
        ShowAllPhotoActivity rebuilt = folder.recreate().get();
        // After recreation the grid still has the camera tile plus the three photos. The camera
        // answer sent to the rebuilt screen must return the path chosen before the rebuild.
        assertEquals(4, ((GridView) rebuilt.findViewById(R.id.gridViewShowAllphoto)).getAdapter().getCount());
        shadowOf(rebuilt).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(photo, shadowOf(rebuilt).getResultIntent().getStringExtra("imagepath"));
    }

    @Test
    public void withoutAnSdCardTheCameraSaysSoAndStartsNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AlbumActivity album = openAlbum();
        ((GridView) album.findViewById(R.id.gvPhotoView)).performItemClick(null, 0, 0);
        idle();
        // With the card removed, the camera tile must toast this text and start no activity, even
        // though the camera permission is granted.
        assertEquals("SD卡不存在，不能拍照", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(album).getNextStartedActivityForResult());
    }

    /**
     * Opens the album the way the app does, builds it from the recorded intent, and waits until
     * its grid has an adapter, so that callers can read cells at once.
     */
    private AlbumActivity openAlbum() {
        PhotoUtils.openAlbum(host, true);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.gvPhotoView);
        await(grid::getAdapter);
        idle();
        return album;
    }

    /**
     * Writes one image file and adds its row. The colour's red part is dateAdded % 256, so for 300
     * it is 44. The row id is the new paths size, 1 to 3. Rows in one bucket share the bucket
     * name's hash code as bucket_id. datetaken is TAKEN plus dateAdded seconds.
     */
    private void addImage(MatrixCursor rows, String bucket, int dateAdded) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + paths.size() + ".png");
        writeImage(file, Color.rgb(dateAdded % 256, 80, 160));
        paths.add(file.getAbsolutePath());
        rows.addRow(new Object[]{paths.size(), bucket.hashCode(), null, file.getAbsolutePath(), file.getName(), file.getName(),
                file.length(), bucket, TAKEN + dateAdded * 1000L, dateAdded});
    }

    /** The device's MediaStore: its images table holds the rows the test made. */
    public static class MediaRows extends ContentProvider {
        /**
         * Set in setUp before the provider is created, and shared by every instance of the class.
         */
        static Cursor images;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Only the external images URI has rows; any other query gets null.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Saves a solid 64 × 48 PNG of the given colour, overwriting the file. The other photo tests
     * also use it to make real images.
     */
    public static void writeImage(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
