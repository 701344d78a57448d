/*
 * Carries the section, its list and the row holder captured when an item load starts. On result it
 * hands them, with the loaded items, to an ItemDispatchRunnable through the fragment's post, which
 * binds the row only if it still shows the section.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.models.DynamicList;
import com.quadator.app.models.DynamicListItem;
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

class ItemLoadCallback implements ResultCallback<DynamicListItem> {

    final DynamicList list;

    final DynamicListItem2 dynamicItem;
    final DynamicListsPageFragment fragment;
    final DynamicListViewHolder holder;

    ItemLoadCallback(DynamicListsPageFragment fragment, DynamicList list, DynamicListItem2 dynamicItem, DynamicListViewHolder holder) {

        this.fragment = fragment;
        this.list = list;
        this.dynamicItem = dynamicItem;
        this.holder = holder;
    }

    @Override
    public void onResult(final DynamicListItem result) {
        fragment.post(new ItemDispatchRunnable(this, result));
    }
}
