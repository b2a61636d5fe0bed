/*
 * Orders adapter positions as: one header row if the header has views, then either the data rows
 * or a single empty row, then one footer row, then one load-more row. getItemCount,
 * getItemViewType and the position helpers all follow that order, and position-based notifies add
 * the header count to the data index. The load-more row drives paging through loadMoreView's
 * status. Binding the row in the default state posts a request, and the caller answers with
 * loadMoreComplete, loadMoreEnd or loadMoreFail. Tapping a failed row arms it again.
 */
package com.bx.uiframework.widget.recycleview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.uiframework.widget.recycleview.loadmore.DefaultLoadMoreView;
import com.bx.uiframework.widget.recycleview.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter: one row per item from a layout, filled in by {@link #convert}; a header row and a
 * footer row (each a LinearLayout holding the views added), an empty view shown while there is no
 * data, a load-more row at the end, and click listeners on rows and on their children.
 *
 * @param <T>  item type
 * @param <VH> row holder; built from the row view through its (View) constructor
 */
public abstract class BaseRecyclerAdapter<T, VH extends ViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Reserved view types for the rows that are not data. getDefItemViewType must not return any
     * of them, or that data row is handled as this kind of row.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Load-more states kept in loadMoreView. Default waits for the row to be bound, loading means
     * a request is out, fail shows a row that retries on tap, and end means there are no more
     * pages.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    /**
     * Item clicks and long clicks receive a data index, which is the adapter position minus the
     * header row. The child listeners are only stored and exposed through getters in this class.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected int layoutResId;
    /**
     * Never null: null input is replaced with a new ArrayList. Otherwise the caller's own list is
     * kept, so addData and remove also change it.
     */
    protected List<T> data;
    /**
     * Each of these containers is one adapter row, however many views it holds. It is created on
     * the first add and reused as that row's itemView.
     */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    /**
     * setLoadMoreView replaces this and sends no notify.
     */
    private LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    /**
     * Turned on by setOnLoadMoreListener, and by setNewData when a listener exists. The row also
     * needs data before it shows.
     */
    private boolean loadMoreEnable;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseRecyclerAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Leaves layoutResId at 0, and onCreateDefViewHolder inflates that value. A subclass using
     * this constructor supplies its rows by overriding that method.
     */
    public BaseRecyclerAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one row with its item. */
    protected abstract void convert(VH helper, T item);

    // ---- data ----

    public List<T> getData() {
        return data;
    }

    @Override
    public T getItem(int position) {
        // Positions out of range, including -1, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        // A new list restarts paging: load more is turned back on, and an end or fail state from
        // the previous list is cleared.
        if (loadMoreListener != null) {
            loadMoreEnable = true;
        }
        loadMoreView.setLoadMoreStatus(STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        setNewData(newData);
    }

    public void addData(T item) {
        data.add(item);
        // Going from empty to one item can swap the empty row for a data row and add the load-more
        // row, so only a full refresh describes it.
        if (data.size() == 1) {
            notifyDataSetChanged();
            return;
        }
        // Adapter position of the new last item; with one header and 4 items it is 4 + 1 - 1 = 4.
        notifyItemInserted(data.size() + getHeaderLayoutCount() - 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> items) {
        data.addAll(items);
        // First inserted position; with one header and 10 items after adding 3, it is 10 - 3 + 1 =
        // 8.
        notifyItemRangeInserted(data.size() - items.size() + getHeaderLayoutCount(), items.size());
    }

    public void addItem(int position, T item) {
        addData(position, item);
    }

    public void remove(int position) {
        data.remove(position);
        // An emptied list may now show the empty row and drops the load-more row, so a full
        // refresh is used.
        if (data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position + getHeaderLayoutCount());
        // Rebinds the rows that moved up so that their bound positions match again.
        notifyItemRangeChanged(position + getHeaderLayoutCount(), data.size() - position);
    }

    public void removeAt(int position) {
        remove(position);
    }

    // ---- header, footer, empty view ----

    public int addHeaderView(View header) {
        return addHeaderView(header, -1, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header, int index, int orientation) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            // Orientation and layout params apply only when the container is first created; the
            // orientation passed in later calls is ignored.
            headerLayout.setOrientation(orientation);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    orientation == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    orientation == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int childCount = headerLayout.getChildCount();
        // -1, or an index past the end, appends the view; the returned value is where the view
        // went.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        headerLayout.addView(header, index);
        // Only the first view creates the header row. Later views go inside the existing row and
        // need no notify.
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        // Only the first view adds the footer row; it sits after the header and after either the
        // data rows or the empty row.
        if (footerLayout.getChildCount() == 1) {
            notifyItemInserted(getFooterPosition());
        }
        // Index of the view just appended inside the footer container.
        return footerLayout.getChildCount() - 1;
    }

    /** Redraws the footer row after its views changed. */
    public void refreshFooter() {
        if (getFooterLayoutCount() == 1) {
            notifyItemChanged(getFooterPosition());
        }
    }

    public int getHeaderLayoutCount() {
        // Counts rows, not views: the result is 0 or 1, however many views the header holds.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterPosition() {
        // For example, one header and 5 items put the footer at 6; with no data and an empty view
        // set, it is at 2.
        return getHeaderLayoutCount() + (isShowingEmpty() ? 1 : data.size());
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The empty row holds a single view, so a new view replaces the old one. The full refresh
        // covers the row count changing as a result.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    private boolean isShowingEmpty() {
        // The empty row appears only when there is no data and an empty view is set. Otherwise an
        // empty list shows just the header and the footer.
        return data.isEmpty() && getEmptyView() != null;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        // Attaches this adapter only to a RecyclerView that has none yet; an existing adapter is
        // left in place.
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        // Compares the row's visibility before and after the change, so one insert or one remove
        // is sent, or nothing when visibility is the same.
        boolean showing = getLoadMoreViewCount() == 1;
        loadMoreEnable = enable;
        loadMoreView.setLoadMoreStatus(STATUS_DEFAULT);
        boolean show = getLoadMoreViewCount() == 1;
        if (showing && !show) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (!showing && show) {
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /** The page has arrived; the load-more row waits for the next scroll to the end. */
    public void loadMoreComplete() {
        // Without a visible load-more row there is nothing to update.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreView.setLoadMoreStatus(STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** There is no more data: the load-more row shows its end view and requests stop. */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreView.setLoadMoreStatus(STATUS_END);
        // Counts again after setting end. If loadMoreView hides its end state, the row disappears
        // and is removed; otherwise it is redrawn showing the end view.
        if (getLoadMoreViewCount() == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // The row then shows its failure view; a tap on it resets the state and requests the page
        // again.
        loadMoreView.setLoadMoreStatus(STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    private int getLoadMoreViewCount() {
        // Zero without a listener, when load more is disabled, or when there is no data.
        if (loadMoreListener == null || !loadMoreEnable || data.isEmpty()) {
            return 0;
        }
        // At the end state, isLoadEndMoreGone decides whether the row stays to show the end view.
        return loadMoreView.getLoadMoreStatus() == STATUS_END && loadMoreView.isLoadEndMoreGone() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        // The last position, after the header, the data rows and the footer.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        onItemChildLongClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Header, the single empty row and footer only; there is no load-more row, which needs
        // data anyway.
        if (isShowingEmpty()) {
            return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, one header, 3 items, one footer and load more on give 6 positions: 0 is the
        // header, 1 to 3 are data indexes 0 to 2, 4 is the footer and 5 is the load-more row.
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        int rows = isShowingEmpty() ? 1 : data.size();
        if (index < rows) {
            return isShowingEmpty() ? EMPTY_VIEW : getDefItemViewType(index);
        }
        index -= rows;
        // Past the data rows comes the footer row if there is one; anything after it is the
        // load-more row.
        return index < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        // Subclasses with several row layouts return their own types here and create matching
        // holders in onCreateDefViewHolder.
        return 0;
    }

    /** In a grid, the header, footer, empty and loading rows take the full width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager that is already set when the adapter attaches gets this lookup,
        // and it replaces any span lookup set before.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean fullRow = type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    // Data rows take one span each.
                    return fullRow ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The same container becomes the row view each time a holder is created. detach
                // first removes it from any previous parent, because a view can have only one
                // parent.
                holder = createBaseViewHolder(detach(headerLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(footerLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(emptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(loadMoreView.getLayoutId(), parent, false));
                // A tap retries only after a failure. Resetting to default and rebinding makes
                // onBindViewHolder request the page again.
                holder.itemView.setOnClickListener(v -> {
                    if (loadMoreView.getLoadMoreStatus() == STATUS_FAIL) {
                        loadMoreView.setLoadMoreStatus(STATUS_DEFAULT);
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get the item click and long-click listeners.
                bindRowListeners(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but the view is not attached to it; RecyclerView
        // attaches it.
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    private void bindRowListeners(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because it changes as rows move. NO_POSITION
            // means the row is being removed or has not been laid out yet.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false when no listener is set or the position is gone, so the long press is
            // not consumed.
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position - getHeaderLayoutCount());
        });
    }

    /** Builds the holder class named by the subclass's type argument, through its (View) constructor. */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        // If the holder class has no (View) constructor, or the constructor throws, a plain
        // ViewHolder is returned instead.
        Class<?> holderClass = findHolderClass(getClass());
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            return (VH) new ViewHolder(view);
        }
    }

    private static Class<?> findHolderClass(Class<?> type) {
        // Walks up from the runtime class, checking each superclass's type arguments. For
        // MyAdapter extends BaseListAdapter<Item, RowHolder>, Item is skipped because it is not a
        // ViewHolder, and RowHolder is returned. Arguments that are type variables are skipped
        // too.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        // If no concrete ViewHolder argument appears anywhere in the chain, the plain ViewHolder
        // is used.
        return ViewHolder.class;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Dispatches on the holder's own view type instead of recomputing it from the position.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                // These rows are the caller's own views and have nothing to bind.
                break;
            case LOADING_VIEW:
                // The request comes before loadMoreView.convert, so the row already shows its
                // loading state.
                requestLoadMore(holder);
                loadMoreView.convert(holder);
                break;
            default:
                // Subtracting the header count gives the data index.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    /** Reaching the load-more row asks for the next page once, after the current layout pass. */
    private void requestLoadMore(VH holder) {
        // Only the default state sends a request; a row rebound while loading, failed or ended
        // sends nothing more.
        if (loadMoreView.getLoadMoreStatus() != STATUS_DEFAULT || loadMoreListener == null) {
            return;
        }
        // The state is set before posting, so a rebind before the request runs cannot post a
        // second request.
        loadMoreView.setLoadMoreStatus(STATUS_LOADING);
        RequestLoadMoreListener listener = loadMoreListener;
        // The listener may add data and notify the adapter, and posting keeps that out of the bind
        // still in progress.
        holder.itemView.post(listener::onLoadMoreRequested);
    }
}
