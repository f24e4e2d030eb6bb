package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter: each page is a Fragment that the
 * FragmentManager (the framework's, through the stand-in) adds to the pager (by the pager's id),
 * so the fragment's view becomes a child of the pager. A fragment already in the manager under
 * the page's tag (after the activity is re-created) is used again rather than added twice.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag uses the position; the library uses getItemId, which defaults to the position.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if (mTransaction == null) {
                mTransaction = mFragmentManager.beginTransaction();
            }
            fragment = getItem(position);
            mTransaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTransaction != null) {
            mTransaction.commitNowAllowingStateLoss();
            mTransaction = null;
        }
    }
}
