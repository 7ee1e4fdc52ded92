package com.rd.tengfei.view.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List for a GroupRecyclerAdapter.
 */
public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws the items and the group titles after the groups changed.
     */
    public void refresh() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            // Rebinding alone leaves the old spacing in place. invalidateItemDecorations makes
            // getItemOffsets run again, so bands move to the new group starts.
            adapter.notifyDataSetChanged();
        }
        invalidateItemDecorations();
    }
}
