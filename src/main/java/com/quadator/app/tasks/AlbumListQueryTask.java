/*
 * Loads the albums of one AlbumList in the background by passing the list, query parameters and
 * list callback to AlbumRepository.getAlbumList; results arrive only through that callback.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.album.AlbumRepository;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;

import java.util.HashMap;

public class AlbumListQueryTask extends AsyncTask<String, String, String> {
    AlbumList albumList;
    private HashMap<String, Object> params;
    private ListCallback<Album> callback;

    public AlbumListQueryTask(AlbumList albumList, HashMap<String, Object> params, ListCallback<Album> callback) {
        this.albumList = albumList;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The this. prefix matters here, because the bare name params refers to the unused
        // execute() varargs array.
        AlbumRepository.getInstance().getAlbumList(this.albumList, this.params, this.callback);
        return null;
    }
}
