/*
 * Builds the home screen from dynamic lists requested with section "home", in a single layout.
 * renderDynamicLists passes each list to addDynamicList in the order received. When ads and the
 * leaderboard flag are both on, it inserts one banner at a remote-config position. Page views use
 * a fixed "home" event.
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
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;

import java.util.HashMap;
import java.util.List;

public class HomePageFragment extends DynamicListsPageFragment {

    public static Fragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public ContentViewEvent createPageEvent() {

        ContentViewEvent event = new ContentViewEvent();
        event.setContentName("home");
        event.setContentId("home-page");
        event.setContentType("general");

        return event;
    }

    @Override
    public String getTitle() {
        // A non-null title, so BaseFragment's class-name fallback is not used.
        return HomePageFragment.class.getSimpleName();
    }

    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // Removes views already in the container before inflating the home layout.
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    String getTrackingKey() {
        return "home";
    }

    @Override
    void setupView(View layout, @NonNull Bundle savedInstanceState) {

    }

    @Override
    HashMap<String, Object> getRequestParams() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("section", "home");

        return params;
    }

    @Override
    void renderDynamicLists(List<DynamicList> lists) {

        for (DynamicList list : lists) {
            addDynamicList(list);
        }

        // Add leaderboard banner ad
        if (MainActivity.getInstance().isAdsEnabled() && RemoteConfig.getLeaderBannerEnabled()) {

            // The position is clamped against the number of lists received, not the size of
            // sections, e.g. 0 lists gives 0, and 3 lists with a configured 5 gives 2.
            int listsCount = lists.size();
            int bannerPosition = RemoteConfig.getLeaderBannerHomePosition();

            if (listsCount < 1) {
                bannerPosition = 0;
            }
            else if (bannerPosition >= listsCount) {
                bannerPosition = listsCount - 1;
            }

            DynamicListItem2 banner = new DynamicListItem2.DynamicListItemBuilder()
                    .setContentType(ContentType.AD_LEADERBOARD_BANNER)
                    .setIdentifier("leaderboard-banner-1")
                    .setShowViewAll(false)
                    .build();

            // Inserts into sections, shifting the entry at that index and all later ones down by
            // one.
            sections.add(bannerPosition, banner);
        }
    }
}
