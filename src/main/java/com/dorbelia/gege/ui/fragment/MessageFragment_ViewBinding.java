/*
 * Butter Knife view binder for MessageFragment. The constructor finds the sessionPanel and evEmpty
 * views in the inflated layout by id, casts them and writes them into the fragment's fields.
 * unbind clears those fields again.
 */
package com.dorbelia.gege.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.im.session.SessionPanel;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.sessionPanel = Utils.findRequiredViewAsType(source, R.id.sessionPanel, "field 'sessionPanel'", SessionPanel.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here and the bindings are
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sessionPanel = null;
        target.evEmpty = null;
    }
}
