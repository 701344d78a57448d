/*
 * Shows one artist in a list row and routes taps on it to a listener. ButterKnife fills the view
 * fields in the constructor, and bindItem writes the name, picture, band name and genre into
 * whichever optional views the layout has. setClickListener must be called separately for each
 * artist to wire short taps, long presses and the options icon. Long presses and taps on the
 * options icon lead to onOptionsMenu; other taps lead to onItemClick.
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
import com.quadator.app.models.Artist;
import com.quadator.app.network.RemoteConfig;

public class ArtistViewHolder extends BindableViewHolder<Artist> {

    @Nullable
    @Bind(R.id.profile_picture)
    ImageView pictureView;

    @Bind(R.id.artist_name)
    TextView nameView;

    @Nullable
    @Bind(R.id.artist_subtitle)
    TextView subtitleView;

    @Nullable
    @Bind(R.id.artist_genre)
    TextView genreView;

    @Nullable
    @Bind(R.id.artist_genre_box)
    View genreBoxView;

    @Nullable
    @Bind(R.id.options_menu_icon)
    ImageView optionsView;

    /**
     * Kept as the row root so that image loading and click wiring can use it.
     */
    View itemView;

    public ArtistViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        itemView = view;
    }
    @Override
    public void bindItem(Artist artist) {
        nameView.setText(artist.getStageName());

        // Optional views are null when the row layout lacks them, so each one is checked before
        // use.
        if(pictureView != null) {
            // RemoteConfig turns the artist's picture value into a full image address before
            // loading.
            String profileUrl = RemoteConfig.getArtistImageUrl(artist.getPicture());
            ImageLoader.loadImageUrlSimple(itemView.getContext(), profileUrl, pictureView);
        }

        if(subtitleView != null){
            subtitleView.setText(artist.getBandName());
        }

        // The genre box is shown only when both genre views exist and the artist has a genre. A
        // null genre hides the box.
        if(genreBoxView != null && genreView != null && artist.getGenre() != null){
            genreBoxView.setVisibility(View.VISIBLE);
            genreView.setText(artist.getGenre());
        }else if(genreBoxView != null){
            genreBoxView.setVisibility(View.GONE);
        }
    }

    public void setClickListener(final ArtistClickListener listener, final Artist artist){
        // Without both a listener and an artist, no listeners are set, and any earlier ones stay
        // on the views.
        if(listener == null || artist == null) return;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v, false, artist, listener);
            }
        };
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dispatchClick(v, true, artist, listener);
                // Returning true consumes the long press.
                return true;
            }
        };

        itemView.setOnLongClickListener(longClickListener);
        itemView.setOnClickListener(clickListener);
        // The options icon shares the short-tap listener; dispatchClick tells the two apart by
        // view id.
        if(optionsView != null) optionsView.setOnClickListener(clickListener);

    }
    private void dispatchClick(View view, boolean longClick, Artist artist, ArtistClickListener listener){
        // A long press anywhere opens the options menu before the view id is checked.
        if(longClick){
            listener.onOptionsMenu(artist, getViewHolder());
        }else if(view.getId() == R.id.options_menu_icon){
            listener.onOptionsMenu(artist, getViewHolder());
        }else{
            listener.onItemClick(artist, getViewHolder());
        }
    }
    public ArtistViewHolder getViewHolder() {
        return this;
    }

    public interface ArtistClickListener{
        void onItemClick(Artist artist, ArtistViewHolder viewHolder);
        void onOptionsMenu(Artist artist, ArtistViewHolder viewHolder);
    }
}
