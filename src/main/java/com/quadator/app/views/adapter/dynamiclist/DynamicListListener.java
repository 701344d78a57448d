/*
 * Callbacks from DynamicListAdapter, fired after a box is bound and when its view-all control is
 * tapped.
 */
package com.quadator.app.views.adapter.dynamiclist;

import com.quadator.app.views.viewholders.DynamicListViewHolder;

public interface DynamicListListener {

    void onItemBound(DynamicListItem2 item, DynamicListViewHolder holder);

    void onViewAllClicked(DynamicListItem2 item, DynamicListViewHolder holder);

}
