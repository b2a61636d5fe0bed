// Stand-in for NewbieGuide (com.app.hubert.guide; not served by any registry): shows guide pages over an activity, once per label; a tap moves to the next page and the last tap removes the overlay.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Does nothing when the guide of this label was shown before, or there is no page. */
        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (pages.isEmpty() || (label != null && prefs.getBoolean(label, false))) {
                return;
            }
            if (label != null) {
                prefs.edit().putBoolean(label, true).apply();
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setClickable(true);
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            showPage(content, overlay, 0);
        }

        private void showPage(ViewGroup content, FrameLayout overlay, int index) {
            if (index >= pages.size()) {
                content.removeView(overlay);
                return;
            }
            overlay.removeAllViews();
            LayoutInflater.from(activity).inflate(pages.get(index).getLayoutRes(), overlay, true);
            overlay.setOnClickListener(v -> showPage(content, overlay, index + 1));
        }
    }
}
