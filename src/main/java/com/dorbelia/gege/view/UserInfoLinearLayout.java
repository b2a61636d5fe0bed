/*
 * A labelled form row: a title, an optional must-star marker, a content text inside its own
 * layout, an optional arrow and a bottom divider. The two-argument constructor reads fixed indexes
 * of the CustomLinearLayout styleable into fields, then inflates the row and applies those fields
 * to the child views. A field at its default value (0, -1, null or empty) leaves the inflated
 * layout's own setting in place. The public setters change the same child views afterwards and
 * take effect at once.
 */
package com.dorbelia.gege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.gege.R;

public class UserInfoLinearLayout extends LinearLayout {

    private View rootView;
    private TextView titleView;
    private TextView mustStarView;
    private TextView contentView;
    private LinearLayout contentLayout;
    private ImageView arrowView;
    private View bottomLineView;

    private String title;
    private int titleColor;
    private float titleSize;
    private int titleWeight;

    private String contentLabel;
    private int contentColor;
    private int contentHintColor;
    private float contentSize;
    private int contentWeight;
    private boolean singleLine;
    private String contentHint;
    /**
     * -1 means no gravity was given; initSubViews only applies values above -1.
     */
    private int contentGravity = -1;

    private int bottomLineColor;
    private boolean mustStar;
    private boolean contentFocusable;
    private boolean contentEditable;
    private boolean arrowVisible;
    private boolean bottomLineVisible;
    private boolean bottomLineIndented;

    private Drawable iconDrawable;
    private float arrowSize;

    public UserInfoLinearLayout(Context context) {
        this(context, null);
    }

    public UserInfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With the one-argument constructor attrs is null, and every read below returns its given
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLinearLayout);

        title = typedArray.getString(24);
        titleColor = typedArray.getColor(25, 0);
        titleSize = typedArray.getDimension(26, 0);

        contentLabel = typedArray.getString(9);
        contentColor = typedArray.getColor(12, 0);
        contentSize = typedArray.getDimension(13, 0);
        singleLine = typedArray.getBoolean(11, false);
        contentHint = typedArray.getString(7);
        contentHintColor = typedArray.getColor(8, 0);

        bottomLineColor = typedArray.getColor(1, 0);
        mustStar = typedArray.getBoolean(16, false);
        contentEditable = typedArray.getBoolean(28, false);
        // Unlike the other flags, the divider is shown and indented unless the attributes turn it
        // off.
        bottomLineVisible = typedArray.getBoolean(3, true);
        bottomLineIndented = typedArray.getBoolean(2, true);
        arrowVisible = typedArray.getBoolean(0, false);
        contentFocusable = typedArray.getBoolean(17, false);
        contentGravity = typedArray.getInteger(6, -1);
        iconDrawable = typedArray.getDrawable(18);
        arrowSize = typedArray.getDimension(19, 0);

        titleWeight = typedArray.getInteger(27, 0);
        contentWeight = typedArray.getInteger(14, 0);

        // Fields are filled before inflation because initSubViews applies them; the array is
        // recycled only after that.
        initView(context);

        typedArray.recycle();
    }

    private void initView(Context context) {
        // With a null parent the inflated root's XML layout params are dropped, and addView gives
        // it this LinearLayout's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_autoheight_layout, null);
        addView(rootView);
        initSubViews();
    }

    /**
     * 初始化子View
     */
    private void initSubViews() {
        // These lookups search from this layout downward, so they only work after the inflated
        // root has been added.
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        mustStarView = (TextView) findViewById(R.id.tvMustStar);
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        bottomLineView = findViewById(R.id.viewBottomLine);
        arrowView = (ImageView) findViewById(R.id.ivArrow);

        // The visibility calls come first and each picks VISIBLE or GONE, so both states are
        // always written explicitly.
        mustStarView.setVisibility(mustStar ? VISIBLE : GONE);
        if (bottomLineVisible) {
            bottomLineView.setVisibility(VISIBLE);
            if (bottomLineIndented) {
                applyBottomLineIndent();
            }
        } else bottomLineView.setVisibility(GONE);

        if (arrowVisible) arrowView.setVisibility(VISIBLE);
        else arrowView.setVisibility(GONE);


        // An absent or empty string leaves the text that the layout already has.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(contentLabel)) setContentLabel(contentLabel);

        // A color of 0 is treated as unset, so fully transparent black cannot be chosen through
        // the attribute.
        if (titleColor != 0) titleView.setTextColor(titleColor);
        if (titleSize != 0) setTitleSize(titleSize);

        // This runs after setContentLabel, so a given content color overrides the fixed color that
        // the label sets.
        if (contentColor != 0) contentView.setTextColor(contentColor);
        if (contentHintColor != 0) contentView.setHintTextColor(contentHintColor);
        if (contentSize != 0) setContentSize(contentSize);
        // Always applied, so without the attribute the content is explicitly multi-line.
        contentView.setSingleLine(singleLine);
        if (!TextUtils.isEmpty(contentHint)) contentView.setHint(contentHint);
        if (contentGravity > -1) contentView.setGravity(contentGravity);

        // Weights are only applied when both are positive; one weight alone is ignored.
        if (titleWeight > 0 && contentWeight > 0) setWeights(titleWeight, contentWeight);

        // The bottom line color attribute is used as the background of the bottom line view.
        if (bottomLineColor != 0) bottomLineView.setBackgroundColor(bottomLineColor);
    }

    /**
     * 缩进底部分割线
     */
    public void applyBottomLineIndent() {
        // New params replace the existing ones: full width, one_px high, and indented by
        // margin_fifteen on the left only.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.one_px));
        params.setMargins((int) getResources().getDimension(R.dimen.margin_fifteen), 0, 0, 0);
        bottomLineView.setLayoutParams(params);
    }

    /**
     * 设置标题和内容所占权重
     */
    public void setWeights(int titleWeight, int contentWeight) {
        // With a width of 0, the weights split the free width; for example, weights 1 and 3 give
        // the title a quarter and the content block three quarters.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        titleParams.weight = titleWeight;
        titleView.setLayoutParams(titleParams);
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        contentParams.weight = contentWeight;
        contentLayout.setLayoutParams(contentParams);
    }

    /**
     * 获取内容
     */
    public String getContent() {
        // Trimmed, so content that is only whitespace comes back as an empty string.
        return contentView.getText().toString().trim();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setArrowVisible(int visibility) {
        arrowView.setVisibility(visibility);
    }

    /**
     * 设置内容
     */
    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * 设置内容对齐方式 {@link android.view.Gravity}
     */
    public void setContentAlignment(int gravity) {
        contentView.setGravity(gravity);
    }

    /**
     * 设置内容标题
     */
    public void setContentLabel(String content) {
        contentView.setText(content);
        // The label always gets this fixed color, and later setContent calls keep it.
        contentView.setTextColor(getResources().getColor(R.color.color_030303));
    }

    /**
     * 设置字体大小（px）
     */
    public void setContentSize(float size) {
        // setTextSize(float) reads sp, so the size is converted from px. For example, 42px at
        // density 3 becomes 14sp, which is 42px again at a font scale of 1.
        float sip = getResources().getDisplayMetrics().density;
        {
            contentView.setTextSize(size / sip);
        }
    }

    /**
     * 设置内容是否单行
     */
    public void setSingleLine(boolean singleLine) {
        contentView.setSingleLine(singleLine);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置标题字体大小（px）
     */
    public void setTitleSize(float size) {
        // Same px-to-sp conversion as setContentSize, applied to the title.
        float sip = getResources().getDisplayMetrics().density;
        {
            titleView.setTextSize(size / sip);
        }
    }

    /**
     * Only the content block's params are replaced, with weight 4 when single line and 2
     * otherwise; the title keeps its current params.
     */
    public void setTvContentSingleLine(boolean singleLine) {
        if (singleLine) {
            LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            contentParams.weight = 4.0f;
            contentLayout.setLayoutParams(contentParams);
            contentView.setSingleLine(true);
        } else {
            LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            contentParams.weight = 2.0f;
            contentLayout.setLayoutParams(contentParams);
            contentView.setSingleLine(false);
        }
    }
}
