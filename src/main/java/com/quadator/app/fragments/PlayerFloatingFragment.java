/*
 * Shows a small floating player bar whose playback controls come from a KMMediaController built on
 * the inflated view. A tap on the bar opens PlayerFragment through MainActivity. The download
 * button hands the controller's current song to SongDownloadFragment. The controller is the one
 * piece of state shared by the listeners and onDestroy.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.views.widgets.KMMediaController;

/**
 * Floating player fragment.
 */
public class PlayerFloatingFragment extends BaseFragment {

    /**
     * Created anew in each onViewCreated and released in onDestroy.
     */
    KMMediaController mediaController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_floating_player, container, false);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy running before any view was created.
        if (mediaController != null) {
            mediaController.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Built after ButterKnife.bind and before the listeners are set, since the download
        // listener reads it on each click.
        mediaController = new KMMediaController(activity, view);

        // A tap on the player opens the full player of whatever is playing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.showFragment(PlayerFragment.newInstance(), true);
            }
        });

        View btnDownload = ButterKnife.findById(view, R.id.btn_download);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is read from the controller when the button is pressed, not when the
                // view is built, and the child fragment manager is passed along with it.
                SongDownloadFragment.newInstance(getChildFragmentManager(),
                        mediaController.getCurrentSong());
            }
        });

    }
}
