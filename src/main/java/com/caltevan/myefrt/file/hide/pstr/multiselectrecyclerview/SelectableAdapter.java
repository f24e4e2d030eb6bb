package com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

/**
 * Keeps which positions of a list are selected; toggling redraws that item.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            // An unselected position is deleted, not stored as false, so size() counts only
            // selected items.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }
}
