/*
 * A placeholder view that shows either an image with a message or a message alone, hiding a
 * registered set of other views while it is visible. The show methods make this view visible, hide
 * the refresh button and set the registered views to GONE. hide reverses that by hiding this view
 * and making the registered views VISIBLE again. showEmpty and showContent only forward to
 * showImageState and hide. The refresh button reappears only after showRefreshButton, and each
 * later show call hides it again.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class EmptyView extends LinearLayout {
       public interface OnRefreshListener {

    }

    public ImageView emptyImage;

    private TextView messageText;

    private TextView refreshButton;

    private OnRefreshListener refreshListener;

    private View[] viewsToToggle;

    /**
     * Single-element arrays filled in initViews from the error drawable and error text attributes,
     * or from the defaults passed there.
     */
    private int[] drawableResIds = {
            0
    };


    private int[] textResIds = {
            0
    };

    public EmptyView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);

    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    private void setChildrenVisibility(int visibility) {
        // Before setViewsToToggle is called the array is null, so show and hide calls then change
        // only this view.
        if (viewsToToggle == null || viewsToToggle.length == 0) {
            return;
        }
        for (View view : viewsToToggle) {
            view.setVisibility(visibility);
        }

    }

    /**
     * 初始化控件
     */
    private void initViews(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.layout_empty, this);
        emptyImage = (ImageView) findViewById(R.id.imEmpty);
        messageText = (TextView) findViewById(R.id.tvEmpty);
        refreshButton = (TextView) findViewById(R.id.tvRefresh);

        // The one-argument constructor passes null attrs, and then the default resource ids given
        // below are used.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyle, 0);
        //读取属性
        drawableResIds[0] = typedArray.getResourceId(R.styleable.EmptyView_comErrorDrawable, R.drawable.default_image_bg);
        textResIds[0] = typedArray.getResourceId(R.styleable.EmptyView_comErrorText, R.string.no_data);
        typedArray.recycle();

    }

    private static void dispatchClick(OnClickListener listener, View v) {
        listener.onClick(v);
    }

    private void setMarginTop(int margin) {
        // The cast requires the parent to give MarginLayoutParams. Left, right and bottom margins
        // are reset to 0, and the margin is passed through DensityUtil.dp2px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emptyImage.getLayoutParams();
        if (layoutParams != null) {
            // The existing left, right and bottom margins are overwritten with 0, not kept.
            layoutParams.setMargins(0, DensityUtil.dp2px((float) margin), 0, 0);
            emptyImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置文本的上边距
     */
    private void setTextMarginTop(int margin){
        // Same steps as setMarginTop but applied to the message text; the same MarginLayoutParams
        // cast rule holds.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageText.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(0, DensityUtil.dp2px((float) margin), 0, 0);
            messageText.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏整个视图，恢复被隐藏的views
     */
    public void hide() {
        setVisibility(GONE);
        // Restores the registered views that the show methods set to GONE.
        setChildrenVisibility(View.VISIBLE);
    }

    public void showImageState(int icon, int tip, int margin) {
        emptyImage.setImageResource(icon);
        emptyImage.setVisibility(VISIBLE);
        messageText.setText(tip);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        // The image state and the text state both hide the registered views, so only one of them
        // is on screen at a time.
        setChildrenVisibility(View.GONE);
        setMarginTop(margin);
    }

    public void showRefreshButton(int text, final OnClickListener listener) {
        refreshButton.setVisibility(VISIBLE);
        refreshButton.setText(text);
        // The listener is captured in the lambda, so each click is forwarded to whatever was
        // passed on the latest call.
        refreshButton.setOnClickListener(view -> dispatchClick(listener, view));
    }

    public void showTextState(String tip, int margin) {
        emptyImage.setVisibility(GONE);
        messageText.setText(tip);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        setChildrenVisibility(View.GONE);
        setTextMarginTop(margin);
    }

    /**
     * 设置要隐藏的views
     */
    public void setViewsToToggle(View... viewsToToggle) {
        // The array is stored as passed, and each call replaces the earlier set instead of adding
        // to it.
        this.viewsToToggle = viewsToToggle;
    }


    public void setTargetView(View targetView) {
        // Registers a single view by wrapping it in a one-element varargs array.
        setViewsToToggle(targetView);
    }

    public void showEmpty(int icon, int tip, int margin) {
        showImageState(icon, tip, margin);
    }

    public void showContent() {
        hide();
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.refreshListener = l;
    }
}
