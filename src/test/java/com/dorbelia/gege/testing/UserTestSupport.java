package com.dorbelia.gege.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finds what a person sees on screen: a view by its text, the dialog on top. */
public final class UserTestSupport {

    private UserTestSupport() {
    }

    /** The visible view under root that shows this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view (or the row or list item holding it) as a person does, one tap at a time: ButterKnife ignores
     * a tap until its re-enable, posted by the tap before, has run, and a looper reset between tests drops that post.
     */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        View target = view;
        while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                RoomTestSupport.idle();
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
        RoomTestSupport.idle();
    }

    /** Taps the row or button with this text in the dialog shown last. */
    public static void tapInDialog(String text) {
        TextView row = findText(latestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, row);
        tap(row);
    }

    /** Waits for this toast, then forgets the toasts shown so far. */
    public static void awaitToast(String text) {
        RoomTestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        ShadowToast.reset();
    }

    /** The dialog shown last. */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }
}
