/*
 * Builds a full-width menu dialog docked at the bottom of the window from two index-aligned lists.
 * The Builder creates the fragment at once, and each addItem call appends a title and its listener
 * at the same index. onCreateDialog turns the pairs into tappable rows in insertion order and adds
 * the cancel row last. show tags the fragment with the runtime class's simple name, so subclasses
 * are tagged with their own names.
 */
package com.bx.uiframework.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu sliding up from the bottom: one row per item and a cancel row. Tapping a row closes the
 * menu and runs the item's listener.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Titles and listeners share indexes: each Builder.addItem call adds one entry to each list,
     * which keeps every listener matched to its title.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();

    public static class Builder {

        private final ActionSheet sheet = new ActionSheet();

        /**
         * A null listener is allowed; its row then only closes the menu.
         */
        public Builder addItem(String title, View.OnClickListener listener) {
            sheet.titles.add(title);
            sheet.listeners.add(listener);
            return this;
        }

        public ActionSheet build() {
            return sheet;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A menu the system rebuilds has lost its rows and their listeners, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < titles.size(); i++) {
            // Read into a local on each pass so that each row's lambda captures its own listener,
            // not the loop index.
            View.OnClickListener listener = listeners.get(i);
            content.addView(row(titles.get(i), v -> {
                // The menu is dismissed before the item's listener runs, so the listener starts
                // with the menu already closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }));
        }
        content.addView(row("取消", v -> dismissAllowingStateLoss()));
        // The title feature has to be requested before setContentView, because window features
        // cannot change once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView row(String title, View.OnClickListener listener) {
        TextView row = new TextView(requireContext());
        // Converts 16dp to pixels; at a density of 2.0 this gives 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xFF333333);
        row.setTextSize(16);
        row.setText(title);
        row.setOnClickListener(listener);
        return row;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }
}
