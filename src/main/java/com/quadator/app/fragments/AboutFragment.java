/*
 * Shows an About screen with a description text above a vertical list of fixed link rows. The
 * description comes from RemoteConfig when it has one and from a bundled string otherwise.
 * onViewCreated binds the views, sets up the toolbar and adapter, fills the items list once and
 * reports the inserted range. The adapter then calls onItemBound, which opens that row's link
 * through an ACTION_VIEW intent.
 */
package com.quadator.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.AppVersion;
import com.quadator.app.image.HtmlListTagHandler;
import com.quadator.app.models.MediaDetails;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.AboutItemAdapter;
import com.quadator.app.views.adapter.AboutItemAdapter.OnAboutItemBoundListener;
import com.quadator.app.views.viewholders.AboutItemViewHolder;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends ToolbarFragment implements OnAboutItemBoundListener {
    @Bind(R.id.recycler_view_about)
    KMRecyclerView recyclerView;
    @Bind(R.id.about_description)
    TextView aboutView;

    AboutItemAdapter adapter;
    /**
     * The list lives on the fragment instance, not the view, so a recreated view reuses the
     * existing rows and the isEmpty check below skips refilling them.
     */
    List<MediaDetails> items = new ArrayList<>();

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public String getTitle() {
        return "About";
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        // Passing false for attachToRoot only uses the container for layout params and leaves
        // attaching the view to the fragment framework.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fields are looked up through the hosting activity rather than the inflated view, so both
        // ids must be found in the activity's view hierarchy.
        ButterKnife.bind(AboutFragment.this, activity);

        setupToolbar(view, getTitle(), false);

        // The adapter wraps the same items list that is filled below, so the rows added later
        // reach it through the notify call at the end.
        adapter = new AboutItemAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(
                        activity,
                        RecyclerView.VERTICAL,
                        false
                )
        );

        String description = RemoteConfig.getAboutDescription();

        // Remote text is parsed as HTML, with a tag handler for list tags. Without a remote value,
        // the bundled about_info string is shown as plain text.
        if (description != null) {
            aboutView.setText(Html.fromHtml(description, null, new HtmlListTagHandler()));
        } else {
            aboutView.setText(getString(R.string.about_info));
        }

        // Rows are only added when the list is empty, so running onViewCreated again on the same
        // instance does not duplicate them. In each MediaDetails, title holds a short lowercase
        // key, subtitle a 'faw-' prefixed name, artist and album names the two text parts, and
        // picture the link that onItemBound opens.
        if (items.isEmpty()) {
            // The version row sets no picture, so onItemBound returns early for it.
            items.add(new MediaDetails()
                    .setTitle("version")
                    .setArtistName("Version").setAlbumName(AppVersion.getVersionName())
            );

            items.add(new MediaDetails().setTitle("mail").setSubtitle("faw-envelope")
                    .setArtistName("Talk to us").setPicture("mailto:info@streamco.example"));

            items.add(new MediaDetails().setTitle("website").setSubtitle("faw-globe")
                    .setArtistName("Visit our website").setPicture("http://streamco.example?ref=android-app"));

            items.add(new MediaDetails().setTitle("facebook").setSubtitle("faw-facebook_square")
                    .setArtistName("Like us on").setAlbumName("Facebook")
                    .setPicture("https://www.facebook.com/streamco/?ref=android-app"));

            items.add(new MediaDetails().setTitle("twitter").setSubtitle("faw-twitter_square")
                    .setArtistName("Follow us on").setAlbumName("Twitter")
                    .setPicture("https://twitter.com/streamco?ref=android-app"));

            items.add(new MediaDetails().setTitle("instagram").setSubtitle("faw-instagram")
                    .setArtistName("Follow us on").setAlbumName("Instagram")
                    .setPicture("https://www.instagram.com/streamco?ref=android-app"));

            items.add(new MediaDetails().setTitle("youtube").setSubtitle("faw-youtube_square")
                    .setArtistName("Our").setAlbumName("Youtube Channel")
                    .setPicture("https://www.youtube.com/channel/CHANNEL_ID/?view_as=subscriber&sub_confirmation=1&ref=android-app"));

            items.add(new MediaDetails().setTitle("github").setSubtitle("faw-github_square")
                    .setArtistName("Fork us on").setAlbumName("Github")
                    .setPicture("https://github.com/streamco?ref=android-app"));
        }

        // Every row is announced as inserted from position 0, even when the list was already
        // filled on an earlier view, because this adapter was just created.
        adapter.notifyItemRangeInserted(0, items.size());
    }

    @Override
    public void onItemBound(AboutItemViewHolder holder, MediaDetails details) {
        // Invoked by the adapter through OnAboutItemBoundListener. A row without a picture link is
        // skipped. Uri.parse accepts any string, and startActivity throws
        // ActivityNotFoundException when no app can view the link.
        String link = details.getPicture();

        if (link == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }
}
