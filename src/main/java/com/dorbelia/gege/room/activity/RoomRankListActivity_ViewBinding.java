/*
 * Binds RoomRankListActivity's views to its fields and click handlers, and later removes those
 * bindings. The constructor looks up the tab layout, the pager and three clickable views in the
 * source hierarchy. It stores the views the activity keeps as fields and attaches debounced
 * listeners that forward clicks to onWeekClick, onTotalClick and onLeftBackClick. unbind may run
 * at most once after construction.
 */
package com.dorbelia.gege.room.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbelia.gege.R;

public class RoomRankListActivity_ViewBinding implements Unbinder {
   private RoomRankListActivity target;
   /**
    * Clicked views are kept here so unbind can remove their listeners. Each listener captures the
    * activity, so a listener left attached keeps the activity reachable from its view.
    */
   private View viewStvWeek;
   private View viewStvTotal;
   private View viewIvLeftBack;

   public RoomRankListActivity_ViewBinding(final RoomRankListActivity target, View source) {
      this.target = target;
      target.tabRank = Utils.findRequiredViewAsType(source, R.id.tabRank, "field 'tabRank'", SlidingTabLayout.class);
      target.vpRank = Utils.findRequiredViewAsType(source, R.id.vpRank, "field 'vpRank'", ViewPager.class);
      View view = Utils.findRequiredView(source, R.id.stvWeek, "field 'stvWeek' and method 'onWeekClick'");
      target.stvWeek = Utils.castView(view, R.id.stvWeek, "field 'stvWeek'", SuperTextView.class);
      viewStvWeek = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onWeekClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.stvTotal, "field 'stvTotal' and method 'onTotalClick'");
      target.stvTotal = Utils.castView(view, R.id.stvTotal, "field 'stvTotal'", SuperTextView.class);
      viewStvTotal = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onTotalClick();
         }
      });
      // The back view is used only as a click target and is not stored on the activity, so unbind
      // only detaches its listener.
      view = Utils.findRequiredView(source, R.id.ivLeftBack, "method 'onLeftBackClick'");
      viewIvLeftBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onLeftBackClick();
         }
      });
   }

   @Override
   public void unbind() {
      RoomRankListActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first means a second unbind call hits the exception above instead of
         // working on views that are already nulled.
         this.target = null;
         target.tabRank = null;
         target.vpRank = null;
         target.stvWeek = null;
         target.stvTotal = null;
         this.viewStvWeek.setOnClickListener(null);
         this.viewStvWeek = null;
         this.viewStvTotal.setOnClickListener(null);
         this.viewStvTotal = null;
         this.viewIvLeftBack.setOnClickListener(null);
         this.viewIvLeftBack = null;
      }
   }
}
