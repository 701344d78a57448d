/*
 * Shows one media details entry in a list row. bindItem fills the title text, the value text and
 * an icon. setItemClickListener makes a tap anywhere on the row report this holder and the given
 * item to an adapter callback.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;

import com.quadator.app.R;
import com.quadator.app.models.MediaDetails;
import com.quadator.app.views.adapter.AboutItemAdapter;

public class AboutItemViewHolder extends BindableViewHolder<MediaDetails> {

	@Bind(R.id.item_title)
	TextView titleView;
	@Bind(R.id.item_icon)
	ImageView iconView;
	@Bind(R.id.item_value)
	TextView valueView;

	public View rootView;

	public AboutItemViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		rootView = itemView;
	}

	@Override
	public void bindItem(MediaDetails item) {
		// A null item returns early, leaving the row as it was last bound.
		if (item == null) return;
		titleView.setText(item.getArtistName());
		valueView.setText(item.getAlbumName());
		// Without a subtitle the icon is cleared.
		if (item.getSubtitle() != null) {
			// The subtitle string is passed to IconicsDrawable as the icon source. The icon is
			// tinted with the primary text colour and sized to 15dp.
			iconView.setImageDrawable(new IconicsDrawable(rootView.getContext(), item.getSubtitle())
					.colorRes(R.color.textColorPrimary)
					.sizeDp(15));
		} else {
			iconView.setImageDrawable(null);
		}
	}

	public void setItemClickListener(final AboutItemAdapter.OnAboutItemBoundListener listener, final MediaDetails item) {
		// A null listener leaves any earlier click listener on the row in place.
		if (listener == null) return;
		final AboutItemViewHolder viewHolder = this;
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemBound(viewHolder, item);
			}
		});
	}
}
