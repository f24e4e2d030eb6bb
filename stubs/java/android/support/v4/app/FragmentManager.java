package android.support.v4.app;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's FragmentManager: hands on to the activity's framework
 * FragmentManager, which hosts the fragments (the Fragment stand-in is a framework Fragment).
 */
public class FragmentManager {

    private final android.app.FragmentManager mFragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return mFragmentManager.beginTransaction();
    }

    /**
     * Returns a framework Fragment, not the support type.
     */
    public android.app.Fragment findFragmentByTag(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }
}
