/*
 * Delivers a single value of type T to the caller's handler.
 */
package com.quadator.app.callback;

public interface ResultCallback<T> {

    void onResult(T result);
}
