/*
 * Shows one artist's page: a header with name, counts and picture, and a vertical list of sections
 * (popular songs, an optional ad banner, albums, related artists) whose inner lists load on
 * demand. The artist arrives through the "artist" argument. onViewCreated binds the views and
 * attaches a DynamicListAdapter over the shared sections list, then either fetches full details
 * with ArtistByIdTask or calls showArtist directly. showArtist fills the header and builds the
 * sections, and the adapter calls onItemBound for each one, which fills it from sectionCache or a
 * background task. onDestroy cancels the tasks still running.
 */
package com.quadator.app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.FragmentEvent;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Song;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.ArtistByIdTask;
import com.quadator.app.tasks.ArtistSongsTask;
import com.quadator.app.tasks.ArtistUpdateTask;
import com.quadator.app.tasks.ItemQueryTask;
import com.quadator.app.views.adapter.AlbumAdapter;
import com.quadator.app.views.adapter.ArtistAdapter;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.LeaderBoardBannerAdapter;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.adapter.dynamiclist.DynamicBoxHeader;
import com.quadator.app.views.adapter.dynamiclist.DynamicListAdapter;
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;
import com.quadator.app.views.adapter.dynamiclist.DynamicListListener;
import com.quadator.app.views.contextmenu.AlbumContextMenu;
import com.quadator.app.views.contextmenu.AlbumContextMenuDialog;
import com.quadator.app.views.contextmenu.ArtistContextMenu;
import com.quadator.app.views.contextmenu.ArtistContextMenuDialog;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.AlbumViewHolder;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.viewholders.DynamicListViewHolder;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.GridSpacingItemDecoration;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;
import com.quadator.app.views.widgets.ToastBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ArtistFragment extends ToolbarFragment implements DynamicListListener, ContextMenuItemListener<Artist>{

    @Bind(R.id.artist_banner)
    ImageView bannerView;
    @Bind(R.id.artist_picture)
    ImageView pictureView;
    @Bind(R.id.artist_name)
    TextView nameView;
    @Bind(R.id.artist_subtitle)
    TextView subtitleView;
    
    @Bind(R.id.recycler_view_artist)
    KMRecyclerView recyclerView;
    
    /**
     * Set in onCreate from the arguments and replaced by the fetched artist in loadArtistInfo.
     * onViewCreated calls isComplete on it, so the argument must be present.
     */
    Artist artist;

    /**
     * Keyed by a content-type prefix plus the section identifier, such as "songs-popular_songs".
     * Holds the list a section's task delivered, so binding that section again skips the fetch.
     */
    ConcurrentHashMap<String, Object> sectionCache = new ConcurrentHashMap<>();
    /**
     * The same list instance is handed to DynamicListAdapter in onViewCreated, so adding to or
     * clearing it changes what the adapter shows once the adapter is notified.
     */
    List<DynamicListItem2> sections = new ArrayList<>();
    DynamicListAdapter adapter;
    int refreshCount = 1;
    final int refreshLimit = 5;

    /**
     * Sets refreshCount to 0 rather than 1, which is why a rebuilt page needs five onResume calls
     * before the next rebuild. The adapter is not notified here; populateSections issues the
     * insert afterwards.
     */
    private void clearSections(){
        sectionCache.clear();
        sections.clear();
        refreshCount = 0;
    }

    /**
     * One slot per section kind: starting a new song fetch cancels the one before it.
     */
    ArtistSongsTask songsTask;
    /**
     * Runs right after populateSections. The insert notification only schedules a layout, so
     * onItemBound, which reads these listener fields, runs after they are set.
     */
    private void initListeners(){
        songListener = new SongViewHolder.SongItemListener() {
            @Override
            public void onItemClick(Song item, SongViewHolder viewHolder) {

            }

            @Override
            public void onMenuRequested(final Song item, final SongViewHolder viewHolder) {
                // The chosen entry goes straight to SongContextMenu's static handler with the
                // hosting activity.
                SongContextMenuDialog.show(activity, getFragmentManager(), item, new ContextMenuItemListener<Song>() {
                    @Override public void onItemSelected(final ContextMenuItem<Song> contextMenuItem) {
                        SongContextMenu.handleItemClick(activity, contextMenuItem);
                    }
                });
            }
        };
        
        albumListener = new AlbumViewHolder.AlbumClickListener() {
            @Override
            public void onAlbumClick(final Album item, final AlbumViewHolder viewHolder) {
                AlbumFragment fragment = AlbumFragment.newInstance(item);
                EventBus.post(new FragmentEvent(fragment, true));
            }

            @Override
            public void onAlbumLongClick(final Album item, final AlbumViewHolder viewHolder) {
                AlbumContextMenuDialog.show(activity, getChildFragmentManager(), item, new ContextMenuItemListener<Album>() {
                    @Override
                    public void onItemSelected(final ContextMenuItem<Album> contextMenuItem) {
                        AlbumContextMenu.handleMenuItemSelected(activity, contextMenuItem);
                    }
                });
            }
        };
        
        artistListener = new ArtistViewHolder.ArtistClickListener() {
            @Override
            public void onOptionsMenu(final Artist item, final ArtistViewHolder viewHolder) {
                ArtistContextMenuDialog.show(activity, getChildFragmentManager(), item, new ContextMenuItemListener<Artist>() {
                    @Override
                    public void onItemSelected(final ContextMenuItem<Artist> contextMenuItem) {
                        ArtistContextMenu.handleMenuItemSelected(activity, contextMenuItem);
                    }
                });
            }

            @Override
            public void onItemClick(final Artist item, final ArtistViewHolder viewHolder) {
                // Opens another ArtistFragment for the tapped artist. If that artist is only
                // partly filled, the new fragment fetches the details itself through the
                // isComplete check.
                ArtistFragment fragment = ArtistFragment.newInstance(item);
                EventBus.post(new FragmentEvent(fragment, true));
            }
        };
    }

    ArtistByIdTask artistInfoTask;
    MaterialDialog artistInfoDialog;
    /**
     * Shows a cancelable spinner dialog, fetches the full artist by remote id, and on a result
     * replaces artist and switches to showArtist through the fragment's post queue.
     */
    private void loadArtistInfo(){
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .content(R.string.message_artist_getting_info)
                .progress(true, 0)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        // Cancelling the dialog, by back or a tap outside, leaves the page,
                        // because the header and sections cannot be built without the details.
                        dialog.dismiss();
                        ArtistFragment.this.popBackStack();
                    }
                })
                .build();

        dialog.show();
        artistInfoDialog = dialog;
        ResultCallback<Artist> callback = new ResultCallback<Artist>() {
            @Override
            public void onResult(Artist result) {
                // artist is assigned before posting. A null result still reaches showArtist, which
                // shows a toast and pops the page.
                artist = result;
                ArtistFragment.this.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showArtist();
                    }
                });
            }
        };

        // Only one details fetch runs at a time; a repeated call cancels the earlier task before
        // replacing it.
        if(artistInfoTask != null) artistInfoTask.cancel(true);

        artistInfoTask = new ArtistByIdTask(artist.getRemoteId(), callback);
        artistInfoTask.execute();
    }

    /**
     * The order of the adds is the display order. The identifiers set here are the keys
     * onViewAllClicked switches on, and they also form part of the sectionCache keys.
     */
    private void populateSections(){
        DynamicListItem2 item;
        
        item = new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.popular_songs), null))
                .setContentType(ContentType.SONG)
                .setIdentifier("popular_songs")
                .build();
        sections.add(item);

        // The banner section exists only when both the activity and remote config enable ads, so
        // sections holds three or four entries.
        if(MainActivity.getInstance().isAdsEnabled() && RemoteConfig.getInnerAdsEnabled()){
            item = new DynamicListItem2.DynamicListItemBuilder()
                    .setContentType(ContentType.AD_LEADERBOARD_BANNER)
                    .setIdentifier("leaderboard-banner-artist")
                    .setShowViewAll(false)
                    .build();
            sections.add(item);
        }

        item = new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.albums), null))
                .setContentType(ContentType.ALBUM)
                .setIdentifier("albums")
                .build();
        sections.add(item);

        item = new DynamicListItem2.DynamicListItemBuilder()
                .setHeader(new DynamicBoxHeader(getString(R.string.related_artists), null))
                .setContentType(ContentType.ARTIST)
                .setIdentifier("related_artists")
                .build();
        sections.add(item);

        // Notifies once for the whole range. With ads enabled, positions 0 to 3 are inserted.
        adapter.notifyItemRangeInserted(0, sections.size());
    }

    private void showArtist(){
        // Null here means the details fetch returned no artist.
        if(artist == null){
            ToastBuilder.create(getContext())
                    .setMessageResId(R.string.message_artist_not_found)
                    .show();
            this.popBackStack();
            return;
        }
        
        // getTitle now returns the loaded stage name, which refreshes the toolbar title set in
        // onViewCreated, possibly to null.
        this.setTitle(this.getTitle());
        
        nameView.setText(artist.getStageName());
        String detailsFormat = "%s %s  -  %s %s";
        // With 12 albums and 140 songs this produces "12 Albums  -  140 Songs", with the labels
        // taken from the string resources.
        subtitleView.setText(String.format(detailsFormat, 
                artist.getTotalAlbums(), getString(R.string.albums),
                artist.getTotalSongs(), getString(R.string.songs)));
        
        // The picture and the banner load the same URL, derived from artist.getPicture().
        ImageLoader.loadImageUrl(activity, RemoteConfig.getArtistImageUrl(artist.getPicture()), pictureView);
        ImageLoader.loadImageUrl(activity, RemoteConfig.getArtistImageUrl(artist.getPicture()), bannerView);

        // refreshCount starts at 1 and rises once per onResume call. When it reaches refreshLimit (5),
        // the section list and cached data are dropped and rebuilt. On a new fragment, four onResume
        // calls reach the limit. After a clear the count restarts at 0, so five are needed.
        if(refreshCount >= refreshLimit) clearSections();
        // Sections are built once per fragment, or again after clearSections. A later showArtist
        // call keeps the existing sections and their cached data.
        if(sections.isEmpty()){
            populateSections();
            initListeners();
        }

        trackPageView();
    }

    /**
     * Builds an artist carrying only the id. onViewCreated fetches the rest when isComplete()
     * reports false.
     */
    public static ArtistFragment newInstanceById(final String artistId){
        final Artist artist = new Artist();
        artist.setRemoteId(artistId);
        return newInstance(artist);
    }

    public static ArtistFragment newInstance(final Artist artist){
        Bundle args = new Bundle();
        // Stored under "artist", and onCreate reads it back under the same key, so both must change
        // together.
        args.putSerializable("artist", artist);

        ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ArtistFragment() {
        // Required empty public constructor
    }

    ArtistUpdateTask artistsTask;
    @Override
    public void onItemBound(final DynamicListItem2 item, final DynamicListViewHolder viewHolder) {
        viewHolder.showProgress();
        
        if(ContentType.SONG.equals(item.getContentType())){
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            viewHolder.recyclerView.setApplyMargin(false);
            viewHolder.recyclerView.setHasDivider(true);
            // SONGS
            final String sectionId = "songs-" + item.getIdentifier();
            Object object = sectionCache.get(sectionId);
            // On a cache hit, the cached list becomes the adapter's backing list. On a miss, a
            // fresh empty list is used and the task's callback fills it later.
            final List<Song> cached = object == null ? new ArrayList<Song>() : (List<Song>)object;
            final SongAdapter songAdapter = new SongAdapter(ContentViewHolderType.MEDIUM, cached, songListener);

            viewHolder.recyclerView.setAdapter(songAdapter);
            viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, 
                    LinearLayoutManager.VERTICAL, false));
            
            // Cache hit: the list is already populated, so nothing is fetched.
            if(!cached.isEmpty()){
                viewHolder.hideProgress();
                return;
            }

            HashMap<String, Object> parameters = new HashMap<>();
            // Each section asks its task for 10 items through the "limit" parameter; the full list
            // is reached through View all.
            parameters.put("limit", 10);

            if(songsTask != null) songsTask.cancel(true);

            songsTask = new ArtistSongsTask(artist, parameters, new ListCallback<Song>() {
                @Override
                public void onItems(final List<Song> items) {
                    // The list and the adapter change inside post, while the cache write below
                    // runs on whichever thread delivers onItems. If 10 songs arrive, rows 0 to 9
                    // are inserted and the cache holds those 10, so the next bind of this section
                    // returns early at the cache check.
                    ArtistFragment.this.post(new Runnable() {
                        @Override
                        public void run() {
                            cached.addAll(items);
                            songAdapter.notifyItemRangeInserted(0, items.size());
                            viewHolder.hideProgress();
                        }
                    });
                    // An empty result is cached as an empty list, so the next bind finds it empty
                    // and fetches again.
                    sectionCache.put(sectionId, items);
                }
            });
            songsTask.execute();
        } else if(ContentType.ALBUM.equals(item.getContentType())){
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            // ALBUMS
            final String sectionId = "albums-" + item.getIdentifier();
            Object object = sectionCache.get(sectionId);
            final List<Album> cached = object == null ? new ArrayList<Album>() : (List<Album>)object;

            // The column count comes from the item width dimension. The same count sets both the
            // spacing decoration and the GridLayoutManager span, so spacing and columns stay in
            // step.
            int screenWidth = DisplayUtils.calculateColumnCount(
                    activity, 
                    DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity));
            int space = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);
            
            GridSpacingItemDecoration.setGridSpacing(viewHolder.recyclerView, new GridSpacingItemDecoration(screenWidth, space, true));
            
            GridLayoutManager manager = new GridLayoutManager(activity, screenWidth, 
                    LinearLayoutManager.VERTICAL, false);
            viewHolder.recyclerView.setLayoutManager(manager);
            
            final AlbumAdapter albumAdapter = new AlbumAdapter(ContentViewHolderType.GRID, cached, albumListener);

            viewHolder.recyclerView.setAdapter(albumAdapter);
            viewHolder.recyclerView.setLayoutManager(manager);
            
            if(!cached.isEmpty()){
                viewHolder.hideProgress();
                return;
            }

            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("limit", 10);

            if(albumsTask != null) albumsTask.cancel(true);

            // Fills the album grid the same way as songs: ten items, added to the shared list,
            // then a range insert from position 0.
            albumsTask = new ItemQueryTask(artist, parameters, new ListCallback<Album>() {
                @Override
                public void onItems(final List<Album> items) {
                    ArtistFragment.this.post(new Runnable() {
                        @Override public void run() {
                            cached.addAll(items);
                            albumAdapter.notifyItemRangeInserted(0, items.size());
                            viewHolder.hideProgress();
                        }
                    });
                    sectionCache.put(sectionId, items);
                }
            });
            albumsTask.execute();
        } else if(ContentType.ARTIST.equals(item.getContentType())){
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            viewHolder.recyclerView.setApplyMargin(false);
            viewHolder.recyclerView.setHasDivider(false);
            // ARTISTS
            final String sectionId = "artists-" + item.getIdentifier();
            Object object = sectionCache.get(sectionId);
            final List<Artist> cached = object == null ? new ArrayList<Artist>() : (List<Artist>)object;
            
            final ArtistAdapter artistAdapter = new ArtistAdapter(ContentViewHolderType.GRID, cached, artistListener);

            viewHolder.recyclerView.setAdapter(artistAdapter);
            
            int screenWidth = DisplayUtils.calculateColumnCount(
                    activity, 
                    DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity));
            int space = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);
            
            // Related artists use the same column and spacing computation as albums, so the two
            // grids line up.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(screenWidth, space, true);
            GridSpacingItemDecoration.setGridSpacing(viewHolder.recyclerView, decoration);
            
            GridLayoutManager manager = new GridLayoutManager(activity, screenWidth,
                    LinearLayoutManager.VERTICAL, false);
            viewHolder.recyclerView.setLayoutManager(manager);
            
            if(!cached.isEmpty()){
                viewHolder.hideProgress();
                return;
            }

            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("limit", 10);

            if(artistsTask != null) artistsTask.cancel(true);
            
            artistsTask = new ArtistUpdateTask(artist, parameters, new ListCallback<Artist>() {
                @Override 
                public void onItems(final List<Artist> items) {
                    ArtistFragment.this.post(new Runnable() {
                        @Override 
                        public void run() {
                            cached.addAll(items);
                            artistAdapter.notifyItemRangeInserted(0, items.size());
                            viewHolder.hideProgress();
                        }
                    });
                    sectionCache.put(sectionId, items);
                }
            });
            artistsTask.execute();
        } else if(ContentType.AD_LEADERBOARD_BANNER.equals(item.getContentType())){
            // Banner content comes from the activity's leaderboard banner for "artist". There is
            // no fetch, so progress hides at once.
            LeaderBoardBannerAdapter bannerAdapter = new LeaderBoardBannerAdapter(
                    MainActivity.getInstance().getLeaderBoardBanner("artist")
            );
            viewHolder.recyclerView.setAdapter(bannerAdapter);
            viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false));
            viewHolder.hideProgress();
        }
    }

    SongViewHolder.SongItemListener songListener;
    AlbumViewHolder.AlbumClickListener albumListener;
    ArtistViewHolder.ArtistClickListener artistListener;

    ItemQueryTask albumsTask;
    
    @Override
    public void onViewAllClicked(final DynamicListItem2 item, final DynamicListViewHolder viewHolder) {
        // Matches the identifiers set in populateSections. The banner section has no case here,
        // and it hides its View all link anyway.
        switch (item.getIdentifier()){
            case "albums":
                EventBus.post(new FragmentEvent(ArtistAlbumsFragment.newInstance(artist), true));
                break;
            case "popular_songs":
                EventBus.post(new FragmentEvent(ArtistSongsFragment.newInstance(artist), true));
                break;
            case "related_artists":
                EventBus.post(new FragmentEvent(ArtistRelatedFragment.newInstance(artist), true));
                break;
        }
    }

    @Override
    public ContentViewEvent createPageEvent() {
        // Without an artist there is nothing to report, so no event is produced.
        if(this.artist == null) return null;
        ContentViewEvent event = new ContentViewEvent();
        event.setContentName(this.artist.getStageName() + " - " + this.artist.getStageName());
        event.setContentId(this.artist.getRemoteId());
        event.setContentType("artist");
        return event;
    }
    
    @Override
    public String getTitle() {
        // Null until an artist is set, so setupToolbar in onViewCreated may receive null before
        // the details fetch finishes.
        return artist != null ? artist.getStageName() : null;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Passing false only redraws the favorite icon from MusicRepository's current state,
        // without toggling it.
        this.updateFavorite(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the artist stored by newInstance under the same key.
        if (getArguments() != null) {
            this.artist = (Artist)getArguments().getSerializable("artist");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every fetch this fragment started and dismisses the loading dialog before the
        // fragment is torn down.
        if(songsTask != null) songsTask.cancel(true);
        if(albumsTask != null) albumsTask.cancel(true);
        if(artistsTask != null) artistsTask.cancel(true);
        if(artistInfoTask != null) artistInfoTask.cancel(true);
        if(artistInfoDialog != null) artistInfoDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drives the periodic section rebuild checked in showArtist.
        refreshCount++;
    }

    @OnClick(R.id.btn_play_all)
    public void onPlayAll(){
        // Hands the whole artist to the playlist manager rather than a single song.
        QuadaTorApplication.getPlaylistManager().play(artist);
    }
    
    /**
     * With update false, the icon simply mirrors the repository. With update true and the artist
     * already a favorite, updated becomes false, the inactive icon is shown, and unfavoriteArtist
     * is called.
     */
    private void updateFavorite(boolean update){
        boolean isFavorite = MusicRepository.getInstance().isArtistFavorite(artist);
        // When toggling, the icon shows the new state right away, before the repository call
        // below.
        boolean updated = update ? !isFavorite : isFavorite;

        int iconResId = updated ? R.string.favorite_active_icon : R.string.favorite_icon;
        int iconColor = updated ? R.color.iconMediaActive : R.color.iconMedia;

        ItemMetrics favoriteIcon = new ItemMetrics(R.id.action_favorite, iconResId).setColorRes(iconColor);
        setupMenuIcons(new ItemMetrics[]{favoriteIcon});

        if(update){
            if(isFavorite){
                // The callback is null, so the outcome is not observed here; the icon has already
                // been switched.
                MusicRepository.getInstance().unfavoriteArtist(artist, null);
            } else{
                MusicRepository.getInstance().favoriteArtist(artist, null);
            }
        }
    }

    @Override //create the toolbar menu
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The favorite icon starts inactive; onPrepareOptionsMenu then sets it from the
        // repository.
        super.setupMenu(menu, inflater, R.menu.menu_artist,
                new ItemMetrics[]{
                        new ItemMetrics(R.id.action_favorite, R.string.favorite_icon),
                        new ItemMetrics(R.id.action_options, R.string.menu_icon, 16)
                }
        );
    }

    @Override //handle toolbar menu item pick
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_favorite:
                this.updateFavorite(true);
                break;
            case R.id.action_options:
                // The fragment itself is the listener, so its own onItemSelected runs after a
                // choice.
                ArtistContextMenuDialog.show(activity, getFragmentManager(), artist, this);
                break;
        }
        // Every item also goes to super, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything touches the bound view fields below.
        ButterKnife.bind(this, view);
        
        this.setupToolbar(view, this.getTitle(), false);

        recyclerView.setNestedScrollingEnabled(false);
        
        // The adapter wraps the sections list, still empty here. It fills when showArtist runs,
        // either at the end of this method or after the details fetch when the artist is
        // incomplete, such as one built by newInstanceById.
        adapter = new DynamicListAdapter(sections, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        
        /* load artist information if it is not loaded yet */
        if(!artist.isComplete()) loadArtistInfo();
        else showArtist();
    }
    
    /* context menu begin */
    @Override 
    public void onItemSelected(ContextMenuItem<Artist> item) {
        // The shared handler runs first. Afterwards, FOLLOW and UNFOLLOW re-read the favorite
        // state so the toolbar toggle matches it.
        ArtistContextMenu.handleMenuItemSelected(activity, item);
        
        ArtistContextMenu.ArtistMenuItem menuItem = ArtistContextMenu.ArtistMenuItem.find(item.getTitle());
        // A title that matches no ArtistMenuItem needs no extra step beyond the shared handler.
        if(menuItem == null) return;
        
        switch (menuItem){
            case FOLLOW:
            case UNFOLLOW:
                updateFavorite(false); // manually update the favorite toggle
                break;
        }
    }
    /* context menu end */
}
