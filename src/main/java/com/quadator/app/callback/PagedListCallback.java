/*
 * Delivers list pages, onPage for a page and onMore for further pages.
 */
package com.quadator.app.callback;

import java.util.List;

public interface PagedListCallback<T> {

    void onPage(List<T> page);

    void onMore(List<T> page);
}
