/*
 * Turns a deep-link path into the Fragment that should display it. Builder wraps the path in a
 * Browsable, and createFragment checks it with Browsable.isValid, looks the type up in
 * BrowsablePage and picks a fragment per page, building a model object with the path's param as
 * remote id for item pages. Paths that are invalid, unknown or have no branch return the
 * resolver's current fragment, which is null unless an earlier call set it; getPage reports the
 * page matched by the last call.
 */
package com.quadator.app.managers.browsables;

import androidx.fragment.app.Fragment;

import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.DiscoverArtistsFragment;
import com.quadator.app.fragments.DiscoverPageFragment;
import com.quadator.app.fragments.DiscoverPlaylistsFragment;
import com.quadator.app.fragments.EventFragment;
import com.quadator.app.fragments.PlaylistFragment;
import com.quadator.app.fragments.SubscriptionsFragment;
import com.quadator.app.fragments.TopupFragment;
import com.quadator.app.fragments.UpcomingEventsFragment;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Event;
import com.quadator.app.models.Playlist;

public class BrowsableResolver {

    /**
     * Kept across calls and returned unchanged whenever no branch assigns it, so on a new resolver
     * those paths give null.
     */
    Fragment fragment = null;
    Browsable browsable = null;
    BrowsablePage page = null;

    /**
     * Private, so instances come only from Builder.build.
     */
    private BrowsableResolver() {
    }

    public BrowsableResolver setBrowsable(Browsable browsable) {
        this.browsable = browsable;
        return this;
    }

    public Browsable getBrowsable() {
        return browsable;
    }

    public Fragment createFragment() {
        if (browsable == null) {
            return null;
        }
        // Item pages reach the branches below only with a non-empty param, since isValid rejects
        // them otherwise.
        if (!browsable.isValid()) {
            return fragment;
        }
        // Stored so getPage can report it after this call; getType reuses the parse already done
        // by isValid.
        page = BrowsablePage.find(browsable.getType());
        if (page == null) {
            return fragment;
        }
        if (page.equals(BrowsablePage.SONG)) {
            // A single song opens no page of its own
        } else if (page.equals(BrowsablePage.SONGS)) {
            fragment = DiscoverPageFragment.newInstance(true);

        } else if (page.equals(BrowsablePage.ALBUM)) {
            // An exception from the setter or the factory is caught and leaves fragment at its
            // previous value; the other item branches behave the same way.
            try {
                Album album = new Album();
                album.setRemoteId(browsable.getParam());
                fragment = AlbumFragment.newInstance(album);
            } catch (Exception error) {

            }

        } else if (page.equals(BrowsablePage.ARTIST)) {
            try {
                Artist artist = new Artist();
                artist.setRemoteId(browsable.getParam());
                fragment = ArtistFragment.newInstance(artist);
            } catch (Exception error) {

            }

        } else if (page.equals(BrowsablePage.ARTISTS)) {
            fragment = DiscoverArtistsFragment.newInstance();

        } else if (page.equals(BrowsablePage.PLAYLIST)) {
            try {
                Playlist playlist = new Playlist();
                playlist.setRemoteId(browsable.getParam());
                fragment = PlaylistFragment.newInstance(playlist);
            } catch (Exception error) {

            }

        } else if (page.equals(BrowsablePage.PLAYLISTS)) {
            fragment = DiscoverPlaylistsFragment.newInstance();

        } else if (page.equals(BrowsablePage.MY_ACCOUNT_TOPUP)) {
            fragment = TopupFragment.newInstance();

        } else if (page.equals(BrowsablePage.SUBSCRIPTIONS)) {
            fragment = SubscriptionsFragment.newInstance();

        } else if (page.equals(BrowsablePage.EVENTS)) {
            fragment = UpcomingEventsFragment.newInstance();

        } else if (page.equals(BrowsablePage.EVENT)) {
            try {
                Event event = new Event();
                event.setRemoteId(browsable.getParam());
                fragment = EventFragment.newInstance(event);
            } catch (Exception error) {

            }

        }
        return fragment;
    }


    /**
     * Null until createFragment has got past the validity check.
     */
    public BrowsablePage getPage() {
        return page;
    }

    public static class Builder {
        Browsable browsable;

        /**
         * Each call replaces the path; without any call, build gives a resolver whose
         * createFragment returns null.
         */
        public Builder setPath(String path) {
            this.browsable = new Browsable(path);
            return this;
        }

        public BrowsableResolver build() {
            return new
                    BrowsableResolver().setBrowsable(browsable);
        }
    }
}
