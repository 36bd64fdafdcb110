package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;

/**
 * Stand-in for HMS IAP's ApiException (not served by any registry).
 */
public class IapApiException extends ApiException {

    public IapApiException(int statusCode, String message) {
        super(statusCode, message);
    }
}
