package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, built on the framework's GridView: it scrolls,
 * lays its items out in the layout manager's columns of equal width and creates ViewHolders only
 * for the items on screen, binding a scrolled-off item's holder again for the item scrolled in.
 * notifyItemChanged(n) binds item n again when it is on screen.
 */
public class RecyclerView extends GridView {

    private final Items mItems = new Items();
    private Adapter mAdapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A size hint for the real library's layout; the grid lays itself out on every change. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.getSpanCount());
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        setAdapter(mItems);
    }

    @SuppressWarnings("unchecked")
    private void bindItem(int position) {
        // Binds at once, and only an item on screen; the support library rebinds on its next
        // layout pass.
        View itemView = getChildAt(position - getFirstVisiblePosition());
        if (itemView != null) {
            mAdapter.onBindViewHolder((ViewHolder) itemView.getTag(), position);
        }
    }

    /** Hands the grid the adapter's item views, each the view of a ViewHolder kept as its tag. */
    private class Items extends BaseAdapter {

        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = mAdapter.onCreateViewHolder(RecyclerView.this, 0);
                holder.itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            return holder.itemView;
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
