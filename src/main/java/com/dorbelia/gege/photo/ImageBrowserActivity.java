package com.dorbelia.gege.photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bx.infrastructure.imageLoader.ImageLoader;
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
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        urls = intent.getStringArrayListExtra("urls");
        if (urls == null) {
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
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                ImageLoader.display(image, urls.get(position));
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        showIndex(0);
    }

    private void showIndex(int position) {
        // A single image needs no page counter.
        tvIndex.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        tvIndex.setText((position + 1) + "/" + urls.size());
    }
}
