package com.quadator.app.datarepos.search;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.header.TypedContent;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class SearchRepository extends DataRepository implements SearchDataSource {

    public static SearchRepository instance;

    /**
     * Built on the first call and reused afterwards.
     */
    public static SearchRepository getInstance() {
        if (instance == null) {
            instance = new SearchRepository();
        }

        return instance;
    }

    /**
     * returns the remote data source for the data getting
     * @return the remote data source for the data getting
     */
    public synchronized RemoteSearchDataSource getRemoteSource(){
        // The cast holds only while initSources registers a RemoteSearchDataSource.
        return (RemoteSearchDataSource) super.getRemoteSource();
    }

    @Override
    public void searchContent(final String query, HashMap<String, Object> parameters, ResultCallback<WeakHashMap<String,List<TypedContent>>> callback) {
         getRemoteSource().searchContent(query, parameters,callback);
    }

    /**
     * Registers the single remote source that getRemoteSource casts back.
     */
    @Override
    public void initSources() {
        //initialize the various datasources for the system
        addSource(DataSourceType.REMOTE,new RemoteSearchDataSource());
    }
}
