/*
 * Shows an album in a list row and reports taps on it. bindItem writes the name and fills
 * whichever optional views the layout has: a cover image loaded from the album image URL, the
 * artist name, the track count and the release year. setClickListener attaches one click handler
 * to the row and the options icon, and one long-press handler to the row. Both handlers go through
 * notifyClick, which picks the AlbumClickListener callback.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.DateUtils;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.models.Album;
import com.quadator.app.network.RemoteConfig;

public class AlbumViewHolder extends BindableViewHolder<Album> {

    @Bind(R.id.album_name)
    TextView nameView;
    @Nullable
    @Bind(R.id.album_picture)
    ImageView pictureView;
    @Nullable
    @Bind(R.id.album_songs)
    TextView songsView;
    @Nullable
    @Bind(R.id.album_year)
    TextView yearView;
    @Nullable
    @Bind(R.id.artist_name)
    TextView artistView;
    @Nullable
    @Bind(R.id.options_menu_icon)
    ImageView optionsView;

    View rootView;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    @Override
    public void bindItem(Album album) {
        // A null album returns early, leaving the row as it was last bound.
        if (album == null) return;
        nameView.setText(album.getName());
        if (pictureView != null) {
            ImageLoader.loadImageUrlSimple(rootView.getContext(), RemoteConfig.getAlbumImageUrl(album), pictureView);
        }
        if (artistView != null) {
            artistView.setText(album.getArtistName());
        }
        if (songsView != null) {
            // Builds, for example, "12 " followed by the tracks_lower string from the row's
            // context.
            songsView.setText(String.format("%s %s", album.getTotalSongs(), rootView.getContext().getString(R.string.tracks_lower)));
        }
        if (yearView != null) {
            int year = DateUtils.getYear(album.getReleaseDate());
            // A year below 1 is shown as an empty string. For example, if getYear returns 0, the
            // field is left blank rather than showing 0.
            yearView.setText(year < 1 ? "" : String.valueOf(year));
        }
    }

    public void setClickListener(final AlbumClickListener listener, final Album album) {
        // If either argument is null, nothing is wired and any earlier listeners stay in place.
        if (listener == null || album == null) return;
        View.OnClickListener viewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(v, false, album, listener);
            }
        };
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                notifyClick(v, true, album, listener);
                // Returning true consumes the long press, so lifting the finger does not also
                // fire the click listener.
                return true;
            }
        };
        rootView.setOnLongClickListener(longClickListener);
        rootView.setOnClickListener(viewClickListener);
        if (optionsView != null) {
            optionsView.setOnClickListener(viewClickListener);
        }
    }

    /**
     * Chooses the callback. A long press on the row and a plain click on the options icon both go
     * to onAlbumLongClick, so those two gestures reach the same callback. Any other click goes to
     * onAlbumClick.
     */
    private void notifyClick(View view, boolean isLongClick, Album album, AlbumClickListener listener) {
        if (isLongClick) {
            listener.onAlbumLongClick(album, getViewHolder());
        } else if (view.getId() != R.id.options_menu_icon) {
            listener.onAlbumClick(album, getViewHolder());
        } else {
            listener.onAlbumLongClick(album, getViewHolder());
        }
    }

    /**
     * Returns this holder, which is passed as the argument to each callback.
     */
    public AlbumViewHolder getViewHolder() {
        return this;
    }

    public interface AlbumClickListener {
        void onAlbumClick(Album album, AlbumViewHolder viewHolder);
        void onAlbumLongClick(Album album, AlbumViewHolder viewHolder);
    }
}
