package com.bx.uiframework.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.bx.infrastructure.common.AppContext;

/**
 * Builds coloured text piece by piece: {@code append(text).setForegroundColor(color)}, then
 * {@link #create()}. A piece without its own colour takes the default colour, if one is set.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int defaultColor;
    private boolean hasDefaultColor;
    private int pieceStart = -1;
    private boolean pieceColored;

    public SpanUtils setDefaultColor(int color) {
        defaultColor = color;
        hasDefaultColor = true;
        return this;
    }

    public SpanUtils append(CharSequence text) {
        closePiece();
        pieceStart = builder.length();
        pieceColored = false;
        builder.append(text == null ? "" : text);
        return this;
    }

    /** Appends a drawable resource as an inline image, aligned as {@link ImageSpan} takes it. */
    public SpanUtils appendImage(int resourceId, int verticalAlignment) {
        closePiece();
        int start = builder.length();
        builder.append(" ");
        builder.setSpan(new ImageSpan(AppContext.getContext(), resourceId, verticalAlignment), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pieceStart = -1;
        return this;
    }

    /** Colours the piece appended last. */
    public SpanUtils setForegroundColor(int color) {
        if (pieceStart >= 0) {
            color(pieceStart, color);
            pieceColored = true;
        }
        return this;
    }

    public SpannableStringBuilder create() {
        closePiece();
        pieceStart = -1;
        return builder;
    }

    private void closePiece() {
        if (pieceStart >= 0 && !pieceColored && hasDefaultColor) {
            color(pieceStart, defaultColor);
        }
        pieceColored = true;
    }

    private void color(int start, int color) {
        if (start < builder.length()) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
