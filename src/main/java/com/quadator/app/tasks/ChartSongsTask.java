/*
 * Loads the songs of one chart in the background by passing the chart, query parameters and list
 * callback to SongRepository.loadChartSongs.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Chart;
import com.quadator.app.models.Song;

import java.util.HashMap;

public class ChartSongsTask extends AsyncTask<String, String, String> {
    private Chart chart;
    private HashMap<String, Object> params;
    private ListCallback<Song> callback;

    public ChartSongsTask(Chart chart, HashMap<String, Object> params, ListCallback<Song> callback) {
        this.chart = chart;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Songs reach the caller only through the callback; the execute() varargs are ignored.
        SongRepository.getInstance().loadChartSongs(this.chart, this.params, this.callback);
        return null;
    }
}
