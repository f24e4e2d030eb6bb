package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter: supplies a ViewPager's pages. The pager asks
 * for each page with instantiateItem, then calls finishUpdate once all are asked for, and finds a
 * page's view with isViewFromObject.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }
}
