/*
 * Reports an operation's outcome as a success flag plus a message.
 */
package com.quadator.app.callback;

public interface StatusCallback {

    void onStatus(boolean status, String message);
}
