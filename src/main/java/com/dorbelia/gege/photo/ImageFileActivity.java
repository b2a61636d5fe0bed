/*
 * Lists picture folders and opens the chosen one in the photo screen, then passes any pick made
 * there back unchanged to the screen that started this one. The folder list travels through a
 * static field that startForResult sets, not through the intent. The request code does travel in
 * the intent, is reused to launch the folder's photo screen, and is matched when that screen
 * answers.
 */
package com.dorbelia.gege.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.model.media.MediaBucket;
import com.dorbelia.gege.photo.util.MediaHelper;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import java.util.ArrayList;

/**
 * 相册文件夹列表：选一个文件夹后看其全部图片，选图结果原样返回给相册页
 */
public class ImageFileActivity extends GegeBaseActivity {

    /**
     * Shared by every instance and replaced on each startForResult call; the adapter reads this
     * same list, so it has to be set before the activity starts.
     */
    private static ArrayList<MediaBucket> buckets = new ArrayList<>();

    private ListView lvFolders;
    private TextView tvCancel;
    private int requestCode;

    /**
     * Only pictures are listed (MediaType.PIC is the only type). The folder list is handed over
     * in memory, as it is already loaded.
     */
    public static void startForResult(Activity activity, ArrayList<MediaBucket> mediaBuckets, MediaHelper.MediaType mediaType, int requestCode) {
        // A null list becomes an empty one, so the adapter and the click handler never meet null.
        buckets = mediaBuckets != null ? mediaBuckets : new ArrayList<>();
        Intent intent = new Intent(activity, ImageFileActivity.class);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // 3000 applies only when the extra is missing.
        requestCode = intent.getIntExtra("requestCode", 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_file;
    }

    @Override
    protected void initView() {
        lvFolders = findViewById(R.id.lvFolders);
        tvCancel = findViewById(R.id.tvCancel);
        // Finishing without setResult gives the caller a cancelled result with no data.
        tvCancel.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        lvFolders.setAdapter(new ArrayAdapter<MediaBucket>(this, android.R.layout.simple_list_item_1, buckets) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                MediaBucket bucket = getItem(position);
                // Uses the loaded image list's size when there is one, else the stored count; a
                // bucket named Camera holding 12 images shows Camera（12）.
                int count = bucket.imageList != null ? bucket.imageList.size() : bucket.count;
                row.setText(bucket.bucketName + "（" + count + "）");
                return row;
            }
        });
        lvFolders.setOnItemClickListener((parent, view, position, id) -> {
            MediaBucket bucket = buckets.get(position);
            // Passing the same request code on lets onActivityResult recognise this screen's
            // answer.
            ShowAllPhotoActivity.startForResult(this, bucket.bucketName, bucket.imageList, requestCode);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick in the folder goes straight back to the album.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Other codes and cancelled results keep the folder list open for another choice.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
