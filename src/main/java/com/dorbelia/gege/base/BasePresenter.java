package com.dorbelia.gege.base;

/**
 * Presenter 基类；V 是它服务的视图类型
 */
public abstract class BasePresenter<V> {
}
