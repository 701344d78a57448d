/*
 * Lists the songs of one chart, read from the arguments under "chart". First results go to
 * showSongs and later pages to onMore. Both are fetched by fetchSongs, which keeps one
 * ChartSongsTask and cancels the earlier one. The chart's label becomes the title and its
 * identifier becomes the content id of the page event, with fixed fallbacks when no chart was
 * given.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.models.Chart;
import com.quadator.app.models.Song;
import com.quadator.app.tasks.ChartSongsTask;

import java.util.HashMap;
import java.util.List;

public class ChartFragment extends SongsListingFragment {

    Chart chart;
    ChartSongsTask chartTask;

    @Override
    public void onDestroy() {
        // Cancels a pending chart fetch before handing on to super.onDestroy().
        if (chartTask != null) {
            chartTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which tracks the page view with the chart's id.
        Bundle args = getArguments();
        if (args != null) {
            chart = (Chart) args.getSerializable("chart");
        }
        super.onCreate(savedInstanceState);
    }

    public static ChartFragment newInstance(Chart tag) {
        ChartFragment f = new ChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("chart", tag);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getTitle() {
        if (chart == null) {
            return "Chart";
        }
        return chart.label;
    }

    @Override
    void loadSongs() {
        // With no chart there is nothing to fetch, so the screen is popped instead.
        if (chart == null) {
            popBackStack();
            return;
        }
        fetchSongs(null, new ListCallback<Song>() {
            @Override
            public void onItems(List<Song> items) {
                showSongs(items);
            }
        });
    }

    @Override
    void loadPage(Song firstItem, int pageToLoad) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the page number is sent and firstItem is unused, so the second page becomes page=2.
        params.put("page", pageToLoad);
        fetchSongs(params, new ListCallback<Song>() {
            @Override
            public void onItems(List<Song> items) {
                onMore(items);
            }
        });
    }

    @Override
    void onSongSelected(Song song) {

    }

    private void fetchSongs(HashMap<String, Object> queryParams, final ListCallback<Song> callback) {
        // Cancelling before replacing keeps chartTask on the newest request, which is the one
        // onDestroy cancels.
        if (chartTask != null) {
            chartTask.cancel(true);
        }
        chartTask = new ChartSongsTask(chart, queryParams, callback);
        chartTask.execute();
    }

    @Override
    public ContentViewEvent createPageEvent() {
        ContentViewEvent event = new ContentViewEvent();
        event.setContentName("chart");
        // A missing chart is recorded as "chart-none" instead of a null id.
        event.setContentId((chart == null)?"chart-none":chart.identifier);
        event.setContentType("general");
        return event;
    }
}
