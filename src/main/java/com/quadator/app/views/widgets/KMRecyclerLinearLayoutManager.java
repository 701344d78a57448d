/*
 * A LinearLayoutManager whose child layout pass drops an IndexOutOfBoundsException instead of
 * letting it propagate; everything else is inherited.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class KMRecyclerLinearLayoutManager extends LinearLayoutManager {

    public KMRecyclerLinearLayoutManager(Context context) {
        super(context);
    }

    public KMRecyclerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this signature when the layout manager is named in XML.
     */
    public KMRecyclerLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Such an exception ends that layout pass partway; any other exception type still
        // propagates to the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Index errors during layout are ignored.
        }
    }
}
