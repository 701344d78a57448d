/*
 * Feeds a list of context menu items into a RecyclerView. Each row is inflated from the item
 * layout, and its holder finds the icon and label views. Binding copies an item's icon and
 * subtitle into those views and wires a tap that hands that item to the listener. The list passed
 * in is kept by reference, so changes the caller makes to it appear after a data-set refresh.
 */
package com.quadator.app.views.contextmenu.lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuAdapter<T> extends RecyclerView.Adapter<ContextMenuAdapter.ContextMenuViewHolder> {

	RecyclerView recyclerView;
	List<ContextMenuItem> items;
	ContextMenuItemListener<T> listener;

	public ContextMenuAdapter(RecyclerView recyclerView, List<ContextMenuItem> items, ContextMenuItemListener<T> listener) {
		this.recyclerView = recyclerView;
		// A null list becomes an empty one, so getItemCount returns 0 instead of failing.
		this.items = items != null ? items : new ArrayList<ContextMenuItem>();
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(ContextMenuViewHolder holder, int position) {
		// Null entries are skipped, which leaves whatever the recycled row showed before.
		final ContextMenuItem<T> item = (ContextMenuItem<T>) items.get(position);
		if (item != null) {
			holder.menuIcon.setImageDrawable(item.getIcon());
			holder.menuLabel.setText(item.getSubtitle());
			if (listener != null) {
				// The tap listener is set again on each bind, so a recycled row reports its
				// current item rather than the one it showed earlier.
				holder.rootView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						listener.onItemSelected(item);
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public ContextMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated with attach set to false because the RecyclerView adds the view
		// itself.
		return new ContextMenuViewHolder(LayoutInflater.from(recyclerView.getContext())
				.inflate(R.layout.fragment_context_menu_item, parent, false));
	}

	static class ContextMenuViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.context_menu_label)
		TextView menuLabel;
		@Bind(R.id.context_menu_icon)
		ImageView menuIcon;
		public View rootView;

		public ContextMenuViewHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			ButterKnife.bind(this, rootView);
		}
	}
}
