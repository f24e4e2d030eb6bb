package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager: shows its adapter's pages one at a time, each
 * filling the pager. The current page's view is visible and the others are gone. A horizontal
 * swipe (further than the paging touch slop) moves to the next page (towards the left) or the
 * previous one (towards the right). Listeners hear of each page change. There is no scrolling
 * animation.
 */
public class ViewPager extends ViewGroup {

    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private PagerAdapter mAdapter;
    private Object[] mItems = new Object[0];
    private int mCurItem;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mCurItem = 0;
        // Every page is created at once; the library creates only pages within its offscreen
        // limit.
        mItems = new Object[adapter.getCount()];
        for (int i = 0; i < mItems.length; i++) {
            mItems[i] = adapter.instantiateItem(this, i);
        }
        adapter.finishUpdate(this);
        updateVisibility();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Private here, while the library's setCurrentItem is public.
     */
    private void setCurrentItem(int item) {
        if (mItems.length == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mItems.length - 1));
        if (item == mCurItem) {
            return;
        }
        mCurItem = item;
        updateVisibility();
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    private void updateVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(positionOf(child) == mCurItem ? VISIBLE : GONE);
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.length; i++) {
            if (mAdapter.isViewFromObject(child, mItems[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mAdapter != null) {
            child.setVisibility(positionOf(child) == mCurItem ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onTouchEvent(event);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiped(event);
                break;
            case MotionEvent.ACTION_UP:
                startDragIfSwiped(event);
                if (mDragging) {
                    mDragging = false;
                    // Any swipe past the slop moves one page; the library also weighs distance and
                    // fling speed.
                    setCurrentItem(event.getX() < mDownX ? mCurItem + 1 : mCurItem - 1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return true;
    }

    private void startDragIfSwiped(MotionEvent event) {
        float dx = Math.abs(event.getX() - mDownX);
        float dy = Math.abs(event.getY() - mDownY);
        if (!mDragging && dx > mTouchSlop && dx > dy) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public interface OnPageChangeListener {

        /**
         * Only onPageSelected; the library's listener also has scroll callbacks.
         */
        void onPageSelected(int position);
    }
}
