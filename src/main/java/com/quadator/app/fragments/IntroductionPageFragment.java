/*
 * Shows one introduction page built from a Version. newInstance puts the Version in the argument
 * bundle, and onCreate reads it back into page. onCreateView inflates the layout, binds the three
 * views and then calls showPage. showPage writes to the bound views, so it only works once
 * ButterKnife.bind has run.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.models.Version;

public class IntroductionPageFragment extends BaseFragment {

    @Bind(R.id.page_image)
    ImageView imageView;
    @Bind(R.id.page_title)
    TextView titleView;
    @Bind(R.id.page_description)
    TextView descriptionView;

    Version page;

    public static IntroductionPageFragment newInstance(Version page) {
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate(), or page stays null and nothing is shown.
        args.putSerializable("page", page);
        IntroductionPageFragment fragment = new IntroductionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showPage() {
        // page is null when the fragment was created without arguments. The views then keep
        // whatever the layout gives them.
        if (page == null) return;
        // getMajor and getMinor are passed to getString, so they must hold string resource ids,
        // not plain version numbers.
        titleView.setText(getString(page.getMajor()));
        descriptionView.setText(getString(page.getMinor()));
        // The Version's patch value is used as the image resource.
        ImageLoader.loadImageResourceSimple(activity, page.getPatch(), imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, page is set to null rather than throwing.
        page = getArguments() != null ? (Version) getArguments().getSerializable("page") : null;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_page, container, false);
        ButterKnife.bind(this, view);
        showPage();
        return view;
    }

    @Override
    public String getTitle() {
        // No title is supplied for introduction pages.
        return null;
    }
}
