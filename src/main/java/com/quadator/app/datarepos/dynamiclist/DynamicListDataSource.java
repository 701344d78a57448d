/*
 * Contract for loading all dynamic lists and the single item behind one list, with each result
 * delivered asynchronously through a callback rather than returned.
 */
package com.quadator.app.datarepos.dynamiclist;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.models.DynamicList;
import com.quadator.app.models.DynamicListItem;

import java.util.HashMap;

public interface DynamicListDataSource {

    void loadLists(HashMap<String, Object> extra, ListCallback<DynamicList> callback);

    void loadListItems(DynamicList list, HashMap<String, Object> extra, ResultCallback<DynamicListItem> callback);
}
