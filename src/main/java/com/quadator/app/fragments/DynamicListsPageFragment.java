/*
 * Base for pages built from vertically stacked sections, each a header over a horizontal row, fed
 * by a remote list of dynamic lists. When the view is created and no sections are kept, it builds
 * the click listeners and asks DynamicListRepository for the page's lists using subclass
 * parameters. The result is posted back, the subclass turns it into entries of sections, and the
 * adapter is told they were inserted. As the adapter binds each row, onItemBound either fills it
 * at once from remote config or the banner, or starts a per-row item load whose ItemLoadCallback
 * posts back to the bind*Row methods. Sections and the refresh counter live on the fragment
 * instance, so a re-created view reuses them until the resume count reaches the limit.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.dynamiclist.DynamicListRepository;
import com.quadator.app.image.StringUtils;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistList;
import com.quadator.app.models.Category;
import com.quadator.app.models.Chart;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.DynamicList;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventList;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.AlbumAdapter;
import com.quadator.app.views.adapter.ArtistAdapter;
import com.quadator.app.views.adapter.CategoryAdapter;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.EventAdapter;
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
import com.quadator.app.views.viewholders.CategoryViewHolder;
import com.quadator.app.views.viewholders.DynamicListViewHolder;
import com.quadator.app.views.viewholders.EventViewHolder;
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
 * Subclasses supply request parameters, a tracking key, extra view setup and the mapping from
 * fetched lists to sections; this class owns loading, row binding and navigation.
 */
public abstract class DynamicListsPageFragment extends ToolbarFragment implements DynamicListListener {

    @Bind(R.id.progress_dynamic)
    KMProgressBar progressView;

    @Bind(R.id.recycler_view_dynamic)
    KMRecyclerView dynamicRecyclerView;

    /**
     * Listener fields are set by createClickListeners and handed to the row adapters in the bind
     * methods and onItemBound; they are built only on the path that reloads the lists.
     */
    SongViewHolder.SongItemListener songClickListener;
    AlbumViewHolder.AlbumClickListener albumClickListener;
    ArtistViewHolder.ArtistClickListener artistClickListener;
    PlaylistViewHolder.PlaylistItemListener playlistClickListener;
    CategoryViewHolder.CategoryClickListener chartCategoryClickListener;
    CategoryViewHolder.CategoryClickListener discoverCategoryClickListener;
    EventViewHolder.EventClickListener eventClickListener;

    DynamicListAdapter sectionAdapter;
    /**
     * Section entries shown by sectionAdapter; renderDynamicLists appends to it, clearState
     * empties it, and a non-empty list at view creation skips the reload.
     */
    List<DynamicListItem2> sections = new ArrayList<>();

    /**
     * Only emptied by clearState in the code here.
     */
    ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * Example: it is 1 at the first view creation and 2 after that resume; creations that see 2, 3
     * and 4 keep the sections, and the one that sees 5 clears them and reloads.
     */
    int refreshCount = 1;
    /**
     * Once refreshCount has reached this value at view creation, the kept sections are dropped and
     * the lists are loaded again.
     */
    final int refreshLimit = 5;

    /**
     * Called from onViewCreated after the adapter and layout manager are attached, and before the
     * decision whether to reload.
     */
    abstract void setupView(View view, @Nullable Bundle savedInstanceState);

    /**
     * Passed unchanged to DynamicListRepository.loadLists as the request for this page's lists.
     */
    abstract HashMap<String, Object> getRequestParams();

    /**
     * Key passed to MainActivity when fetching the leaderboard banner for an AD_LEADERBOARD_BANNER
     * section.
     */
    abstract String getTrackingKey();

    /**
     * Resets the counter to 0 rather than its starting 1, so the following onResume brings it to 1
     * and one more resume than in the first cycle is needed before the limit is hit again.
     */
    private void clearState() {
        cache.clear();
        sections.clear();
        refreshCount = 0;
    }

    /**
     * Each listener either opens a fragment through MainActivity.showFragment with true, or shows
     * a context menu dialog whose chosen item goes to the matching handler.
     */
    private void createClickListeners() {

        chartCategoryClickListener = new CategoryViewHolder.CategoryClickListener() {
            @Override
            public void onItemClick(Category category, CategoryViewHolder viewHolder) {

                // Categories whose key matches no Chart are ignored.
                Chart chart = Chart.find(category.getKey());
                if (chart == null)
                    return;
                MainActivity.showFragment(ChartFragment.newInstance(chart), true);
            }

            @Override
            public void onOptionsMenu(Category item, CategoryViewHolder viewHolder) {

            }
        };

        songClickListener = new SongViewHolder.SongItemListener() {
            @Override
            public void onItemClick(Song song, SongViewHolder viewHolder) {

            }

            @Override
            public void onMenuRequested(Song song, SongViewHolder viewHolder) {
                // Song menus use the child fragment manager, while the album, artist and playlist
                // menus below use getFragmentManager.
                SongContextMenuDialog.show(activity, getChildFragmentManager(), song, new ContextMenuItemListener<Song>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Song> item) {
                        SongContextMenu.handleItemClick(activity, item);
                    }
                });
            }
        };

        albumClickListener = new AlbumViewHolder.AlbumClickListener() {
            @Override
            public void onAlbumClick(Album album, AlbumViewHolder viewHolder) {
                MainActivity.showFragment(AlbumFragment.newInstance(album), true);
            }

            @Override
            public void onAlbumLongClick(Album album, AlbumViewHolder viewHolder) {
                AlbumContextMenuDialog.show(activity, getFragmentManager(), album, new ContextMenuItemListener<Album>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Album> item) {
                        AlbumContextMenu.handleMenuItemSelected(activity, item);
                    }
                });
            }
        };

        artistClickListener = new ArtistViewHolder.ArtistClickListener() {
            @Override
            public void onOptionsMenu(Artist artist, ArtistViewHolder viewHolder) {
                ArtistContextMenuDialog.show(activity, getFragmentManager(), artist, new ContextMenuItemListener<Artist>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Artist> item) {
                        ArtistContextMenu.handleMenuItemSelected(activity, item);
                    }
                });
            }

            @Override
            public void onItemClick(Artist artist, ArtistViewHolder viewHolder) {
                MainActivity.showFragment(ArtistFragment.newInstance(artist), true);
            }
        };

        playlistClickListener = new PlaylistViewHolder.PlaylistItemListener() {
            @Override
            public void onMenuRequested(Playlist playlist, PlaylistViewHolder viewHolder) {
                PlaylistContextMenuDialog.show(activity, getFragmentManager(),playlist, new ContextMenuItemListener<Playlist>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Playlist> item) {
                        PlaylistContextMenu.handleMenuItemSelected(activity, item);
                    }
                });
            }

            @Override
            public void onItemClick(Playlist playlist, PlaylistViewHolder viewHolder) {
                MainActivity.showFragment(PlaylistFragment.newInstance(playlist), true);
            }
        };

        discoverCategoryClickListener = new CategoryViewHolder.CategoryClickListener() {
            @Override
            public void onItemClick(Category category, CategoryViewHolder viewHolder) {
                // Routing is by substring of the lower-cased title, checked in this order: a title
                // containing both "song" and "artist" opens the songs page, and a title matching
                // none of the words does nothing.
                String title = category.getTitle().toLowerCase();
                if (title.contains("song")) {
                    MainActivity.showFragment(DiscoverSongsFragment.newInstance(), true);
                } else if (title.contains("artist")) {
                    MainActivity.showFragment(DiscoverArtistsFragment.newInstance(), true);
                } else if (title.contains("album")) {
                    MainActivity.showFragment(DiscoverAlbumsFragment.newInstance(), true);
                } else if (title.contains("playlist")) {
                    MainActivity.showFragment(DiscoverPlaylistsFragment.newInstance(), true);
                } else if (title.contains("event")) {
                    MainActivity.showFragment(UpcomingEventsFragment.newInstance(), true);
                }
            }

            @Override
            public void onOptionsMenu(Category item, CategoryViewHolder viewHolder) {

            }
        };

        eventClickListener = new EventViewHolder.EventClickListener() {
            @Override
            public void onItemClick(Event event, EventViewHolder viewHolder) {
                MainActivity.showFragment(EventFragment.newInstance(event), true);
            }
        };
    }

    /**
     * Nested scrolling is switched off on the outer list, and the progress bar stays up until
     * showDynamicLists hides it.
     */
    private void loadDynamicLists() {
        dynamicRecyclerView.setNestedScrollingEnabled(false);
        progressView.show();

        ListCallback<DynamicList> callback = new ListCallback<DynamicList>() {
            @Override
            public void onItems(final List<DynamicList> items) {
                // The result is handed to post instead of being rendered inside the repository
                // callback itself.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showDynamicLists(items);
                    }
                });
            }
        };
        DynamicListRepository.getInstance().loadLists(getRequestParams(), callback);
    }

    /**
     * Appends one DYNAMIC_LIST section without notifying the adapter, which suits calls from
     * renderDynamicLists before showDynamicLists announces the whole range. With a resolved
     * tracking identifier the section shows "view all" and keeps that identifier; otherwise it
     * keeps the list's remote id and hides "view all". The list itself becomes the argument later
     * read by loadDynamicListItems and onViewAllClicked.
     */
    protected void addDynamicList(DynamicList dynamicList) {
        String identifier = resolveTrackingIdentifier(dynamicList);
        sections.add(new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(dynamicList.getName(), null, false))
                .setContentType(ContentType.DYNAMIC_LIST)
                .setShowViewAll(identifier != null)
                .setIdentifier(identifier == null ? dynamicList.getRemoteId() : identifier)
                .setArgument(dynamicList)
                .build());
    }

    /**
     * Returns null for a null list, for a null or blank tracking id, and for content types other
     * than the five handled here. Song, album, artist and playlist look the tracking id up in
     * their list type and yield its identifier, or null when nothing is found; EVENT ignores the
     * id's value and always yields the upcoming-events identifier.
     */
    protected String resolveTrackingIdentifier(DynamicList dynamicList) {
        String identifier = null;
        if (dynamicList == null || dynamicList.getTrackingId() == null || StringUtils.isBlank(dynamicList.getTrackingId()))
            return identifier;

        if (dynamicList.getContentType() == ContentType.SONG) {
            SongList songList = SongList.find(dynamicList.getTrackingId());
            identifier = (songList != null ? songList.identifier : null);
        } else if (dynamicList.getContentType() == ContentType.ALBUM) {
            AlbumList albumList = AlbumList.find(dynamicList.getTrackingId());
            identifier = (albumList != null ? albumList.identifier : null);
        } else if (dynamicList.getContentType() == ContentType.ARTIST) {
            ArtistList artistList = ArtistList.find(dynamicList.getTrackingId());
            identifier = (artistList != null ? artistList.identifier : null);
        } else if (dynamicList.getContentType() == ContentType.PLAYLIST) {
            PlaylistList playlistList = PlaylistList.find(dynamicList.getTrackingId());
            identifier = (playlistList != null ? playlistList.identifier : null);
        } else if (dynamicList.getContentType() == ContentType.EVENT) {
            identifier = EventList.UPCOMING.identifier;
        }

        return identifier;
    }

    /**
     * The inserted range starts at 0 and spans every entry in sections, which matches only when
     * sections was empty before renderDynamicLists ran; loading is started only from onViewCreated
     * when sections is empty.
     */
    private void showDynamicLists(List<DynamicList> dynamicLists) {
        renderDynamicLists(dynamicLists);
        sectionAdapter.notifyItemRangeInserted(0, sections.size());
        progressView.hide();
    }

    /**
     * Expected to add entries to sections, for example through addDynamicList; showDynamicLists
     * then announces every entry as inserted.
     */
    abstract void renderDynamicLists(List<DynamicList> lists);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because the adapter setup below uses dynamicRecyclerView.
        ButterKnife.bind(this, view);

        // A new adapter is built on each view creation over the fragment's sections list, so kept
        // sections appear again without a reload.
        sectionAdapter = new DynamicListAdapter(sections, this);
        dynamicRecyclerView.setAdapter(sectionAdapter);
        dynamicRecyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        setupView(view, savedInstanceState);

        // Drop the cached sections once the page has been resumed often enough
        if (refreshCount >= refreshLimit)
            clearState();

        // Kept sections mean the lists are already shown, so both the listener creation and the
        // load are skipped.
        if (!sections.isEmpty())
            return;

        createClickListeners();
        loadDynamicLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts every resume, including ones where the view was not re-created.
        refreshCount++;
    }

    /**
     * Sections without an identifier get no items; addDynamicList sets it to the tracking
     * identifier or to the remote id.
     */
    private void loadDynamicListItems(final DynamicListItem2 dynamicItem, final DynamicListViewHolder holder) {
        if (dynamicItem.getIdentifier() == null)
            return;

        DynamicList dynamicList = (DynamicList) dynamicItem.getArgument();
        holder.showProgress();

        // The callback keeps this holder and section so that ItemDispatchRunnable can check the
        // row still shows this section before binding the items.
        ItemLoadCallback callback = new ItemLoadCallback(this, dynamicList, dynamicItem, holder);
        DynamicListRepository.getInstance().loadListItems(dynamicList, null, callback);
    }

    /**
     * Each bind method installs a new adapter with the loaded items and a horizontal layout
     * manager on the row's inner list, replacing whatever the recycled row showed.
     */
    final void bindSongRow(final DynamicListItem2 dynamicItem, DynamicListViewHolder holder, List<Song> songs) {
        SongAdapter adapter = new SongAdapter(ContentViewHolderType.BIG, songs, songClickListener);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    void bindAlbumRow(final DynamicListItem2 dynamicItem, DynamicListViewHolder holder, List<Album> items) {
        AlbumAdapter adapter = new AlbumAdapter(ContentViewHolderType.BIG, items, albumClickListener);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    void bindArtistRow(final DynamicListItem2 dynamicItem, DynamicListViewHolder holder, List<Artist> items) {
        ArtistAdapter adapter = new ArtistAdapter(ContentViewHolderType.BIG, items, artistClickListener);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    final void bindPlaylistRow(final DynamicListItem2 dynamicItem, DynamicListViewHolder holder, List<Playlist> items) {
        PlaylistAdapter adapter = new PlaylistAdapter(ContentViewHolderType.BIG, items, playlistClickListener);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    final void bindEventRow(final DynamicListItem2 dynamicItem, DynamicListViewHolder holder, List<Event> items) {
        // Events use their own adapter constructor, without the BIG holder type used by the other
        // rows.
        EventAdapter adapter = new EventAdapter(items, false, eventClickListener);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onItemBound(DynamicListItem2 dynamicItem, DynamicListViewHolder holder) {

        // Comparing from the constant side means a section with no content type matches no branch,
        // and its row is left as it is.
        if (ContentType.DYNAMIC_LIST.equals(dynamicItem.getContentType())) {
            loadDynamicListItems(dynamicItem, holder);
        } else if (ContentType.CATEGORY.equals(dynamicItem.getContentType())) {
            // Category and discover tiles are filled at once from remote configuration, with no
            // load and no progress indicator.
            CategoryAdapter adapter = new CategoryAdapter(RemoteConfig.getChartCategories(), chartCategoryClickListener);
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        } else if (ContentType.DISCOVER_TILES.equals(dynamicItem.getContentType())) {
            CategoryAdapter adapter = new CategoryAdapter(RemoteConfig.getDiscoverMainCategories(), discoverCategoryClickListener);
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        } else if (ContentType.AD_LEADERBOARD_BANNER.equals(dynamicItem.getContentType())) {
            // The banner is chosen by this page's tracking key.
            LeaderBoardBannerAdapter adapter = new LeaderBoardBannerAdapter(MainActivity.getInstance().getLeaderBoardBanner(getTrackingKey()));
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        }

    }

    @Override
    public void onViewAllClicked(DynamicListItem2 dynamicItem, DynamicListViewHolder holder) {
        final String identifier = dynamicItem.getIdentifier();
        final DynamicList dynamicList = (DynamicList) dynamicItem.getArgument();

        // Nothing opens without both the list argument and an identifier; addDynamicList always
        // sets the argument.
        if (dynamicList == null || identifier == null)
            return;

        // Lookups by identifier fall back to a default list when nothing matches; for example, an
        // unknown song identifier opens SongList.NEW_RELEASES.
        switch (dynamicList.getContentType()) {
            case SONG:
                SongList songList = SongList.find(identifier);
                MainActivity.showFragment(SongsForListFragment.newInstance(songList == null ? SongList.NEW_RELEASES : songList), true);
                break;

            case ALBUM:
                AlbumList albumList = AlbumList.find(identifier);
                MainActivity.showFragment(AlbumListFragment.newInstance(albumList == null ? AlbumList.NEW : albumList), true);
                break;

            case ARTIST:
                ArtistList artistList = ArtistList.find(identifier);
                MainActivity.showFragment(ArtistListFragment.newInstance(artistList == null ? ArtistList.NEW : artistList), true);
                break;

            case PLAYLIST:
                PlaylistList playlistList = PlaylistList.find(identifier);
                MainActivity.showFragment(PlaylistListFragment.newInstance(playlistList == null ? PlaylistList.NEW : playlistList), true);
                break;

            case EVENT:
                MainActivity.showFragment(UpcomingEventsFragment.newInstance(), true);
                break;

            case MOOD:
                MainActivity.showFragment(MoodsFragment.newInstance(), true);
                break;

            default:
                // Reached only for other content types; the identifier is compared ignoring case,
                // and any other value does nothing.
                if (identifier.equalsIgnoreCase("discover"))
                    MainActivity.showFragment(DiscoverPageFragment.newInstance(true), true);
                else if (identifier.equalsIgnoreCase("mine"))
                    MainActivity.showFragment(PlaylistsFragment.newInstance(), true);
                break;
        }

    }

}
