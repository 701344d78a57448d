/*
 * Singleton repository in front of the dynamic-list sources. It registers one remote source in
 * initSources and forwards both loads to it, adding a platform marker to list requests on the way.
 */
package com.quadator.app.datarepos.dynamiclist;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.DynamicList;
import com.quadator.app.models.DynamicListItem;

import java.util.HashMap;

public class DynamicListRepository extends DataRepository implements DynamicListDataSource {

    public static DynamicListRepository instance;

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static DynamicListRepository getInstance() {
        if (instance == null) {
            instance = new DynamicListRepository();
        }
        return instance;
    }

    /**
     * Narrows the base class's remote source to the dynamic-list type, so callers can use its
     * methods directly. The cast relies on initSources having registered a
     * RemoteDynamicListDataSource under REMOTE.
     */
    public synchronized RemoteDynamicListDataSource getRemoteSource() {
        return (RemoteDynamicListDataSource) super.getRemoteSource();
    }

    @Override
    public void loadLists(HashMap<String, Object> extra, ListCallback<DynamicList> callback) {
        // A null map is replaced so the "platform" entry can still be added. A non-null map
        // supplied by the caller has the entry written into it, overwriting any existing
        // "platform" value.
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("platform", "app");
        getRemoteSource().loadLists(extra, callback);
    }

    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteDynamicListDataSource());
    }

    @Override
    public void loadListItems(DynamicList list, HashMap<String, Object> extra, ResultCallback<DynamicListItem> callback) {
        getRemoteSource().loadListItems(list, extra, callback);
    }
}
