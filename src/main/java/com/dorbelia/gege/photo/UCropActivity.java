/*
 * Lets the user crop one image. It reads a Params object from its launch intent, compresses the
 * source file with ImageCompressTask, turns the compressed copy into crop extras through
 * CropResultParser, and after a 300 ms delay loads it into the uCrop view. Confirm crops and saves
 * the image, then returns the output Uri and aspect ratio. A load or crop failure sets an error
 * result, and every path then finishes the activity; cancel finishes without setting a result.
 * Scaling is enabled and rotation disabled.
 */
package com.dorbelia.gege.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.bx.infrastructure.rx.RxTransformers;
import com.bx.uiframework.util.DialogUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.ui.activity.base.GegeBaseActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class UCropActivity extends GegeBaseActivity {

    private GestureCropImageView cropImageView;
    private UCropView cropView;
    private OverlayView overlayView;
    /**
     * Both defaults hold until applyCropOptions reads the crop intent; cropAndSave passes them to
     * the crop.
     */
    private Bitmap.CompressFormat compressFormat = CropResultParser.DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 70;

    /**
     * The view reports loading through this listener. A completed load fades the crop view in to
     * full alpha over 300 ms. A failed load returns the exception as the result and closes the
     * screen. Rotate and scale events are not handled.
     */
    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onLoadComplete() {
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();

        }

        @Override
        public void onLoadFailure(Exception e) {
            returnError(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

    };

    private Dialog progressDialog;

    /**
     * cropAndSave calls this before finish, so isFinishing is still false and the dialog is
     * actually dismissed.
     */
    private void dismissDialog() {
        if (isFinishing()) return;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Serializable launch arguments sent under KEY_PARAMS. path is the image to crop. name and the
     * width and height rates, which default to 1 and 1, are passed to CropResultParser.parse.
     */
    public static class Params implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String path;
        private int widthRate = 1;
        private int heightRate = 1;

        public Params() {
            this(null);
        }

        public Params(String path) {
            this(null, path);
        }

        public Params(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public int getHeightRate() {
            return heightRate;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public int getWidthRate() {
            return widthRate;
        }

        public void setHeightRate(int heightRate) {
            this.heightRate = heightRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setWidthRate(int widthRate) {
            this.widthRate = widthRate;
        }
    }

    /**
     * Uses request code 3002 so the caller can match the result. params must be non-null, because
     * compressAndCrop calls getPath on it without a check.
     */
    public static void start(final Activity activity, Params params) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra("KEY_PARAMS", params);
        activity.startActivityForResult(intent, 3002);
    }

    /**
     * Waits 300 ms before loading. Only onNext acts, by calling setupCropImage; onComplete and
     * onError do nothing.
     */
    private void startCropAfterDelay(final Intent intent) {
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .compose(getLifecycleProvider())
                .compose(RxTransformers.getObservableTransformer())
                .compose(RxTransformers.getObservableTransformer())
                .subscribe(new io.reactivex.observers.DisposableObserver<Long>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        setupCropImage(intent);
                    }
                });
    }

    /**
     * Options are applied before setImageUri so that they are already in place when the image
     * loads. If either Uri is missing, or setImageUri throws, an error result is set and the
     * screen closes.
     */
    private void setupCropImage(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.dorbelia.gege.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.dorbelia.gege.OutputUri");
        applyCropOptions(intent);
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                returnError(e);
                finish();
            }
        } else {
            returnError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    private void applyCropOptions(Intent intent) {
        String compressFormatName = intent.getStringExtra("com.dorbelia.gege.CompressionFormatName");
        Bitmap.CompressFormat compressFormat1 = null;
        // A missing or empty name keeps the default format. A name that is not a CompressFormat
        // constant makes valueOf throw IllegalArgumentException.
        compressFormat1 = (!TextUtils.isEmpty(compressFormatName)) ? Bitmap.CompressFormat.valueOf(compressFormatName) : compressFormat1;
        this.compressFormat = (compressFormat1 == null) ? CropResultParser.DEFAULT_COMPRESS_FORMAT : compressFormat1;

        this.compressQuality = intent.getIntExtra("com.dorbelia.gege.CompressionQuality", 70);

        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.dorbelia.gege.MaxBitmapSize", 0));

        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.dorbelia.gege.MaxScaleMultiplier", 10));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.dorbelia.gege.ImageToCropBoundsAnimDuration", 500));

        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.dorbelia.gege.FreeStyleCrop", false));

        // When the intent has no value, colors and stroke widths come from this app's resources.
        overlayView.setDimmedColor(intent.getIntExtra("com.dorbelia.gege.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.dorbelia.gege.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.dorbelia.gege.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.dorbelia.gege.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.dorbelia.gege.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("com.dorbelia.gege.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.dorbelia.gege.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.dorbelia.gege.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.dorbelia.gege.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.dorbelia.gege.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        float aspectRatioX = intent.getFloatExtra("com.dorbelia.gege.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.dorbelia.gege.AspectRatioY", 0);

        int aspectRationSelectedByDefault = intent.getIntExtra("com.dorbelia.gege.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.dorbelia.gege.AspectRatioOptions");

        // Explicit X and Y win only when both are positive; for example, 16 and 9 give about 1.78.
        // Otherwise the ratio at the default index is used if the list exists and the index is
        // below its size. In any other case 0 is set.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            cropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX() /aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY());
        } else {
            cropImageView.setTargetAspectRatio(0);
        }

        int maxSizeX = intent.getIntExtra("com.dorbelia.gege.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.dorbelia.gege.MaxSizeY", 0);

        // Both limits are needed; if only one is given, the view keeps its own limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * Crops a compressed copy rather than the original. The callback uses the first returned path.
     * If there is none, because compression failed or no cache path was made, nothing further
     * happens and the screen stays open without an image.
     */
    private void compressAndCrop() {
        final Params params = (Params)getIntent().getSerializableExtra("KEY_PARAMS");
        String srcPath = params.getPath();
        final String name = params.getName();
        final int widthRate = params.getWidthRate();
        final int heightRate = params.getHeightRate();

        new ImageCompressTask(UCropActivity.this,
                Collections.singletonList(srcPath),
                new ImageCompressTask.CompressCallback() {
            @Override
            public void onCompressSuccess(ArrayList<String> paths) {
                String path = null;
                if (paths != null && paths.size() > 0) {
                    path = paths.get(0);
                }
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(path);
                    // The bundle built here becomes the intent that setupCropImage and
                    // applyCropOptions read the Uris and options from.
                    CropResultParser resultParser = CropResultParser.parse(getApplication(),
                            uri, name, widthRate, heightRate);
                    Intent intent = new Intent();
                    intent.putExtras(resultParser.toBundle());
                    startCropAfterDelay(intent);
                }
            }
        }).execute(new Void[0]);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ucrop_activity_photobox;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Views and the listener must be set up before compressAndCrop runs, because the load
        // callbacks use cropView.
        cropView = (UCropView) findViewById(R.id.ucrop);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        cropImageView.setTransformImageListener(transformListener);

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropAndSave();

            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Gestures are set before compressAndCrop starts the asynchronous load.
        configureGestures();
        compressAndCrop();
    }

    private void configureGestures() {
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);
    }

    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(UCropActivity.this);
        }

        progressDialog.show();
    }

    /**
     * Shows a progress dialog, then crops using the format and quality from applyCropOptions. On
     * success it returns the saved Uri with the view's target aspect ratio. On failure it returns
     * the throwable. In both cases the dialog is dismissed before finish.
     */
    protected void cropAndSave() {
        showLoadingDialog();
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY) {
                dismissDialog();
                returnResult(resultUri, cropImageView.getTargetAspectRatio());
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                dismissDialog();
                returnError(t);
                finish();
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * -1 is Activity.RESULT_OK. The saved Uri goes under the same OutputUri key that the crop
     * intent uses for the destination.
     */
    protected void returnResult(Uri uri, float ratio) {
        Intent intent = new Intent()
                .putExtra("com.dorbelia.gege.OutputUri", uri)
                .putExtra("com.dorbelia.gege.CropAspectRatio", ratio);
        setResult(-1, intent);
    }

    protected void returnError(Throwable throwable) {
        Intent intent = new Intent()
                .putExtra("com.dorbelia.gege.Error", throwable);
        // Result code 96 tells this result apart from the RESULT_OK set by returnResult; the
        // throwable is carried under the Error key.
        setResult(96, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any running view animations once the screen is hidden. The null check covers a
        // stop that happens before initData has found the view.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

}
