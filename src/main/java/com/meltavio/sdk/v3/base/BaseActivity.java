/*
 * Adds nothing to FragmentActivity, so subclasses inherit its fragment support unchanged.
 */
package com.meltavio.sdk.v3.base;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

}
