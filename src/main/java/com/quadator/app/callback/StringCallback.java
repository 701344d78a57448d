/*
 * Reports success with a message, or failure with an error message string.
 */
package com.quadator.app.callback;

public interface StringCallback {

    void onSuccess(String message);

    void onError(String errorMessage);
}
