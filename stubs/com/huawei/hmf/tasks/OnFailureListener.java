package com.huawei.hmf.tasks;

/**
 * Stand-in for HMS's failure listener (not served by any registry).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
