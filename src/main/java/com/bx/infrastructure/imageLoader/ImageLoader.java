/*
 * Static helpers that load images into ImageViews, blur images into RxJava Flowables and download
 * files through Glide. The display methods turn their arguments into an ImageOptions, build Glide
 * RequestOptions from it and finish in displayWithOptions, which skips views whose context is a
 * destroyed activity. The blur methods load with the application context into a CustomTarget and
 * push each delivered drawable into the Flowable's emitter. downloadFile blocks on Glide for a
 * File inside an Observable.
 */
package com.bx.infrastructure.imageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bx.infrastructure.common.AppContext;
import com.bx.infrastructure.rx.RxTransformers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;

public class ImageLoader {

    /**
     * 创建一个Flowable,处理后放入模糊后的图片
     */
    public static Flowable<Drawable> loadDrawable(final String url) {
        // BUFFER holds drawables until the subscriber requests them. Emissions come only from
        // onResourceReady, so a failed load emits nothing, and nothing here calls onComplete.
        return Flowable
                .create(e -> {
                    blurIntoEmitterDefault(url, e);
                }, BackpressureStrategy.BUFFER);
    }

    /**
     * placeholder serves both while loading and on failure. blurRadius goes to BlurTransformation
     * with sampling 1, so the image is blurred at full size.
     */
    public static Flowable<Drawable> loadBlurDrawable(final String url, final int blurRadius, final int placeholder) {
        return Flowable
                .create(e -> {
                    blurIntoEmitter(url, placeholder, blurRadius, e);
                }, BackpressureStrategy.BUFFER);
    }

    private static void blurIntoEmitter(String url, int placeholder, int blurRadius, FlowableEmitter<Drawable> e) throws Exception {
        // The application context ties the load to the application's lifecycle rather than to an
        // Activity's, so closing a screen does not cancel it.
        GlideProvider.with(AppContext.getContext()).loadString(url)
                .applyOptionalCenterInside()
                .applyErrorResId(placeholder)
                .applyPlaceholderRes(placeholder)
                .applyTransform(new BlurTransformation(blurRadius, 1))
                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    // The CustomTarget gets no size arguments, so Glide loads at the original
                    // size; each ready drawable is forwarded to the emitter.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        e.onNext(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    public static void display(ImageView imageView, Object imagePath) {
        // -1 fails the errorResId > 0 test in ImageOptions.buildOptions, so no error image is set.
        displayWithPlaceholderAndSize(imageView, imagePath, com.bx.infrastructure.R.drawable.default_image_bg, -1);
    }

    public static void displayCircle(ImageView imageView, Object imagePath, float borderWidth, int borderColor) {
        // The border width is in dp; CircleTransform converts it to pixels.
        displayWithTransformation(imageView, imagePath, com.bx.infrastructure.R.drawable.ic_default_avatar, new CircleTransform(borderWidth, borderColor));
    }

    public static void displayWithPlaceholder(ImageView imageView, Object imagePath, int holderId) {
        // holderId serves as both the placeholder and the error image, under a 0.5 dp circular
        // border in the parsed color.
        displayWithTransformation(imageView, imagePath, holderId, new CircleTransform(0.5f,Color.parseColor("#FFF4F3F2")));
    }

    public static void displayWithTransformation(ImageView imageView, Object imagePath, int holderId, Transformation<Bitmap> transformation) {
        // A transformation passed here takes precedence over every other transform choice in
        // ImageOptions.buildOptions.
        ImageOptions requestOptions = ImageOptions.builder()
                .setErrorResId(holderId)
                .setPlaceholder(holderId)
                .setTransformation(transformation)
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void displayWithError(ImageView imageView, Object imagePath, int errorId, Object placeHolder, int error) {
        // errorId is used as the corner radius here. With circleCrop set, a positive value gives
        // CenterCrop then RoundedCorners, so 8 gives 8 px corners on a center-cropped image; 0 or
        // less gives CenterCrop alone.
        ImageOptions requestOptions = ImageOptions.builder()
                .setPlaceholder(placeHolder)
                .setErrorResId(error)
                .setRoundRadius(errorId)
                .setCircleCrop(true)
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void displayWithPlaceholderObject(ImageView imageView, Object imagePath, Object placeholder) {
        displayWithPlaceholderAndSize(imageView, imagePath, placeholder, -1);
    }

    public static void displayWithPlaceholderAndSize(ImageView imageView, Object imagePath, Object placeholder, int error) {
        ImageOptions requestOptions = ImageOptions.builder()
                .setPlaceholder(placeholder)
                .setErrorResId(error)
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void displayWithOptions(ImageView imageView, Object imagePath, RequestOptions options) {
        // Glide.with throws for a destroyed Activity, so the load is skipped in that case and when
        // the view is null.
        if (imageView != null && !isActivityDestroyed(imageView.getContext())) {
            GlideProvider.with(imageView.getContext())
                    .loadObject(imagePath)
                    .applyRequestOptions(options)
                    .into(imageView);
        }
    }

    /**
     * A null context counts as destroyed. A non-Activity context never does. An Activity counts
     * when isDestroyed is true.
     */
    protected static boolean isActivityDestroyed(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isDestroyed();
            }
            return false;
        } else {
            return true;
        }
    }

    public static void displayDefault(ImageView imageView, Object imagePath) {
        // No placeholder, error, transform or disk strategy is set, so Glide's defaults apply,
        // including the transform for the ImageView's scale type.
        ImageOptions requestOptions = ImageOptions.builder()
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void displayWithoutCrossFade(ImageView imageView, Object imagePath, int errorId) {
        // Uses the same transform as displayWithError, without a placeholder or error image.
        ImageOptions requestOptions = ImageOptions.builder()
                .setRoundRadius(errorId)
                .setCircleCrop(true)
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void displayWithPlaceholderNoCrossFade(ImageView imageView, Object imagePath, Object placeholder, int error) {
        // noTransform reaches dontTransform because no transformation, radius or circle crop is
        // set. That also stops Glide from applying the ImageView's scale type as a transform.
        ImageOptions requestOptions = ImageOptions.builder()
                .setPlaceholder(placeholder)
                .setErrorResId(error)
                .setNoTransform(true)
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void loadImage(ImageView imageView, Object imagePath) {
        display(imageView, imagePath);
    }

    /** Rounded corners of radius px, without placeholder. */
    public static void loadRoundImage(ImageView imageView, Object imagePath, int radius) {
        displayWithRadius(imageView, imagePath, radius);
    }

    public static void displayWithRadius(ImageView imageView, Object imagePath, int radius) {
        displayWithOptions(imageView, imagePath, ImageOptions.builder().setRoundRadius(radius).build().buildOptions());
    }

    /** Rounded corners of radius px, with a placeholder and an error image. */
    public static void displayWithRadiusAndError(ImageView imageView, Object imagePath, int radius, int placeholder, int error) {
        ImageOptions requestOptions = ImageOptions.builder()
                .setRoundRadius(radius)
                .setPlaceholder(placeholder)
                .setErrorResId(error)
                .build();
        displayWithOptions(imageView, imagePath, requestOptions.buildOptions());
    }

    public static void displayRoundedWithPlaceholder(ImageView imageView, Object imagePath, int radius, int placeholder, int error) {
        displayWithRadiusAndError(imageView, imagePath, radius, placeholder, error);
    }

    public static void displayAvatar(ImageView imageView, Object imagePath) {
        displayWithTransformation(imageView, imagePath, com.bx.infrastructure.R.drawable.ic_default_avatar, new CircleTransform(0.5f,Color.parseColor("#FFF4F3F2")));
    }

    private static void blurIntoEmitterDefault(String url, FlowableEmitter<Drawable> e) throws Exception {
        // Blurs with radius 25 after scaling down by 4, so a 400 px wide image is blurred at 100
        // px. No placeholder or error image is set.
        GlideProvider.with(AppContext.getContext()).loadString(url)
                .applyTransform(new BlurTransformation(25, 4))
                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        e.onNext(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * 下载文件
     *
     * @param url     图片路径
     * @param onNext  完成后的回调函数
     * @param onError 错误回调
     */
    @SuppressLint("CheckResult")
    public static void downloadFile(final String url, Consumer<File> onNext, Consumer<Throwable> onError) {
        // Each subscription starts a new download; onNext receives the File and onError receives
        // any exception raised by it.
        Observable
                .<File>create(emitter -> downloadFileIntoEmitter(url, emitter))
                .compose(RxTransformers.getSingleTransformer())
                .subscribe(onNext, onError);
    }

    private static void  downloadFileIntoEmitter(String url, ObservableEmitter<File> e) throws Exception {
        try {
            // Skips the blocking fetch when the subscriber has already disposed.
            if (!e.isDisposed()) {
                // Integer.MIN_VALUE 表示原始尺寸
                File file = (File) Glide.with(AppContext.getContext())
                        .load(url)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                e.onNext(file);
                e.onComplete();
            }
        } catch (Exception ex) {
            // Glide load failures and interruptions of get() both arrive here and are passed to
            // the subscriber's onError.
            e.onError(ex);
        }
    }
}
