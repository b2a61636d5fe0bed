/*
 * Binds SearchLrcListActivity's recycler view, empty view and get-lyric text view to its fields,
 * and routes clicks on the text view through a debounced listener to getLrcClick. unbind reverses
 * this once and throws if it is called again.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;

public class SearchLrcListActivity_ViewBinding implements Unbinder {
   private SearchLrcListActivity target;
   private View viewTvGetLrc;

   public SearchLrcListActivity_ViewBinding(final SearchLrcListActivity target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is missing from the layout or the view has a
      // different type, so a layout mismatch fails at bind time.
      target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recyclerSearch, "field 'recyclerSearch'", RecyclerView.class);
      target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
      View view = Utils.findRequiredView(source, R.id.tvGetLrc, "field 'tvGetLrc' and method 'getLrcClick'");
      target.tvGetLrc = Utils.castView(view, R.id.tvGetLrc, "field 'tvGetLrc'", TextView.class);
      // The clicked view is kept so unbind can detach its listener, which captures the activity.
      viewTvGetLrc = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.getLrcClick();
         }
      });
   }

   @Override
   public void unbind() {
      SearchLrcListActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target first makes a repeated unbind fail at the check above.
         this.target = null;
         target.recyclerSearch = null;
         target.evEmpty = null;
         target.tvGetLrc = null;
         this.viewTvGetLrc.setOnClickListener(null);
         this.viewTvGetLrc = null;
      }
   }
}
