// Stand-in for AndroidUtilCode (com.blankj.utilcode) on the support library: the registry serves
// it only for androidx. Called members only.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentUtils {
    public static void replace(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replace(FragmentManager fm, Fragment fragment, int containerId, int enterAnim, int exitAnim) {
        fm.beginTransaction().setCustomAnimations(enterAnim, exitAnim).replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void hide(Fragment fragment) {
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
