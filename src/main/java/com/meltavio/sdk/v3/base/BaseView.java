/*
 * The view side of the pairing: a view receives its presenter of type T through setPresenter.
 */
package com.meltavio.sdk.v3.base;

/**
 * 基类 View接口
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
