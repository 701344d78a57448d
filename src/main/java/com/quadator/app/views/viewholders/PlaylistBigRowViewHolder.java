/*
 * Holder for a large playlist row that holds only a name TextView; ButterKnife.bind in the
 * constructor fills that field from the item view.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;

public class PlaylistBigRowViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.playlist_name)
    TextView nameView;

    public PlaylistBigRowViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
