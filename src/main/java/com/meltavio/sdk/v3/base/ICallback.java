/*
 * Delivers either typed data on success or a message string on failure.
 */
package com.meltavio.sdk.v3.base;

public interface ICallback<T> {

    void success(T data);

    void fail(String msg);

}
