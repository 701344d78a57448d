/*
 * Receives a success flag and a message when an action finishes.
 */
package com.quadator.app.callback;

public interface ActionCallback {
    void onStatus(boolean status, String message);
}
