/*
 * Shows one album: header views for its picture, artist and track count, and a vertical list of
 * sections that DynamicListAdapter draws from the shared sections list. The sections are the
 * album's songs, an optional leaderboard ad and other albums by the same artist. onCreate reads
 * the album from the arguments bundle. onViewCreated sets up the list, then either binds the album
 * at once or first fetches its details by remote id. Each section fills itself when bound: it
 * reuses a list kept in sectionCache, or starts a background task whose result is handed back
 * through post.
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
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.models.Album;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Song;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.AllSongsForItemTask;
import com.quadator.app.tasks.ItemByIdTask;
import com.quadator.app.tasks.ItemUpdateTask;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.views.adapter.AlbumAdapter;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.LeaderBoardBannerAdapter;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.adapter.dynamiclist.DynamicBoxHeader;
import com.quadator.app.views.adapter.dynamiclist.DynamicListAdapter;
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;
import com.quadator.app.views.adapter.dynamiclist.DynamicListListener;
import com.quadator.app.views.contextmenu.AlbumContextMenu;
import com.quadator.app.views.contextmenu.AlbumContextMenuDialog;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.AlbumViewHolder;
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

public class AlbumFragment extends ToolbarFragment implements DynamicListListener, ContextMenuItemListener<Album> {

    /**
     * Set by ButterKnife.bind in onViewCreated; null before that.
     */
    @Bind(R.id.recycler_view_songs)
    KMRecyclerView recyclerView;
    @Bind(R.id.album_banner)
    ImageView bannerView;

    @Bind(R.id.album_picture)
    ImageView pictureView;

    @Bind(R.id.artist_name)
    TextView artistNameView;

    @Bind(R.id.album_stats)
    TextView statsView;

    /**
     * Created in onViewCreated over sections; buildSections notifies this adapter, so it must run
     * after the adapter exists.
     */
    DynamicListAdapter adapter;

    /**
     * Row descriptions the adapter shows. The list outlives view recreation, so a non-empty list
     * means rows were already built and bindAlbum skips rebuilding.
     */
    List<DynamicListItem2> sections = new ArrayList<>();
    /**
     * Loaded item lists keyed by content prefix plus section identifier, for example "songs-songs"
     * or "albums-albums". Task callbacks write here outside the posted runnable, and onItemBound
     * reads it to skip a reload.
     */
    ConcurrentHashMap<String, Object> sectionCache = new ConcurrentHashMap<>();

    AlbumViewHolder.AlbumClickListener albumClickListener;
    Album album;
    /**
     * At most one task of each kind is kept: starting a new one cancels the previous one, and
     * onDestroy cancels all three.
     */
    AllSongsForItemTask songsTask;
    ItemUpdateTask albumsTask;

    ItemByIdTask albumInfoTask;
    MaterialDialog albumInfoDialog;

    /**
     * Empties the cached lists and the row list, so the next bindAlbum rebuilds the sections and
     * onItemBound fetches again; also resets resumeCount to zero.
     */
    private void clearCache() {
        sectionCache.clear();
        sections.clear();
        resumeCount = 0;
    }

    // once the fragment has been resumed this many times, cached sections are rebuilt
    int resumeCount = 1;
    /**
     * Worked count: resumeCount starts at 1 and onResume adds one each time, so after four resumes
     * it reaches 5 and the next bindAlbum calls clearCache. From then on it counts up from 0 and
     * needs five resumes.
     */
    final int refreshThreshold = 5;


    /**
     * Builds the listeners that onItemBound hands to the song and album adapters. Tapping a song
     * does nothing, and its menu opens the song context menu. Tapping an album opens another
     * AlbumFragment, and a long press opens the album context menu.
     */
    private void initListeners(){
        songClickListener = new SongViewHolder.SongItemListener() {
            @Override
            public void onMenuRequested(Song item, SongViewHolder viewHolder) {
                SongContextMenuDialog.show(
                        activity, getFragmentManager(),
                        item,
                        new ContextMenuItemListener<Song>() {
                    @Override
                    public void onItemSelected(ContextMenuItem<Song> d) {
                        SongContextMenu.handleItemClick(activity, d);
                    }
                });
            }

            @Override
            public void onItemClick(Song item, SongViewHolder viewHolder) {

            }
        };

        albumClickListener = new AlbumViewHolder.AlbumClickListener() {
            @Override
            public void onAlbumClick(Album album, AlbumViewHolder holder) {
                MainActivity.showFragment(AlbumFragment.newInstance(album), true);
            }

            @Override
            public void onAlbumLongClick(final Album album, AlbumViewHolder holder) {

                AlbumContextMenuDialog.show(activity, getChildFragmentManager(),
                        album, new ContextMenuItemListener<Album>() {
                            @Override
                            public void onItemSelected(ContextMenuItem<Album> d) {
                                AlbumContextMenu.handleMenuItemSelected(activity, d);
                            }
                        });
            }
        };
    }

    /**
     * Shows a cancelable progress dialog and fetches the album by remote id; cancelling the dialog
     * leaves the screen instead of waiting. The result replaces the album field, and bindAlbum
     * runs through post, where a null result is handled.
     */
    private void loadAlbumInfo(){
        final MaterialDialog loadingDialog = new MaterialDialog.Builder(activity)
                .content(R.string.message_album_getting_info)
                .progress(true, 0)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        popBackStack();
                    }
                })
                .build();
        loadingDialog.show();
        // Kept in a field so onDestroy can dismiss it if the fetch is still running.
        albumInfoDialog = loadingDialog;

        ResultCallback<Album> callback = new ResultCallback<Album>() {
            @Override
            public void onResult(Album album) {
                AlbumFragment.this.album = album;
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        bindAlbum();
                    }
                });
            }
        };

        // A fetch still running is cancelled so that only the newest callback is expected to bind.
        if(albumInfoTask != null) albumInfoTask.cancel(true);
        albumInfoTask = new ItemByIdTask(album.getRemoteId(), callback);
        albumInfoTask.execute();
    }

    // build sections for the recycler view adapter
    private void buildSections(){
        // The songs row comes first and hides its view-all link. The identifiers set here form the
        // cache keys in onItemBound, and "albums" is the one onViewAllClicked acts on.
        sections.add(
                new DynamicListItem2.DynamicListItemBuilder()
                        .setContentType(ContentType.SONG)
                        .setIdentifier("songs")
                        .setShowViewAll(false)
                        .build());

        // The ad row is added only when the activity has ads enabled and remote config enables
        // inner ads.
        if(MainActivity.getInstance().isAdsEnabled() && RemoteConfig.getInnerAdsEnabled()){
            sections.add(
                    new DynamicListItem2.DynamicListItemBuilder()
                            .setContentType(ContentType.AD_LEADERBOARD_BANNER)
                            .setIdentifier("leaderboard-banner-album")
                            .setShowViewAll(false)
                            .build());
        }

        sections.add(
                new DynamicListItem2.DynamicListItemBuilder()
                        .setHeader(new DynamicBoxHeader(getString(R.string.message_album_from_same_artist), null))
                        .setContentType(ContentType.ALBUM)
                        .setIdentifier("albums")
                        .build());

        // The range starts at 0 because this runs only while sections is empty, so every row is
        // new; with the ad row present, three rows are inserted.
        adapter.notifyItemRangeInserted(0, sections.size());
    }

    /**
     * Fills the header from album and builds the sections unless kept ones are reused. A null
     * album, which loadAlbumInfo's callback can store, shows a toast and leaves the screen.
     */
    private void bindAlbum(){
        if(album == null){
            ToastBuilder.create(getContext()).setMessageResId(R.string.message_album_not_found).show();
            popBackStack();
            return;
        }

        setTitle(getTitle());

        // For an artist named A with 12 songs this shows "By A" and "12 " followed by the tracks
        // string.
        artistNameView.setText(String.format("By %s", album.getArtistName()));
        statsView.setText(String.format("%s %s", album.getTotalSongs(), getString(R.string.tracks_lower)));

        ImageLoader.loadImageUrlSimple(activity, RemoteConfig.getAlbumImageUrl(album), pictureView);
        ImageLoader.loadImageUrlSimple(activity, RemoteConfig.getAlbumImageUrl(album), bannerView);
        setTitle(album.getName());


        // Once resumeCount has reached the threshold, the kept rows and lists are dropped so this
        // bind rebuilds them.
        if(resumeCount >= refreshThreshold) clearCache();
        // initListeners runs only alongside a rebuild; otherwise the listeners from the earlier
        // bind stay in their fields.
        if(sections.isEmpty()) {
            buildSections();
            initListeners();
        }
        trackPageView();
    }

    /**
     * Puts the given value in as the remote id of an otherwise empty Album, so onViewCreated
     * fetches the details when isComplete reports false for it.
     */
    public static AlbumFragment newInstanceByName(String name) {
        final Album album = new Album();
        album.setRemoteId(name);
        return newInstance(album);
    }

    SongViewHolder.SongItemListener songClickListener;

    /**
     * Reads the stored favorite state and sets the favorite icon and its color. With toggle, it
     * shows the opposite state and writes it. Example: liked is true and toggle is true, so
     * favorite is false, the plain icon shows and unfavoriteAlbum is called.
     */
    private void updateFavorite(boolean toggle) {

        boolean liked = MusicRepository.getInstance().isAlbumFavorite(album);
        boolean favorite = toggle ? !liked : liked;

        final int icon = favorite ? R.string.favorite_active_icon : R.string.favorite_icon;
        final int iconColor = favorite ? R.color.iconMediaActive : R.color.iconMedia;

        setupMenuIcons(new ItemMetrics[]{
                new ItemMetrics(R.id.action_favorite, icon).setColorRes(iconColor),
        });

        // The write branches on liked, the state read before the change, not on favorite.
        if(toggle) {
            if (liked) MusicRepository.getInstance().unfavoriteAlbum(album, null);
            else MusicRepository.getInstance().favoriteAlbum(album, null);
        }
    }

    /**
     * Returns null while no album is set; otherwise the content name is the album name, " - ",
     * then the artist name.
     */
    @Override
    public ContentViewEvent createPageEvent() {
        if(album == null)return null;
        ContentViewEvent event = new ContentViewEvent();
        event.setContentName(album.getName() + " - " + album.getArtistName());
        event.setContentId(album.getRemoteId());
        event.setContentType("album");
        return event;
    }

    @Override
    public String getTitle() {
        return album != null ? album.getName() : null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Called with false so the icon only mirrors the stored state each time the menu is
        // prepared.
        updateFavorite(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist when the fragment is made through newInstance, which stores the album
        // under the "album" key.
        if(getArguments() != null){
            album = (Album) getArguments().getSerializable("album");
        }
    }

    @Override
    public void onDestroy() {

        // Cancels each task still held and closes the loading dialog before the fragment is torn
        // down.
        if(songsTask != null) songsTask.cancel(true);
        if(albumsTask != null) albumsTask.cancel(true);
        if(albumInfoTask != null) albumInfoTask.cancel(true);
        if(albumInfoDialog != null) albumInfoDialog.dismiss();

        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Counted toward refreshThreshold, which bindAlbum checks.
        resumeCount++;
    }

    /**
     * Bound to the play-all button by AlbumFragment$$ViewBinder; hands the whole album to the
     * playlist manager.
     */
    @OnClick(R.id.btn_play_all)
    public void onPlayAll(){
        QuadaTorApplication.getPlaylistManager().play(album);
    }

    /**
     * Stores the album as a Serializable argument, which onCreate reads back.
     */
    public static AlbumFragment newInstance(Album album) {

        final Bundle args = new Bundle();
        args.putSerializable("album", album);
        final AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After either case the superclass result is returned, for these ids as for any other.
        switch (item.getItemId()){
            case R.id.action_favorite:
                updateFavorite(true);
                break;
            case R.id.action_options:
                // This fragment is the listener, so a choice made in the dialog arrives in
                // onItemSelected below.
                AlbumContextMenuDialog.show(activity, getFragmentManager(), album, this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The favorite icon starts in its inactive form; onPrepareOptionsMenu then redraws it from
        // the stored state.
        super.setupMenu(menu, inflater, R.menu.menu_album, new ItemMetrics[]{
                new ItemMetrics(R.id.action_favorite, R.string.favorite_icon),
                new ItemMetrics(R.id.action_options, R.string.menu_icon, 16),
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewAllClicked(DynamicListItem2 item, DynamicListViewHolder holder) {

        String id = item.getIdentifier();
        if(id == null)return;

        boolean viewAll = false;
        switch (id){
            case "albums":
                viewAll = true;
                break;
        }

        if(!viewAll)return;

        MainActivity.showFragment(ArtistAlbumsFragment.newInstance(album.toArtist()), true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up in this fragment's view, so an id that another screen also uses
        // can't bind that screen's view.
        ButterKnife.bind(this, view);
        // The title is null here while the album has no name; bindAlbum sets it again.
        setupToolbar(view, getTitle(), false);
        adapter = new DynamicListAdapter(sections, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // album must be non-null here because it comes from the arguments. When isComplete is
        // false the details are fetched first, and bindAlbum runs from that callback.
        if(!album.isComplete())
            loadAlbumInfo();
        else
            bindAlbum();

    }

    /**
     * Fills one section row when the list binds it. It picks an adapter and layout by content type
     * and reuses a cached item list if there is one. Otherwise it starts the matching task, whose
     * result is appended inside the posted runnable.
     */
    @Override
    public void onItemBound(final DynamicListItem2 item, final DynamicListViewHolder holder) {

        holder.showProgress();

        if(ContentType.SONG.equals(item.getContentType())){
            holder.recyclerView.setNestedScrollingEnabled(false);
            holder.recyclerView.setApplyMargin(false);
            holder.recyclerView.setHasDivider(true);

            final String key = "songs-" + item.getIdentifier();

            Object existingItems = sectionCache.get(key);
            // The same list object goes to the adapter and is filled later by the callback, so the
            // adapter shows the loaded items once notified.
            final List items = existingItems == null ? new ArrayList() : (List) existingItems ;
            final SongAdapter adapter = new SongAdapter(ContentViewHolderType.MEDIUM, items, songClickListener);
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            if(!items.isEmpty()){
                holder.hideProgress();
                return;
            }

            // Binding the songs row again cancels an earlier load, so only the newest adapter gets
            // filled.
            if(songsTask != null) songsTask.cancel(true);

            songsTask = new AllSongsForItemTask(album, null, new ListCallback<Song>() {
                @Override
                public void onItems(final List<Song> list) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            items.addAll(list);
                            adapter.notifyItemRangeInserted(0, list.size());
                            holder.hideProgress();
                        }
                    });

                    // The cache stores the callback's own list, not items; a later bind builds a
                    // new adapter over that list.
                    sectionCache.put(key, list);
                }
            });

            songsTask.execute();

        }
        else if(ContentType.ALBUM.equals(item.getContentType())){

            holder.recyclerView.setNestedScrollingEnabled(false);
            final String key = "albums-" + item.getIdentifier();
            Object existingItems = sectionCache.get(key);
            final List items = existingItems == null ? new ArrayList() : (List) existingItems ;
            final AlbumAdapter adapter = new AlbumAdapter(ContentViewHolderType.GRID, items, albumClickListener);
            holder.recyclerView.setAdapter(adapter);

            // The column count comes from the screen and the staggered item width. The same count
            // goes to the spacing decoration and the grid manager, so the gaps line up with the
            // columns.
            int columns = DisplayUtils.calculateColumnCount(
                    activity,
                    DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity));

            int spacing = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);

            GridSpacingItemDecoration.setGridSpacing(holder.recyclerView, new GridSpacingItemDecoration(columns, spacing, true));
            GridLayoutManager layoutManager = new GridLayoutManager(activity, columns, GridLayoutManager.VERTICAL, false);

            holder.recyclerView.setLayoutManager(layoutManager);

            if(!items.isEmpty()){
                holder.hideProgress();
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            // Passes a "limit" of 10 to the task in its parameters.
            params.put("limit", 10);

            if(albumsTask != null) albumsTask.cancel(true);

            albumsTask = new ItemUpdateTask(album, params, new ListCallback<Album>() {
                @Override
                public void onItems(final List<Album> list) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            items.addAll(list);
                            adapter.notifyItemRangeInserted(0, list.size());
                            holder.hideProgress();
                        }
                    });

                    sectionCache.put(key, list);
                }
            });

            albumsTask.execute();

        }
        else if(ContentType.AD_LEADERBOARD_BANNER.equals(item.getContentType())){
            // Ad rows need no fetch: the banner for the "album" slot comes from the activity, and
            // progress is hidden at once.
            final LeaderBoardBannerAdapter adapter = new LeaderBoardBannerAdapter(MainActivity.getInstance().getLeaderBoardBanner("album"));
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            holder.hideProgress();
        }

    }


    @Override
    public void onItemSelected(ContextMenuItem<Album> d) {
        AlbumContextMenu.handleMenuItemSelected(activity, d);
        AlbumContextMenu.AlbumMenuItem item = AlbumContextMenu.AlbumMenuItem.find(d.getTitle());
        // Titles that match no menu item stop here.
        if(item == null)return;

        switch (item){
            case REMOVE_FAVORITE:
            case ADD_FAVORITE:
                updateFavorite(false);
                break;
        }
    }
}
