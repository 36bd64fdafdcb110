/*
 * A presenter contract with one method, start(), which pairs with BaseView's setPresenter in a
 * view/presenter split.
 */
package com.meltavio.sdk.v3.base;

public interface BasePresenter {

    void start();

}
