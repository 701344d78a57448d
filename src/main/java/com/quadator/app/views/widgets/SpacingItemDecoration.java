/*
 * Gives every item in a RecyclerView the same pixel inset on all four sides.
 */
package com.quadator.app.views.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * The dimension resource is resolved to whole pixels once, at construction.
     */
    public SpacingItemDecoration(@NonNull Context context, @DimenRes int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The inset replaces whatever the base class set; with spacing 8, neighbours sit 16 pixels
        // apart and edge items 8 from the edge.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
