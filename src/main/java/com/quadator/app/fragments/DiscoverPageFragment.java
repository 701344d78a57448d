/*
 * Builds the discover screen from dynamic lists requested with section "discover". An argument
 * picks a layout with or without a toolbar: onCreate reads it and onCreateView inflates the
 * matching layout. When the lists arrive, renderDynamicLists adds a fixed charts section, then the
 * server's lists, then a discover tiles section. It may also insert a leaderboard banner at a
 * remote-config position. Page views use a fixed "discover" event instead of one built from the
 * title.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.DynamicList;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.dynamiclist.DynamicBoxHeader;
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;

import java.util.HashMap;
import java.util.List;

public class DiscoverPageFragment extends DynamicListsPageFragment {

    /**
     * Set in onCreate from the "with_toolbar" argument, default true; onCreateView reads it, so
     * onCreate must have run first.
     */
    boolean withToolbar;

    public static Fragment newInstance(boolean withToolbar) {

        Fragment fragment = new DiscoverPageFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("with_toolbar", withToolbar);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public ContentViewEvent createPageEvent() {

        ContentViewEvent event = new ContentViewEvent();
        event.setContentName("discover");
        event.setContentId("discover-page");
        event.setContentType("general");

        return event;
    }

    @Override
    public String getTitle() {
        // A non-null title, so BaseFragment's class-name fallback is not used.
        return DiscoverPageFragment.class.getSimpleName();
    }

    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Removes views already in the container before the new layout is built.
        BaseFragment.clearViews(container);

        int layoutRes = withToolbar ?
                R.layout.fragment_discover_with_toolbar
                : R.layout.fragment_discover;

        // Passing false returns the view for the fragment manager to attach rather than adding it
        // to container here.
        return inflater.inflate(layoutRes, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Relies on arguments being present, which newInstance always provides.
        withToolbar = bundle.getBoolean("with_toolbar", true);

    }

    @Override
    String getTrackingKey() {
        return "discover";
    }

    @Override
    void setupView(View layout, @NonNull Bundle savedInstanceState) {

    }

    @Override
    HashMap<String, Object> getRequestParams() {

        HashMap<String, Object> params = new HashMap<>();
        // The section key tells the request which page's lists to return.
        params.put("section", "discover");

        return params;
    }

    @Override
    void renderDynamicLists(List<DynamicList> lists) {

        // The charts section is added first, before any server list, with no view-all link.
        DynamicBoxHeader header = new DynamicBoxHeader(getString(R.string.charts), null);

        DynamicListItem2 category = new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(header)
                .setContentType(ContentType.CATEGORY)
                .setIdentifier("category")
                .setShowViewAll(false)
                .build();

        sections.add(category);

        for (DynamicList list : lists) {
            // Each server list goes to addDynamicList in the order received.
            addDynamicList(list);
        }

        DynamicBoxHeader tilesHeader = new DynamicBoxHeader(getString(R.string.discover), null);

        // The discover tiles section is appended after the server lists, so before any banner is
        // placed it is the last entry.
        DynamicListItem2 tiles = new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(tilesHeader)
                .setContentType(ContentType.DISCOVER_TILES)
                .setIdentifier("category")
                .setShowViewAll(false)
                .build();

        sections.add(tiles);

        // Leaderboard banner
        if (MainActivity.getInstance().isAdsEnabled() && RemoteConfig.getInnerAdsEnabled()) {
            int bannerPosition = RemoteConfig.getLeaderBannerDiscoverPosition();

            // Clamps the configured position to the last index, e.g. with 5 sections and position
            // 9 the banner goes in at 4, just before the tiles, which shift to 5.
            if (bannerPosition >= sections.size()) {
                bannerPosition = sections.size() - 1;
            }

            DynamicListItem2 banner = new DynamicListItem2.DynamicListItemBuilder()
                    .setContentType(ContentType.AD_LEADERBOARD_BANNER)
                    .setIdentifier("leaderboard-banner-1")
                    .setShowViewAll(false)
                    .build();

            sections.add(bannerPosition, banner);
        }
    }
}
