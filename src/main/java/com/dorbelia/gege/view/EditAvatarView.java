/*
 * Avatar view that inflates a layout into itself and has ButterKnife fill its image, progress bar
 * and status fields. The avatar is loaded into the content image as a circle, and the status
 * layout can be hidden. setViewSize resizes this view and the content image together.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.infrastructure.common.utils.ScreenUtils;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.dorbelia.gege.R;

import java.util.ArrayList;
import java.util.List;

public class EditAvatarView extends FrameLayout {
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.success_image)
    ImageView successImage;
    @BindView(R.id.content_image)
    ImageView contentImage;
    @BindView(R.id.status_outer_layout)
    CircleFrameLayout statusOuterLayout;
    @BindView(R.id.fail_icon)
    ImageView failIcon;
    private int iconSizePx;
    private View rootView;
    private List<View> loadingViews;

    public EditAvatarView(Context context) {
        this(context, null);
    }

    public EditAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_edit_avatar, this);
        // Fills the @BindView fields through EditAvatarView_ViewBinding, so it must run before
        // initSize touches them.
        ButterKnife.bind(this, rootView);
        initSize();
    }

    private void initSize() {
        iconSizePx = ScreenUtils.dpToPx(25.0F);
        initLoadingViews();
    }

    private void initLoadingViews() {
        loadingViews = new ArrayList<>();
        loadingViews.add(progressbar);
        loadingViews.add(successImage);
        loadingViews.add(failIcon);
    }

    public void hideStatusLayout() {
        statusOuterLayout.setVisibility(GONE);
    }

    public void loadImage(String url) {
        // Passes the url to ImageLoader to show as a circle, along with 0.5f and a grey colour
        // read from resources.
        ImageLoader.displayCircle(contentImage, url, 0.5f, ResourceUtils.getColor(R.color.color_B5B5B5));
    }

    public void setViewSize(int size) {
        // rootView is this view itself, because inflate returns the root it was given. Its layout
        // params therefore exist only once a parent or XML has set them, so this must be called
        // after that.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        rootView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams contentImageLayoutParams = contentImage.getLayoutParams();
        contentImageLayoutParams.width = size;
        contentImageLayoutParams.height = size;
        contentImage.setLayoutParams(contentImageLayoutParams);
    }
}
