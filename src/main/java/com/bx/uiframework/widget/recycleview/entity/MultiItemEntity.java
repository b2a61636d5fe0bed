/*
 * Lets a list item report the integer type that ItemViewDelegateManager uses to pick its delegate.
 */
package com.bx.uiframework.widget.recycleview.entity;

/**
 * item类型接口
 */
public interface MultiItemEntity {

    int getItemType();
}
