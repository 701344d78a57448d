package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.g0;
import androidx.fragment.a.i_2;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.models.Song;

/**
 * Popup shown when a subscription is needed. It offers a subscription, and a download when a song
 * is given.
 */
public class SubscriptionRequiredFragment extends PopupFragment
{
    Song song;

    public SubscriptionRequiredFragment()
    {
        // Required empty public constructor
    }

    public static void show(i_2 manager, Song song)
    {
        SubscriptionRequiredFragment fragment = new SubscriptionRequiredFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("song", song);
        fragment.m(bundle);
        fragment.show(manager);
    }

    @Override public void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);

        // The song is optional, so a missing key leaves it null.
        if (n() != null && n().containsKey("song")) {
            song = (Song) n().getSerializable("song");
        }
    }

    @OnClick({R.id.btn_download}) public void onDownload()
    {
        F0();
        // Called after F0(), with the object returned by o() and the song.
        SongDownloadFragment.newInstance(o(), song);
    }

    @OnClick({R.id.btn_subscribe}) public void onSubscribe()
    {
        F0();
        MainActivity.showFragment(SubscriptionsFragment.newInstance(), true);
    }

    @Override @g0 public View a(LayoutInflater inflater, @g0 ViewGroup container, @g0 Bundle savedInstanceState)
    {
        H0().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_subscription_required_popup, container, false);
    }

    @Override public void a(View view, @g0 Bundle savedInstanceState)
    {
        super.a(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // With no song there is nothing to download, so the download button is hidden.
        if (song == null) {
            ButterKnife.findById(view, R.id.btn_download).setVisibility(View.GONE);
        }
    }
}
