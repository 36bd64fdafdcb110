/*
 * An empty Fragment subclass; it is abstract, so only subclasses can be instantiated.
 */
package com.meltavio.sdk.v3.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
