/*
 * Shows one Song in a list row, marks the song that is currently playing, and routes touches to a
 * SongItemListener. The holder serves several layouts, so every view except the name is optional
 * and checked for null before use. bindItem fills the row and then compares the song with the
 * playlist manager's current track to pick the name's colour. setClickListener sends the row's
 * click and long-press, and the options icon's click, through dispatchClick. It also reports a
 * touch-down on the reorder handle as a drag request.
 */
package com.quadator.app.views.viewholders;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.DurationFormatter;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.Song;
import com.quadator.app.network.RemoteConfig;

public class SongViewHolder extends BindableViewHolder<Song> {

    @Bind(R.id.song_name)
    TextView nameView;
    @Nullable
    @Bind(R.id.artist_name)
    TextView artistNameView;
    @Nullable
    @Bind(R.id.album_name)
    TextView albumNameView;
    @Nullable
    @Bind(R.id.song_duration)
    TextView durationView;
    @Nullable
    @Bind(R.id.options_menu_icon)
    ImageView optionsView;
    @Nullable
    @Bind(R.id.profile_picture)
    ImageView pictureView;
    @Nullable
    @Bind(R.id.btn_reorder)
    ImageView reorderView;
    View rootView;

    public SongViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    @Override
    public void bindItem(Song song) {
        if (song == null) return;
        nameView.setText(song.getName());
        // The image URL comes from RemoteConfig for this song.
        if (pictureView != null)
            ImageLoader.loadImageUrlSimple(rootView.getContext(), RemoteConfig.getSongImageUrl(song), pictureView);
        if (artistNameView != null)
            artistNameView.setText(song.getArtistName());
        if (albumNameView != null)
            albumNameView.setText(song.getAlbumName());
        if (durationView != null)
            durationView.setText(DurationFormatter.formatDuration(song.getDuration()));

        // The colour is set on both paths, not only for the playing song, because holders are
        // reused: a row that once showed the playing song would otherwise keep the highlight.
        PlaylistTrack currentTrack = QuadaTorApplication.getPlaylistManager().getCurrentTrack();
        // With nothing playing, the name takes the normal colour.
        if (currentTrack == null) {
            nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.textColorPrimary));
            return;
        }
        // Songs are matched by getIntId. For example, if the current track's song has id 42, only
        // rows for song 42 get the playingSong colour, and every other row gets textColorPrimary.
        long trackId = currentTrack.getSong().getIntId();
        nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), (trackId == song.getIntId()) ? R.color.playingSong : R.color.textColorPrimary));
    }

    public void setClickListener(final SongItemListener listener, final Song song) {
        // When the listener or the song is null, this returns without setting anything, so
        // listeners set on this holder earlier stay in place.
        if (listener == null || song == null) return;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v, false, song, listener);
            }
        };
        View.OnLongClickListener longListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dispatchClick(v, true, song, listener);
                // Returning true consumes the long press, so no normal click is delivered
                // when the finger lifts.
                return true;
            }
        };
        rootView.setOnLongClickListener(longListener);
        rootView.setOnClickListener(clickListener);
        if (optionsView != null)
            optionsView.setOnClickListener(clickListener);
        // Touching the reorder handle asks the listener to start dragging this row.
        if (reorderView != null) {
            reorderView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN triggers the call, so one touch gesture requests a drag
                    // once instead of once for each move event; getActionMasked removes the
                    // pointer-index bits before the comparison.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                        listener.onItemDrag(song, getHolder());
                    // Returning false leaves the touch event unconsumed, so the event can still be
                    // handled in other ways after the listener is told.
                    return false;
                }
            });
        }
    }

    /**
     * A long press always requests the menu. A short click requests the menu only when it comes
     * from the options icon, and any other short click plays or opens the item.
     */
    private void dispatchClick(View view, boolean isLongClick, Song song, SongItemListener listener) {
        if (isLongClick) {
            listener.onMenuRequested(song, getHolder());
            return;
        }
        if (view.getId() != R.id.options_menu_icon) {
            listener.onItemClick(song, getHolder());
        } else
            listener.onMenuRequested(song, getHolder());
    }

    /**
     * Returns this holder, so the listener code above can pass it along.
     */
    public SongViewHolder getHolder() {
        return this;
    }

    public interface SongItemListener {
        void onItemClick(Song item, SongViewHolder holder);

        void onMenuRequested(Song item, SongViewHolder holder);

        /**
         * The reorder handle was touched. Only lists that can be reordered, such as the queue,
         * start a drag here.
         */
        default void onItemDrag(Song item, SongViewHolder holder) {
        }
    }
}
