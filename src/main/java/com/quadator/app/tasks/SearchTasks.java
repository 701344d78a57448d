/*
 * Runs a content search in the background: SearchQueryTask passes the query text, extra parameters
 * and a callback to SearchRepository.searchContent, and the callback receives a WeakHashMap from
 * String keys to lists of TypedContent. The abstract outer class holds no state and only serves as
 * a namespace.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.search.SearchRepository;
import com.quadator.app.header.TypedContent;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public abstract class SearchTasks {
    public static class SearchQueryTask extends AsyncTask<String, String, String> {
        private final String query;
        private final HashMap<String, Object> params;
        private final ResultCallback<WeakHashMap<String, List<TypedContent>>> callback;

        public SearchQueryTask(String query, HashMap<String, Object> params, ResultCallback<WeakHashMap<String, List<TypedContent>>> callback) {
            this.query = query;
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            // query and this.params come from the constructor; the strings passed to execute() are
            // never used.
            SearchRepository.getInstance().searchContent(query, this.params, callback);
            return null;
        }
    }
}
