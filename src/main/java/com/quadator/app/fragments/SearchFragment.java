/*
 * Shows a search entry point above a vertical list of recommendation sections for songs, albums,
 * artists and playlists, with an optional banner ad. onViewCreated binds the views and builds the
 * section adapter, and it fills the section list only on the first creation. The section adapter
 * then calls onItemBound for each section, which fills that section's inner list from contentCache
 * or starts a repository load capped at 10 items. Results come back through the load callbacks,
 * whose posted runnables append the items, hide progress and store them in contentCache so that
 * later binds skip the load.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.album.AlbumRepository;
import com.quadator.app.datarepos.artist.ArtistRepository;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.datarepos.playlist.PlaylistRepository;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistList;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.AlbumAdapter;
import com.quadator.app.views.adapter.ArtistAdapter;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.LeaderBoardBannerAdapter;
import com.quadator.app.views.adapter.PlaylistAdapter;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.adapter.dynamiclist.DynamicBoxHeader;
import com.quadator.app.views.adapter.dynamiclist.DynamicListAdapter;
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;
import com.quadator.app.views.adapter.dynamiclist.DynamicListListener;
import com.quadator.app.views.contextmenu.AlbumContextMenu;
import com.quadator.app.views.contextmenu.AlbumContextMenuDialog;
import com.quadator.app.views.contextmenu.ArtistContextMenu;
import com.quadator.app.views.contextmenu.ArtistContextMenuDialog;
import com.quadator.app.views.contextmenu.PlaylistContextMenu;
import com.quadator.app.views.contextmenu.PlaylistContextMenuDialog;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.AlbumViewHolder;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.viewholders.DynamicListViewHolder;
import com.quadator.app.views.viewholders.PlaylistViewHolder;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements DynamicListListener so the section adapter can report each bound section and each
 * view-all tap back here.
 */
public class SearchFragment extends BaseFragment implements DynamicListListener {

    @Bind(R.id.recycler_view_dynamic)
    KMRecyclerView recommendationsRecyclerView;

    @Bind(R.id.progress_dynamic)
    KMProgressBar progressView;

    /**
     * Listeners handed to the inner adapters; they stay null until setupListeners runs in
     * onViewCreated.
     */
    SongViewHolder.SongItemListener songListener;
    ArtistViewHolder.ArtistClickListener artistListener;
    AlbumViewHolder.AlbumClickListener albumListener;
    PlaylistViewHolder.PlaylistItemListener playlistListener;

    /**
     * sections is a field, so it outlives the view: it is what each recreated adapter shows and
     * what onViewCreated checks to skip reloading.
     */
    DynamicListAdapter sectionAdapter;
    List<DynamicListItem2> sections = new ArrayList<>();
    /**
     * Maps a section key such as "album-albums" to its loaded item list. Only the posted update
     * runnables write to it, and the load methods read from it. An entry holding an empty list
     * makes the next bind load again.
     */
    ConcurrentHashMap<String, Object> contentCache = new ConcurrentHashMap<>();


    /**
     * Creates the four per-type listeners. Each menu request opens a type-specific context menu
     * dialog and passes the selected entry, with the host activity, to the matching handler.
     * Clicks on albums, artists and playlists open the detail fragment for that item.
     */
    private void setupListeners() {
        songListener = new SongViewHolder.SongItemListener() {
            @Override
            public void onItemClick(Song song, SongViewHolder viewHolder) {
            }

            @Override
            public void onMenuRequested(Song song, SongViewHolder viewHolder) {
                SongContextMenuDialog.show(activity, getFragmentManager(), song, new ContextMenuItemListener<Song>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Song> menuItem) {
                        SongContextMenu.handleItemClick(activity, menuItem);
                    }
                });
            }
        };

        albumListener = new AlbumViewHolder.AlbumClickListener() {
            @Override
            public void onAlbumClick(Album album, AlbumViewHolder viewHolder) {
                MainActivity.showFragment(AlbumFragment.newInstance(album),true);
            }

            @Override
            public void onAlbumLongClick(Album data, AlbumViewHolder viewHolder) {
                AlbumContextMenuDialog.show(activity, getChildFragmentManager(), data, new ContextMenuItemListener<Album>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Album> menuItem) {
                        AlbumContextMenu.handleMenuItemSelected(activity, menuItem);
                    }
                });
            }
        };

        artistListener = new ArtistViewHolder.ArtistClickListener() {

            @Override
            public void onOptionsMenu(Artist artist, ArtistViewHolder viewHolder) {
                ArtistContextMenuDialog.show(activity, getChildFragmentManager(), artist, new ContextMenuItemListener<Artist>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Artist> menuItem) {
                        ArtistContextMenu.handleMenuItemSelected(activity, menuItem);
                    }
                });
            }

            @Override
            public void onItemClick(Artist artist, ArtistViewHolder viewHolder) {
                //Show artist fragment...
                MainActivity.showFragment(ArtistFragment.newInstance(artist),true);
            }
        };

        playlistListener = new PlaylistViewHolder.PlaylistItemListener() {
            @Override
            public void onMenuRequested(Playlist data, PlaylistViewHolder viewHolder) {
                PlaylistContextMenuDialog.show(activity, getChildFragmentManager(), data, new ContextMenuItemListener<Playlist>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Playlist> menuItem) {
                        PlaylistContextMenu.handleMenuItemSelected(activity, menuItem);
                    }
                });
            }

            @Override
            public void onItemClick(Playlist playlist, PlaylistViewHolder viewHolder) {
                MainActivity.showFragment(PlaylistFragment.newInstance(playlist),false);
            }
        };
    }

    /**
     * Appends the fixed sections in display order: songs, the banner when allowed, albums,
     * artists, then playlists. The identifiers set here are what onViewAllClicked switches on and
     * what the load methods build cache keys from.
     */
    private void loadSections() {


        sections.add(new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.message_song_recommendations_title),
                        getString(R.string.message_song_recommendations_sub_title)))
                .setContentType(ContentType.SONG)
                .setIdentifier("songs")
                .build());

        // The banner section is added only when both the activity and the remote config allow ads,
        // so the list ends up with either four or five sections.
        if(MainActivity.getInstance().isAdsEnabled() && RemoteConfig.getInnerAdsEnabled()){
            sections.add(new DynamicListItem2.DynamicListItemBuilder()
                    .setContentType(ContentType.AD_LEADERBOARD_BANNER)
                    .setIdentifier("leaderboard-banner-search")
                    .setShowViewAll(false)
                    .build());
        }



        sections.add(new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.message_album_recommendations_title),
                        getString(R.string.message_album_recommendations_sub_title)))
                .setContentType(ContentType.ALBUM)
                .setIdentifier("albums")
                .build());

        sections.add(new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.message_artist_recommendations_title),
                        getString(R.string.message_artist_recommendations_sub_title)))
                .setContentType(ContentType.ARTIST)
                .setIdentifier("artists")
                .build());

        sections.add(new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.popular_playlists), null))
                .setContentType(ContentType.PLAYLIST)
                .setIdentifier("playlist")
                .build());


        // A single insert notification covers every section. With the banner that is positions 0
        // to 4 (count 5); without it the count is 4. The list starts empty because onViewCreated
        // returns before this call whenever it already has sections.
        sectionAdapter.notifyItemRangeInserted(0,sections.size());
    }


    public static Fragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public String getTitle() {
        // Returns the simple class name, "SearchFragment".
        return SearchFragment.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed to BaseFragment.clearViews before inflating. attachToRoot is
        // false because the fragment manager adds the returned view itself.
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Both the search box and the search icon open the search results screen; the view binder
     * wires up these taps.
     */
    @OnClick({R.id.search_box, R.id.search_icon})
    public void onSearch(View view) {
        MainActivity.showFragment(SearchResultsFragment.newInstance(),true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, because the lines below use recommendationsRecyclerView.
        ButterKnife.bind(this, view);
        // A new adapter is created for every view, but it wraps the same sections list, so
        // sections that were already added reappear without loadSections running again.
        sectionAdapter = new DynamicListAdapter(sections, this);
        recommendationsRecyclerView.setAdapter(sectionAdapter);
        recommendationsRecyclerView.setNestedScrollingEnabled(false);
        recommendationsRecyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.VERTICAL,false));

        // Listeners are rebuilt on every view creation, before loadSections runs.
        setupListeners();

        // A non-empty list means the sections were added during an earlier view; adding them again
        // would duplicate every section.
        if(!sections.isEmpty())
            return;//Already loaded...

        loadSections();

    }

    /**
     * Maps the section identifier to an index, then maps the index to a full-screen
     * recommendations list for that type. Note that "artists" maps to 1 and "albums" to 2. Any
     * other identifier, such as the banner's, keeps index -1, matches no case and does nothing.
     */
    @Override
    public void onViewAllClicked(DynamicListItem2 item, DynamicListViewHolder holder) {
        String identifier = item.getIdentifier();
        int index = -1;
        switch (identifier){
            case "songs":
                index = 0;
                break;
            case "artists":
                index = 1;
                break;
            case "albums":
                index = 2;
                break;
            case "playlist":
                index = 3;
                break;
        }

        switch (index){
            case 0:
                MainActivity.showFragment(SongsForListFragment.newInstance(SongList.RECOMMENDATIONS), true);
                break;

            case 1:
                MainActivity.showFragment(ArtistListFragment.newInstance(ArtistList.RECOMMENDATIONS), true);
                break;

            case 2:
                MainActivity.showFragment(AlbumListFragment.newInstance(AlbumList.RECOMMENDATIONS), true);
                break;

            case 3:
                MainActivity.showFragment(PlaylistListFragment.newInstance(PlaylistList.RECOMMENDATIONS), true);
                break;
        }

    }

    /**
     * Runs for each bound section and dispatches on content type to a loader that installs an
     * inner adapter and layout manager on the holder's recycler view. A content type with no
     * branch leaves the holder untouched.
     */
    @Override
    public void onItemBound(DynamicListItem2 item, DynamicListViewHolder holder) {

        if(ContentType.SONG.equals(item.getContentType())){
            loadSongSection(item, holder);
        }else if(ContentType.ARTIST.equals(item.getContentType())){
            loadArtistSection(item, holder);
        }else if(ContentType.ALBUM.equals(item.getContentType())){
            loadAlbumSection(item, holder);
        }else if(ContentType.PLAYLIST.equals(item.getContentType())){
            loadPlaylistSection(item, holder);
        }else if(ContentType.AD_LEADERBOARD_BANNER.equals(item.getContentType())){

            // The banner needs no load: its adapter wraps the activity's banner for "search", it
            // scrolls horizontally, and progress is hidden right away.
            LeaderBoardBannerAdapter leaderBoardAdapter = new LeaderBoardBannerAdapter(
                    MainActivity.getInstance().getLeaderBoardBanner("search")
            );

            holder.recyclerView.setAdapter(leaderBoardAdapter);
            holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity,RecyclerView.HORIZONTAL, false));
            holder.hideProgress();
        }
    }




    /**
     * The album, artist and playlist loaders share one pattern. Each builds the cache key from a
     * prefix and the section identifier, reuses the cached list or starts with an empty one, binds
     * a BIG horizontal adapter to that list, and stops if the list already has items. Otherwise it
     * shows progress and asks the repository for up to 10 recommendations, passing a callback that
     * holds the same list and adapter.
     */
    private void loadAlbumSection(DynamicListItem2 data, DynamicListViewHolder viewHolder) {
        final AlbumList list = AlbumList.RECOMMENDATIONS;
        String key = "album-" + data.getIdentifier();
        // The cast is unchecked because the cache stores Object values; this key only ever
        // receives albums from AlbumsUpdateRunnable.
        List<Album> items = (List<Album>) contentCache.get(key);
        items = items == null ? new ArrayList<Album>(): items;

        AlbumAdapter adapter = new AlbumAdapter(ContentViewHolderType.BIG, items, albumListener);
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        if(!items.isEmpty())
            return;//don't reload.

        viewHolder.showProgress();
        // The callback must receive this exact list: its runnable appends into it, and that list
        // is what the adapter displays. For example, if 10 albums arrive, the list grows from 0 to
        // 10 items and positions 0 to 9 are reported as inserted.
        AlbumsLoadCallback callback = new AlbumsLoadCallback(this, viewHolder,items, adapter, key);

        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 10);

        AlbumRepository.getInstance().getAlbumList(list, params, callback);
    }

    private void loadArtistSection(DynamicListItem2 data, DynamicListViewHolder viewHolder) {
        final ArtistList list = ArtistList.RECOMMENDATIONS;
        String key = "artist-" + data.getIdentifier();
        List<Artist> items = (List<Artist>) contentCache.get(key);
        items = items == null ? new ArrayList<Artist>(): items;

        final ArtistAdapter adapter = new ArtistAdapter(ContentViewHolderType.BIG, items, artistListener);
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        if(!items.isEmpty())
            return;//don't reload.

        viewHolder.showProgress();
        ArtistsLoadCallback callback = new ArtistsLoadCallback(this, viewHolder,items, adapter, key);

        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 10);

        ArtistRepository.getInstance().getArtistList(list, params, callback);
    }

    private void loadPlaylistSection(DynamicListItem2 data, DynamicListViewHolder viewHolder) {
        final PlaylistList list = PlaylistList.RECOMMENDATIONS;
        String key = "playlist-" + data.getIdentifier();
        List<Playlist> items = (List<Playlist>) contentCache.get(key);
        items = items == null ? new ArrayList<Playlist>(): items;

        final PlaylistAdapter adapter = new PlaylistAdapter(ContentViewHolderType.BIG, items, playlistListener);
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        if(!items.isEmpty())
            return;//don't reload.

        viewHolder.showProgress();
        PlaylistsLoadCallback callback = new PlaylistsLoadCallback(this, viewHolder,items, adapter, key);

        HashMap<String, Object> params = new HashMap<>();

        params.put("limit", 10);
        PlaylistRepository.getInstance().getPlaylistsByCategory(list, params, callback);
    }

    /**
     * Follows the same flow as the other loaders, but songs use MEDIUM items in a vertical list
     * without margins and with dividers.
     */
    private void loadSongSection(DynamicListItem2 data, DynamicListViewHolder viewHolder) {
        final SongList list = SongList.RECOMMENDATIONS;
        String key = "song-" + data.getIdentifier();
        List<Song> items = (List<Song>) contentCache.get(key);
        if(items == null){
            items = new ArrayList<>();
        }

        final SongAdapter adapter = new SongAdapter(ContentViewHolderType.MEDIUM, items, songListener);
        viewHolder.recyclerView.setApplyMargin(false);
        viewHolder.recyclerView.setHasDivider(true);
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        // An empty result is cached as an empty list, so this check fails on the next bind and the
        // load runs again.
        if(!items.isEmpty())
            return;//don't reload.

        viewHolder.showProgress();
        SongsLoadCallback callback = new SongsLoadCallback(this, viewHolder,items, adapter, key);

        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 10);

        SongRepository.getInstance().loadSongList(list, params, callback);
    }

}
