/*
 * Static helpers that run a single FragmentManager transaction each: replace, add, add with a tag,
 * hide or show. Every method rejects a null manager or fragment through Utils.checkNotNull before
 * the transaction begins. Replace and both adds put the transaction on the back stack, so Back
 * undoes them. Hide and show are not put on the back stack. All use commit, which schedules the
 * change rather than applying it at once.
 */
package com.meltavio.sdk.v3.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    // fragment替换
    public static void replaceFragmentToActivity(FragmentManager fragmentManager,
                                                 Fragment fragment, int frameId) {
        Utils.checkNotNull(fragmentManager);
        Utils.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes the fragments in frameId and adds the new one. The null back-stack name means it
        // can only be popped in order, not by name.
        transaction.replace(frameId, fragment).addToBackStack(null).commit();
    }

    // fragment添加
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        Utils.checkNotNull(fragmentManager);
        Utils.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds on top of any fragment already in frameId, so both stay attached.
        transaction.add(frameId, fragment).addToBackStack(null).commit();
    }

    public static void addFragmentToActivityWithTag(FragmentManager fragmentManager,
                                                    Fragment fragment, int frameId,String tag) {
        Utils.checkNotNull(fragmentManager);
        Utils.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag allows the fragment to be found later with findFragmentByTag.
        transaction.add(frameId, fragment,tag).addToBackStack(null).commit();
    }

    // fragment隐藏
    public static void hide(FragmentManager fragmentManager, Fragment fragment) {
        Utils.checkNotNull(fragmentManager);
        Utils.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only hides the fragment's view, and the fragment stays added. Back does not reverse
        // this.
        transaction.hide(fragment).commit();
    }

    // fragment显示
    public static void show(FragmentManager fragmentManager, Fragment fragment) {
        Utils.checkNotNull(fragmentManager);
        Utils.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reverses hide. It is also kept off the back stack.
        transaction.show(fragment).commit();
    }
}
