/*
 * Delivers a boolean result together with an accompanying message string.
 */
package com.quadator.app.callback;

public interface BooleanMessageCallback {

    void onResult(boolean result, String message);
}
