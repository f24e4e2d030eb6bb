package com.merhold.extensiblepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ExtensiblePageIndicator: under a ViewPager it draws one dot a page, centred in a
 * row; the current page's dot is drawn stretched and darker. It redraws whenever the pager's page
 * changes.
 */
public class ExtensiblePageIndicator extends View {

    private static final int DOT_COLOR = Color.LTGRAY;
    private static final int CURRENT_DOT_COLOR = Color.DKGRAY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDotSize;
    private ViewPager mViewPager;

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotSize = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void initViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) Math.ceil(count == 0 ? 0 : (2 * count + 1) * mDotSize);
        int height = (int) Math.ceil(mDotSize);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        // Each dot takes one dot size with one dot size of gap after it; the current dot takes
        // two more.
        float rowWidth = (2 * count + 1) * mDotSize;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mDotSize) / 2;
        for (int i = 0; i < count; i++) {
            float width = i == current ? 3 * mDotSize : mDotSize;
            mRect.set(left, top, left + width, top + mDotSize);
            mPaint.setColor(i == current ? CURRENT_DOT_COLOR : DOT_COLOR);
            canvas.drawRoundRect(mRect, mDotSize / 2, mDotSize / 2, mPaint);
            left += width + mDotSize;
        }
    }
}
