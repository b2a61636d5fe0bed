/*
 * Full-screen image viewer. start passes a list of image URLs in the intent, and handleIntent
 * reads it back. initData pages through the list with a counter, and tapping an image closes the
 * screen. initData needs both the list from handleIntent and the views from initView.
 */
package com.dorbelia.gege.photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bx.uiframework.widget.ImagePagerAdapter;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;

import java.util.ArrayList;

/**
 * 大图查看：左右翻看传入的图片地址，点击图片关闭
 */
public class ImageBrowserActivity extends GegeBaseActivity {

    private ViewPager vpImages;
    private TextView tvIndex;
    private ArrayList<String> urls;

    public static void start(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        // The key "urls" must match the one handleIntent reads.
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        urls = intent.getStringArrayListExtra("urls");
        if (urls == null) {
            // A missing extra becomes an empty list, so the adapter and counter never see null.
            urls = new ArrayList<>();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void initView() {
        vpImages = findViewById(R.id.vpImages);
        tvIndex = findViewById(R.id.tvIndex);
    }

    @Override
    protected void initData() {
        vpImages.setAdapter(new ImagePagerAdapter(urls, ImageView.ScaleType.FIT_CENTER, v -> finish()));
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // No page-change callback fires for the first page, so the counter is set here directly.
        showIndex(0);
    }

    private void showIndex(int position) {
        // A single image needs no page counter.
        tvIndex.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        // Page numbers are shown from 1: the second of 5 images reads "2/5".
        tvIndex.setText((position + 1) + "/" + urls.size());
    }
}
