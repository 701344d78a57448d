/*
 * Shows one RecyclerView list that mixes heading rows with songs, artists, albums, playlists and
 * events. getItemViewType turns each item's ContentType into a number from 0 to 5.
 * onCreateViewHolder turns that number into the matching holder and layout. onBindViewHolder then
 * uses the holder's class to decide how to cast the item's value, binds it, and attaches the one
 * shared listener. The list passed to the constructor is kept as the same reference, not copied.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.header.TypedContent;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Event;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.views.viewholders.AlbumViewHolder;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.viewholders.EventViewHolder;
import com.quadator.app.views.viewholders.PlaylistViewHolder;
import com.quadator.app.views.viewholders.SearchItemViewHolder;
import com.quadator.app.views.viewholders.SongViewHolder;

import java.util.List;

public class MixedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TypedContent> items;
    MixedContentListener listener;

    public MixedContentAdapter(List<TypedContent> items, MixedContentListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must stay in step with the ones getItemViewType returns; any other number
        // falls through to the null return below.
        switch (viewType) {
            case 0:
                return new SearchItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_item_heading, parent, false));
            case 1:
                return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_medium, parent, false));
            case 2:
                return new ArtistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_artist_medium, parent, false));
            case 3:
                return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_medium, parent, false));
            case 4:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_medium, parent, false));
            case 5:
                return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_event, parent, false));
        }
        // getItemViewType only returns 0 to 5, so this line is reached only if the two methods
        // stop matching.
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TypedContent content = items.get(position);
        // A null entry and an entry with no type both become type 0, so they get a heading holder.
        ContentType type = content == null ? null : content.getType();
        if (type == null) {
            return 0;
        }
        // For example, an ALBUM item gives 3, which onCreateViewHolder turns into an
        // AlbumViewHolder on layout_album_medium. Any ContentType not listed here also falls to 0.
        switch (type) {
            case SONG:
                return 1;
            case ARTIST:
                return 2;
            case ALBUM:
                return 3;
            case PLAYLIST:
                return 4;
            case EVENT:
                return 5;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Null entries still got a heading holder from getItemViewType, but they are left unbound
        // here.
        TypedContent typedContent = items.get(position);
        if (typedContent == null) return;
        // The branch is chosen by holder class, not by ContentType, so each cast of getValue()
        // relies on getItemViewType having picked the holder that fits the content. Heading rows
        // get the whole TypedContent rather than its value.
        if (holder instanceof SearchItemViewHolder) {
            ((SearchItemViewHolder) holder).bindItem(typedContent);
        } else if (holder instanceof SongViewHolder) {
            SongViewHolder viewHolder = (SongViewHolder) holder;
            Song song = (Song) typedContent.getValue();
            viewHolder.bindItem(song);
            viewHolder.setClickListener(listener, song);
        } else if (holder instanceof ArtistViewHolder) {
            ArtistViewHolder viewHolder = (ArtistViewHolder) holder;
            Artist artist = (Artist) typedContent.getValue();
            viewHolder.bindItem(artist);
            viewHolder.setClickListener(listener, artist);

        } else if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            Album album = (Album) typedContent.getValue();
            viewHolder.bindItem(album);
            viewHolder.setClickListener(listener, album);

        } else if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
            Playlist playlist = (Playlist) typedContent.getValue();
            viewHolder.bindItem(playlist);
            viewHolder.setClickListener(listener, playlist);

        } else if (holder instanceof EventViewHolder) {
            EventViewHolder viewHolder = (EventViewHolder) holder;
            Event event = (Event) typedContent.getValue();
            viewHolder.bindItem(event);
            viewHolder.setClickListener(listener, event);
        }
    }

    /**
     * Joins the click interfaces of the five item holders, so one object can be passed to every
     * setClickListener call in onBindViewHolder.
     */
    public interface MixedContentListener extends SongViewHolder.SongItemListener, ArtistViewHolder.ArtistClickListener, AlbumViewHolder.AlbumClickListener, PlaylistViewHolder.PlaylistItemListener, EventViewHolder.EventClickListener {

    }
}
