package com.huawei.hmf.tasks;

/**
 * Stand-in for HMS's success listener (not served by any registry).
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
