/*
 * Triggers MusicRepository.loadFavoritesInfo in the background, passing null where a callback
 * would go, so nothing is reported back to whoever starts it.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.datarepos.library.MusicRepository;

public class DefaultFetchTask extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... params) {
        MusicRepository.getInstance().loadFavoritesInfo(null);
        return null;
    }
}
