/*
 * List of IM sessions built in code: a ListView whose rows show the peer and an unread badge.
 * initDefault registers the panel as a refresh watcher and starts a load. The load result and
 * every later refresh go through sessionRefresh, which replaces the adapter's list with a copy and
 * redraws. Row clicks become session clicks, with header rows skipped. The watcher is removed on
 * detach; only a new initDefault call adds it back.
 */
package com.dorbelia.gege.im.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.api.session.ISessionProvider;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：列出有消息的会话（对方与未读数），点击交给 SessionClickListener
 */
public class SessionPanel extends LinearLayout implements SessionManager.SessionRefreshWatcher {

    /**
     * Public so callers can add headers to the list; the click handler allows for them.
     */
    public final ListView listView;
    private final SessionAdapter adapter = new SessionAdapter();
    /**
     * May stay null, in which case row clicks do nothing.
     */
    private SessionClickListener sessionClick;

    public SessionPanel(Context context) {
        this(context, null);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows come before the sessions and are not sessions themselves.
            int index = position - listView.getHeaderViewsCount();
            // The bounds check ignores clicks on footers or rows outside the current list. With 1
            // header, click position 3 opens session 2.
            if (sessionClick != null && index >= 0 && index < adapter.sessions.size()) {
                sessionClick.onSessionClick(adapter.sessions.get(index));
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the sessions and keeps the list in step with later changes. The callback, if any, gets
     * the load result too.
     */
    public void initDefault(IUIKitCallBack callBack) {
        // Stays registered until the panel leaves the window.
        SessionManager.getInstance().addSessionRefreshWatcher(this);
        SessionManager.getInstance().loadSession(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Data of another type leaves the list as it was, but the callback still gets it.
                if (data instanceof ISessionProvider) {
                    sessionRefresh((ISessionProvider) data);
                }
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        });
    }

    public void setSessionClick(SessionClickListener sessionClick) {
        this.sessionClick = sessionClick;
    }

    @Override
    public void sessionRefresh(ISessionProvider provider) {
        List<SessionInfo> sessions = provider != null ? provider.getDataSource() : null;
        // Copying keeps later changes to the provider's list out of the adapter until the next
        // refresh. A null provider or null data empties the list.
        adapter.sessions = sessions != null ? new ArrayList<>(sessions) : new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the manager stops pushing refreshes to a detached panel.
        SessionManager.getInstance().removeSessionRefreshWatcher(this);
        super.onDetachedFromWindow();
    }

    private static class SessionAdapter extends BaseAdapter {
        private List<SessionInfo> sessions = new ArrayList<>();

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public SessionInfo getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not follow a session when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; only its texts and badge state are reset below.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                // 16 dp converted to pixels, for example 32 px at density 2.0; the badge uses a
                // quarter of that on its sides.
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView title = new TextView(context);
                title.setTextColor(0xFF333333);
                // Width 0 with weight 1 lets the title take all space left over, which pushes the
                // badge to the right edge.
                row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                TextView unread = new TextView(context);
                unread.setTextColor(0xFFFFFFFF);
                unread.setBackgroundColor(0xFFFF3B30);
                unread.setPadding(padding / 4, 0, padding / 4, 0);
                row.addView(unread);
            }
            // The title is child 0 and the badge is child 1; the order of addView above must
            // match.
            SessionInfo session = sessions.get(position);
            ((TextView) row.getChildAt(0)).setText(session.getPeer());
            TextView unread = (TextView) row.getChildAt(1);
            int count = session.getUnRead();
            // A count of 0 hides the badge, though its text is still set.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped for display: 150 shows "99+", 5 shows "5".
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return row;
        }
    }
}
