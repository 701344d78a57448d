package com.quadator.app.datarepos.search;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.header.TypedContent;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Search contract. Results come back as one map keyed by content kind, each value a TypedContent
 * list.
 */
public interface SearchDataSource{

    /**
     * searches the service/backend for The content with the querying parameter
     * if searches the songs, albums and etc.
     *
     * @param query
     * @param parameters
     * @param callback
     */
    void searchContent(String query, HashMap<String, Object> parameters, ResultCallback<WeakHashMap<String,List<TypedContent>>> callback);
}
