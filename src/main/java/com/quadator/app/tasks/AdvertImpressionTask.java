/*
 * Records one advert impression off the main thread by handing the stored advert, impression type,
 * extra parameters and status listener to AdvertRepository.recordImpression.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.advert.AdvertRepository;
import com.quadator.app.models.Advert;
import com.quadator.app.models.AdvertImpressionType;

import java.util.HashMap;

public class AdvertImpressionTask extends AsyncTask<String, String, String> {
    Advert model;
    AdvertImpressionType impressionType;
    HashMap<String, Object> params;
    StatusCallback listener;

    public AdvertImpressionTask(Advert model, AdvertImpressionType impressionType, HashMap<String, Object> params, StatusCallback listener) {
        this.model = model;
        this.impressionType = impressionType;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // this.params is the map from the constructor; the varargs given to execute() are never
        // read.
        AdvertRepository.getInstance().recordImpression(model, impressionType, this.params, listener);
        return null;
    }
}
