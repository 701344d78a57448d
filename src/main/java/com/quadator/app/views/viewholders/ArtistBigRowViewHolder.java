/*
 * Holds a large artist row whose only bound view is the artist name text, looked up by id in the
 * constructor. The class has no method that fills that view.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;

public class ArtistBigRowViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.artist_name)
	TextView nameView;

	public ArtistBigRowViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
