/*
 * Holds image display choices made through Builder and turns them into Glide RequestOptions in
 * buildOptions. The constructor copies each builder field, so later builder changes leave a built
 * ImageOptions alone. buildOptions picks one transformation by priority, then adds the
 * placeholder, error image and disk strategy where they are set; unset values leave Glide's
 * defaults.
 */
package com.bx.infrastructure.imageLoader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 配置图片属性
 */
public class ImageOptions {
    private DiskCacheStrategy diskStrategy;
    private Object placeholder;
    private int errorResId;

    private Transformation<Bitmap> transformation;
    private int roundRadius;
    private int blurRadius;
    private boolean circleCrop;
    private boolean noTransform;

    private ImageOptions(Builder builder) {
        this.transformation = builder.transformation;
        this.noTransform = builder.noTransform;
        this.roundRadius = builder.roundRadius;
        this.blurRadius = builder.blurRadius;
        this.placeholder = builder.placeholder;
        this.errorResId = builder.errorResId;
        this.diskStrategy = builder.diskStrategy;
        this.circleCrop = builder.circleCrop;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * CheckResult is suppressed because each call changes this unlocked RequestOptions in place,
     * so the returned object need not be kept.
     */
    @SuppressLint("CheckResult")
    public RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        // Priority runs from an explicit transformation, to radius with circle crop, to
        // noTransform, to radius alone, to blur, to circle crop alone. For example, radius 10 with
        // circleCrop and noTransform both true gives CenterCrop then RoundedCorners(10), and
        // noTransform is ignored.
        if (transformation != null) {
            options.transform(transformation);
        } else {
            if (roundRadius > 0 && circleCrop) {
                // The crop comes first, so the corners are rounded on the cropped frame rather
                // than on the original image.
                options.transform(
                        new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(roundRadius)
                        )
                );
            } else if (noTransform) {
                options.dontTransform();
            } else if (roundRadius > 0) {
                options.transform(new RoundedCorners(roundRadius));
            } else if (blurRadius > 0) {
                options.transform(new BlurTransformation(blurRadius));
            } else if (circleCrop) {
                // circleCrop without a radius only center-crops; no circular mask is applied.
                options.transform(new CenterCrop());
            }
        }
        // Drawables and Integer resource ids are accepted; a placeholder of any other type is
        // ignored.
        if (placeholder != null) {
            if (placeholder instanceof Drawable) {
                options.placeholder((Drawable) placeholder);
            } else if (placeholder instanceof Integer) {
                options.placeholder(((int) placeholder));
            }
        }
        // Zero and negative ids mean no error image, which callers express with -1.
        if (errorResId > 0) {
            options.error(errorResId);
        }
        // Left null, Glide's default disk cache strategy stays.
        if (diskStrategy != null) {
            options.diskCacheStrategy(diskStrategy);
        }
        return options;
    }

    /**
     * Fields default to null, 0 and false, which buildOptions reads as unset.
     */
    public static final class Builder {
        private DiskCacheStrategy diskStrategy;
        private Object placeholder;
        private int errorResId;
        private Transformation<Bitmap> transformation;
        private int roundRadius;
        private int blurRadius;
        private boolean circleCrop;
        private boolean noTransform;

        private Builder() {
        }

        public Builder setRoundRadius(int roundRadius) {
            this.roundRadius = roundRadius;
            return this;
        }

        public Builder setTransformation(Transformation<Bitmap> val) {
            transformation = val;
            return this;
        }

        public Builder setPlaceholder(Object placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setNoTransform(boolean noTransform) {
            this.noTransform = noTransform;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }
    }
}
