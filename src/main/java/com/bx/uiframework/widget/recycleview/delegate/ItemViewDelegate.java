package com.bx.uiframework.widget.recycleview.delegate;

import com.bx.uiframework.widget.recycleview.ViewHolder;
import com.bx.uiframework.widget.recycleview.entity.MultiItemEntity;

/**
 * item数据项代理
 */
public interface ItemViewDelegate<T extends MultiItemEntity> {

    /**
     * Layout resource inflated for the items this delegate binds.
     */
    int getItemViewLayoutId();

    void convert(ViewHolder holder, T t, int position);
}
