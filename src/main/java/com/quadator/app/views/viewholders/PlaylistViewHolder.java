/*
 * Shows one Playlist in a list row and sends taps on it to a PlaylistItemListener. The same holder
 * works with several layouts: only the name view must exist, and the picture, stats and options
 * views are used only when the layout has them. The adapter calls bindItem to fill the row, then
 * calls setClickListener. setClickListener routes the row's click and long-press, and the options
 * icon's click, through dispatchClick. dispatchClick chooses between opening the playlist and
 * showing its menu.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.image.NumberFormatter;
import com.quadator.app.models.Playlist;
import com.quadator.app.network.RemoteConfig;

public class PlaylistViewHolder extends BindableViewHolder<Playlist> {

    @Bind(R.id.playlist_name)
    TextView nameView;
    @Nullable
    @Bind(R.id.playlist_stats)
    TextView statsView;
    @Nullable
    @Bind(R.id.playlist_picture)
    ImageView pictureView;
    @Nullable
    @Bind(R.id.options_menu_icon)
    ImageView optionsView;
    View rootView;

    public PlaylistViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    @Override
    public void bindItem(Playlist item) {
        if (item == null) return;
        nameView.setText(item.getName());
        // The image URL comes from RemoteConfig for this playlist and is loaded into the picture
        // view with the item view's context.
        if (pictureView != null)
            ImageLoader.loadImageUrlSimple(rootView.getContext(), RemoteConfig.getPlaylistImageUrl(item), pictureView);
        // The stats line is the abbreviated track count followed by a space and the tracks_lower
        // string.
        if (statsView != null)
            statsView.setText(String.format("%s %s", NumberFormatter.abbreviate(item.getTotalSongs()), rootView.getContext().getString(R.string.tracks_lower)));
    }

    public void setClickListener(final PlaylistItemListener listener, final Playlist playlist) {
        // When the listener or the playlist is null, this returns without setting anything, so
        // listeners set on this holder earlier stay in place.
        if (listener == null || playlist == null) return;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v, false, playlist, listener);
            }
        };
        View.OnLongClickListener longListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dispatchClick(v, true, playlist, listener);
                // Returning true consumes the long press, so no normal click follows when the
                // finger lifts.
                return true;
            }
        };
        // Only the row gets a long-press listener; the options icon shares the row's normal click
        // listener.
        rootView.setOnLongClickListener(longListener);
        rootView.setOnClickListener(clickListener);
        if (optionsView != null)
            optionsView.setOnClickListener(clickListener);
    }

    /**
     * A long press always requests the menu. A short click requests the menu only when it comes
     * from the options icon, and any other short click opens the item.
     */
    private void dispatchClick(View view, boolean isLongClick, Playlist playlist, PlaylistItemListener listener) {
        if (isLongClick) {
            listener.onMenuRequested(playlist, getHolder());
            return;
        }
        if (view.getId() != R.id.options_menu_icon) {
            listener.onItemClick(playlist, getHolder());
        } else
            listener.onMenuRequested(playlist, getHolder());
    }

    public PlaylistViewHolder getHolder() {
        return this;
    }

    /**
     * Receives the two actions this row can trigger, along with the holder the action came from.
     */
    public interface PlaylistItemListener {
        void onItemClick(Playlist item, PlaylistViewHolder holder);

        void onMenuRequested(Playlist item, PlaylistViewHolder holder);
    }
}
