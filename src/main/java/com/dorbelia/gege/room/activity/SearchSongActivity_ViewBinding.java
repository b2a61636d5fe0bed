/*
 * Binds the views of a SearchSongActivity layout into that activity's fields and routes clicks on
 * five views to its handler methods; unbind then reverses all of it. The constructor looks up each
 * view by id in the given source view. A required lookup throws if the id is absent, and its
 * message string names the field or method that needed the view. The clicked views are also kept
 * in this object's own fields so that unbind can detach their listeners. unbind works once,
 * because it clears the activity reference first and a second call then fails at its guard.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchSongActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is the only record that the bindings
     * were already cleared.
     */
    private SearchSongActivity activity;
    /**
     * Raw clicked views, kept only so unbind can remove their listeners. ivDelete and
     * tvSearchCancel get listeners but no activity field, so these fields are the only references
     * to them.
     */
    private View searchAccompanyView;
    private View deleteInputView;
    private View sortBtnView;
    private View deleteView;
    private View searchCancelView;

    public SearchSongActivity_ViewBinding(final SearchSongActivity activity, View source) {
        this.activity = activity;
        activity.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rlTitleContainer, "field 'rlTitleContainer'", RelativeLayout.class);
        activity.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tvSearchHint, "field 'tvSearchHint'", TextView.class);
        // One lookup serves two uses: the raw View receives the listener, and the same view cast
        // to FrameLayout goes into the field. castView throws if the view at that id is some other
        // type.
        activity.flSearchAccompany = Utils.castView(searchAccompanyView = Utils.findRequiredView(source, R.id.flSearchAccompany, "field 'flSearchAccompany' and method 'onSearchAccompany'"), R.id.flSearchAccompany, "field 'flSearchAccompany'", FrameLayout.class);
        // ButterKnife's debouncing listener ignores a tap that arrives before its reset has run on
        // the main thread, so a quick double tap calls onSearchAccompany once.
        searchAccompanyView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onSearchAccompany();
            }
        });
        activity.tvSearchAccompany = Utils.findRequiredViewAsType(source, R.id.tvSearchAccompany, "field 'tvSearchAccompany'", TextView.class);
        activity.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        activity.ivDeleteInput = Utils.castView(deleteInputView = Utils.findRequiredView(source, R.id.ivDeleteInput, "field 'ivDeleteInput' and method 'onDeleteInputClick'"), R.id.ivDeleteInput, "field 'ivDeleteInput'", ImageView.class);
        deleteInputView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onDeleteInputClick();
            }
        });
        activity.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recyclerSearch, "field 'recyclerSearch'", RecyclerView.class);
        activity.tvSortBtn = Utils.castView(sortBtnView = Utils.findRequiredView(source, R.id.tvSortBtn, "field 'tvSortBtn' and method 'onSortBtnClick'"), R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
        sortBtnView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onSortBtnClick();
            }
        });
        activity.llHotSearch = Utils.findRequiredViewAsType(source, R.id.llHotSearch, "field 'llHotSearch'", LinearLayout.class);
        activity.recyclerTypeCard = Utils.findRequiredViewAsType(source, R.id.recyclerTypeCard, "field 'recyclerTypeCard'", RecyclerView.class);
        activity.flowRankList = Utils.findRequiredViewAsType(source, R.id.flowRankList, "field 'flowRankList'", TagFlowLayout.class);
        activity.flowHotKey = Utils.findRequiredViewAsType(source, R.id.flowHotKey, "field 'flowHotKey'", TagFlowLayout.class);
        activity.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
        activity.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
        // Looked up only for its click handler, so the message names just the method to report
        // which handler lost its view.
        deleteView = Utils.findRequiredView(source, R.id.ivDelete, "method 'onDeleteClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onDeleteClick();
            }
        });
        searchCancelView = Utils.findRequiredView(source, R.id.tvSearchCancel, "method 'onSearchCancelClick'");
        searchCancelView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onSearchCancelClick();
            }
        });
    }

    public void unbind() {
        SearchSongActivity target = activity;
        // Guards against a second unbind, which would otherwise hit the listener fields below
        // after they were nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the other steps so that any later call fails at the guard, even if a step
        // below throws.
        activity = null;

        // Dropping the activity's references to the views lets them be collected once the layout
        // is discarded.
        target.rlTitleContainer = null;
        target.tvSearchHint = null;
        target.flSearchAccompany = null;
        target.tvSearchAccompany = null;
        target.etSearch = null;
        target.ivDeleteInput = null;
        target.recyclerSearch = null;
        target.tvSortBtn = null;
        target.llHotSearch = null;
        target.recyclerTypeCard = null;
        target.flowRankList = null;
        target.flowHotKey = null;
        target.flowHistory = null;
        target.llHistory = null;

        // Each anonymous listener captures the activity, so removing it breaks the path from the
        // views back to the activity.
        searchAccompanyView.setOnClickListener(null);
        searchAccompanyView = null;
        deleteInputView.setOnClickListener(null);
        deleteInputView = null;
        sortBtnView.setOnClickListener(null);
        sortBtnView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
