/*
 * Configures an ItemTouchHelper for a RecyclerView. Grids allow long-press drag in all four
 * directions, and other layouts allow vertical drag plus sideways swipe. Moves and swipes are
 * forwarded to the ItemTouchListener as adapter positions. Holders that implement
 * DragStateListener are told when selection starts and ends, and swiped rows fade out as they
 * slide.
 */
package com.quadator.app.header.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Alpha that clearView restores, so a recycled holder does not keep the partial fade from a
     * swipe.
     */
    public static final float FULL_ALPHA = 1f;
    private final ItemTouchListener itemTouchListener;

    public SwipeCallback(ItemTouchListener itemTouchListener) {
        this.itemTouchListener = itemTouchListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items may only be moved among items of the same view type
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move happened, after which it calls onMoved.
        itemTouchListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // Grid layouts allow dragging in any direction but no swipe. Other layouts drag up and
        // down and swipe toward start or end, which ItemTouchHelper resolves to left or right
        // according to the layout direction.
        if (manager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) if the holder's data changed
        // in the meantime, and it is passed on unchanged.
        itemTouchListener.onItemSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag or swipe state notifies the holder. In the idle case ItemTouchHelper passes
        // a null holder, which the instanceof check would reject anyway.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragStateListener) {
                DragStateListener itemViewHolder = (DragStateListener) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores the alpha that onChildDraw lowered during a swipe.
        viewHolder.itemView.setAlpha(FULL_ALPHA);

        if (viewHolder instanceof DragStateListener) {
            DragStateListener itemViewHolder = (DragStateListener) viewHolder;
            itemViewHolder.onItemCleared();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped away
            float alpha = FULL_ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // For a 400 px wide row at dX = -100, alpha = 1 - 100/400 = 0.75. At dX = ±400 the
            // alpha reaches 0.
            viewHolder.itemView.setAlpha(alpha);
            // The translation is applied here directly, so the superclass drawing is skipped for
            // swipes.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and other states fall back to the default drawing, which translates the view
            // by dX and dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
