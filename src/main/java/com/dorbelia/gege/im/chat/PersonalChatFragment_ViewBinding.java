/*
 * ButterKnife binding for PersonalChatFragment. The constructor looks up each annotated view in
 * source, assigns it to the fragment's fields and attaches the follow button's click handler to
 * onFollowClick; unbind reverses all of this.
 */
package com.dorbelia.gege.im.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.gege.R;
import com.dorbelia.gege.view.UserInfoCardView;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;

public class PersonalChatFragment_ViewBinding implements Unbinder {
  private PersonalChatFragment target;

  private View followBtn;

  public PersonalChatFragment_ViewBinding(final PersonalChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all four views.
    target.view_user_card = Utils.findRequiredViewAsType(source, R.id.view_user_card, "field 'view_user_card'", UserInfoCardView.class);
    target.rlFollow = Utils.findRequiredViewAsType(source, R.id.rlFollow, "field 'rlFollow'", RelativeLayout.class);
    target.tvFollowDesc = Utils.findRequiredViewAsType(source, R.id.tvFollowDesc, "field 'tvFollowDesc'", TextView.class);
    target.chatPanel = Utils.findRequiredViewAsType(source, R.id.chat_panel, "field 'chatPanel'", C2CChatPanel.class);
    followBtn = Utils.findRequiredView(source, R.id.stvFollowBtn, "method 'onFollowClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled,
    // so a fast double tap sends one follow request.
    followBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalChatFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_user_card = null;
    target.rlFollow = null;
    target.tvFollowDesc = null;
    target.chatPanel = null;

    followBtn.setOnClickListener(null);
    followBtn = null;
  }
}
