/*
 * Shows the app's open-source library list inside a toolbar screen. onCreateView inflates a layout
 * that holds a container. onViewCreated binds views and sets up the toolbar with the screen title.
 * It then builds an aboutlibraries fragment, with licenses shown and the app theme, and places it
 * in that container as a child fragment.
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
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

public class OpenSourceLibrariesFragment extends ToolbarFragment {

    public static OpenSourceLibrariesFragment newInstance() {
        return new OpenSourceLibrariesFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.open_source_libraries);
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
        return inflater.inflate(R.layout.fragment_open_libs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against this fragment's view, not the activity.
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);

        LibsSupportFragment fragment = new LibsBuilder()
                .withLibraries(new String[]{"httpBuster"})
                .withLicenseShown(true)
                .withActivityTheme(R.style.AppTheme)
                .supportFragment();
        // The child fragment manager ties the embedded list to this fragment's lifecycle, and
        // replace swaps out whatever already sits in fragment_container rather than adding a
        // second copy.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "LibsPrefFragment")
                .commit();

    }
}
