package com.bx.uiframework.widget.recycleview.viewtype;

import android.util.SparseIntArray;

import java.util.List;

public abstract class ViewTypeResolver<T> {

    private SparseIntArray layoutIds = new SparseIntArray();

    /**
     * 根据ViewType返回布局Id
     *
     * @param viewType ViewType
     * @return 布局Id
     */
    public final int getLayoutId(int viewType) {
        // A view type with no mapping returns -404 instead of 0.
        return layoutIds.get(viewType, -404);
    }

    /**
     * 解析viewType
     *
     * @param data item数据
     * @return viewType
     */
    protected abstract int resolveViewType(T data);

    /**
     * 根据position返回ViewType
     *
     * @param data     列表数据
     * @param position 下标
     * @return ViewType
     */
    public final int getViewType(List<T> data, int position) {

        // position must lie within data's bounds. A null item returns -255 without calling
        // resolveViewType.
        T item = data.get(position);

        if (item != null) {
            return resolveViewType(item);
        }

        return -255;
    }

}
