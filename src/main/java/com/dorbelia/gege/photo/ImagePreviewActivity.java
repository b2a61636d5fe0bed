/*
 * Shows the image at the given path and returns that same path under imagepath when the user
 * confirms. Cancelling finishes without setting a result, so the caller sees a cancelled result
 * and no data.
 */
package com.dorbelia.gege.photo;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

/**
 * 单张图片预览：确定后把图片路径作为 imagepath 返回，取消则不返回结果
 */
public class ImagePreviewActivity extends GegeBaseActivity {

    private ImageView ivPreview;
    private TextView tvConfirm;
    private TextView tvCancel;
    private String imagePath;

    /**
     * The two flags belong to picker modes no screen uses yet (every caller passes false); the
     * preview is the same either way.
     */
    public static void startForResult(Activity activity, String imagePath, int requestCode, boolean fromCamera, boolean original) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("imagepath", imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        imagePath = intent.getStringExtra("imagepath");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        ivPreview = findViewById(R.id.ivPreview);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm.setOnClickListener(v -> {
            Intent data = new Intent();
            // The result uses the same key as the launch extra, so the caller reads the path back
            // the way it passed it in.
            data.putExtra("imagepath", imagePath);
            setResult(RESULT_OK, data);
            finish();
        });
        tvCancel.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        ImageLoader.display(ivPreview, imagePath);
    }
}
