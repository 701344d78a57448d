/*
 * Receives move and swipe events from SwipeCallback as adapter positions.
 */
package com.quadator.app.header.touch;

public interface ItemTouchListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSwipe(int position);
}
