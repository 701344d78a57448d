/*
 * View holders implement this to hear from SwipeCallback when a touch selection starts and ends.
 */
package com.quadator.app.header.touch;

public interface DragStateListener {
    void onItemSelected();
    void onItemCleared();
}
