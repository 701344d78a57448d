/*
 * Shows the settings screen as a toolbar fragment that inflates the settings layout, binds its
 * views with ButterKnife once the view exists and sets up the toolbar with the settings title.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class SettingsFragment extends ToolbarFragment {

    /**
     * Takes no arguments, since the screen keeps no per-instance state.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.settings);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binds against the inflated view, not the activity.
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);

    }
}
