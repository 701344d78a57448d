/*
 * Shows a popup saying a subscription is needed, optionally for a given song. show() stores the
 * song in the arguments, onCreate reads it back, and onViewCreated binds the two buttons and hides
 * the download button when no song arrived. Each button closes the popup before acting: subscribe
 * opens SubscriptionsFragment through MainActivity, and download hands the song to
 * SongDownloadFragment.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.models.Song;

public class SubscriptionRequiredFragment extends PopupFragment
{
    /**
     * Null when the arguments lack "song"; in that case the download button is hidden, so
     * onDownload is not reachable by a tap.
     */
    Song song;

    public SubscriptionRequiredFragment()
    {
        // Required empty public constructor
    }

    public static void show(FragmentManager manager, Song song)
    {
        SubscriptionRequiredFragment fragment = new SubscriptionRequiredFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("song", song);
        fragment.setArguments(bundle);
        fragment.showPopup(manager);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("song")) {
            song = (Song) getArguments().getSerializable("song");
        }
    }

    @OnClick({R.id.btn_download}) public void onDownload()
    {
        dismiss();
        // Called after dismiss(), with the object returned by getChildFragmentManager() and the song.
        SongDownloadFragment.newInstance(getChildFragmentManager(), song);
    }

    @OnClick({R.id.btn_subscribe}) public void onSubscribe()
    {
        dismiss();
        MainActivity.showFragment(SubscriptionsFragment.newInstance(), true);
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // A tap outside the popup closes it.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_subscription_required_popup, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (song == null) {
            ButterKnife.findById(view, R.id.btn_download).setVisibility(View.GONE);
        }
    }
}
