package com.huawei.hms.support.hwid.service;

import android.content.Intent;

/**
 * Stand-in for HMS HUAWEI ID sign-in service (not served by any registry).
 */
public interface HuaweiIdAuthService {
    Intent getSignInIntent();
}
