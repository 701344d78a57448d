/*
 * Delivers a whole list of items of type T in one call.
 */
package com.quadator.app.callback;

import java.util.List;

public interface ListCallback<T> {

    void onItems(List<T> list);
}
