package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, for short lists: it creates and binds one
 * ViewHolder for every item of its adapter (nothing is recycled) and lays the item views out row
 * by row in the layout manager's columns, all columns of equal width, each row as tall as its
 * tallest item. The list does not scroll. notifyItemChanged(n) binds item n again;
 * notifyDataSetChanged and setAdapter build every item again.
 */
public class RecyclerView extends ViewGroup {

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private Adapter mAdapter;
    private LayoutManager mLayout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A size hint for the real library's layout; every change here lays the list out again. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        buildItems();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    private void buildItems() {
        removeAllViews();
        mHolders.clear();
        if (mAdapter == null) {
            return;
        }
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
            mHolders.add(holder);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindItem(int position) {
        if (position >= 0 && position < mHolders.size()) {
            mAdapter.onBindViewHolder(mHolders.get(position), position);
            requestLayout();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom();
        if (mLayout != null) {
            int columns = mLayout.getSpanCount();
            int columnWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / columns;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
            for (int row = 0; row * columns < getChildCount(); row++) {
                int rowHeight = 0;
                for (int i = row * columns; i < Math.min(getChildCount(), (row + 1) * columns); i++) {
                    View child = getChildAt(i);
                    int childHeightSpec = getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            child.getLayoutParams().height);
                    child.measure(childWidthSpec, childHeightSpec);
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                height += rowHeight;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        int columns = mLayout.getSpanCount();
        int columnWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int top = getPaddingTop();
        for (int row = 0; row * columns < getChildCount(); row++) {
            int rowHeight = 0;
            for (int i = row * columns; i < Math.min(getChildCount(), (row + 1) * columns); i++) {
                View child = getChildAt(i);
                int left = getPaddingLeft() + (i - row * columns) * columnWidth;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            top += rowHeight;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyItemChanged(int position) {
            for (RecyclerView recyclerView : mRecyclerViews) {
                recyclerView.bindItem(position);
            }
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : mRecyclerViews) {
                recyclerView.buildItems();
            }
        }
    }

    public static abstract class ViewHolder {

        public final View itemView;
        private int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public static abstract class LayoutManager {

        abstract int getSpanCount();
    }
}
