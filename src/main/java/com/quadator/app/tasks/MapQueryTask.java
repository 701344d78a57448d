/*
 * Fetches active adverts in the background through AdvertRepository.fetchActiveAdverts, delivering
 * the outcome to a ResultCallback typed for a single Advert.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.advert.AdvertRepository;
import com.quadator.app.models.Advert;

import java.util.HashMap;

public class MapQueryTask extends AsyncTask<String, String, String> {
    HashMap<String,Object> params;
    ResultCallback<Advert> callback;

    public MapQueryTask(HashMap<String, Object> params, ResultCallback<Advert> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The execute() varargs are ignored; only the constructor's map is sent.
        AdvertRepository.getInstance().fetchActiveAdverts(this.params, callback);
        return null;
    }
}
