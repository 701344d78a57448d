/*
 * Base RecyclerView adapter over a mutable List<T>. It sorts positions into header, content and
 * footer view types and leaves building each holder to its subclasses. getItemViewType marks
 * position 0 as the header when that is enabled, and the last position as the footer while loading
 * is on; onCreateViewHolder then dispatches on that type. Loading is modelled as a null entry in
 * the same list: startLoading sets the flag and appends null, and stopLoading clears the flag and
 * removes it.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseContentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * getItemViewType returns these values and onCreateViewHolder matches them; any other number
	 * reaching onCreateViewHolder throws.
	 */
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_CONTENT = 1;
	private static final int VIEW_TYPE_FOOTER = 2;

	boolean loadingEnabled, headerEnabled;
	List<T> items;

	public BaseContentAdapter(List<T> items, boolean headerEnabled, boolean loadingEnabled) {
		setItems(items);
		setHeaderEnabled(headerEnabled);
		setLoadingEnabled(loadingEnabled);
	}

	/**
	 * Duplicates are skipped by equals, so calling startLoading again while a null entry exists
	 * adds nothing. Example: with 5 items, adding X notifies an insert at position 5.
	 */
	public void addItem(T t) {
		if (!items.contains(t)) {
			items.add(t);
			notifyItemInserted(items.size() - 1);
		}
	}

	protected abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent);

	protected abstract RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent);

	protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == VIEW_TYPE_CONTENT) {
			return createContentViewHolder(inflater, parent);
		} else if (viewType == VIEW_TYPE_HEADER) {
			return createHeaderViewHolder(inflater, parent);
		} else if (viewType == VIEW_TYPE_FOOTER) {
			return createFooterViewHolder(inflater, parent);
		}
		throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Sends a full refresh rather than a range insert, so every visible row is rebound.
	 */
	public void addItems(@NonNull List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// The header check runs first, so with both flags on and a single item, position 0 is a
		// header, not a footer.
		if (isHeaderEnabled() && isHeaderPosition(position)) {
			return VIEW_TYPE_HEADER;
		}

		if (isLoadingEnabled() && isLastPosition(position)) {
			return VIEW_TYPE_FOOTER;
		}
		return VIEW_TYPE_CONTENT;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public T getItem(int position) {
		return items.get(position) != null ? items.get(position) : null;
	}

	public List<T> getItems() {
		return items;
	}

	public boolean isLoadingEnabled() {
		return loadingEnabled;
	}

	public boolean isHeaderEnabled() {
		return headerEnabled;
	}

	// A null item stands for the loading footer.
	public void stopLoading() {
		setLoadingEnabled(false);
		removeItem(null);
	}

	public void startLoading() {
		setLoadingEnabled(true);
		addItem(null);
	}

	private boolean isLastPosition(int position) {
		return position == getItemCount() - 1;
	}

	public void setHeaderEnabled(boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
	}

	public void replaceItems(@NonNull List<T> items) {
		this.items.clear();
		addItems(items);
	}

	/**
	 * indexOf compares with equals, so passing null finds the first null entry, which is the
	 * loading marker; -1 means nothing is removed and nothing is notified.
	 */
	public void removeItem(T t) {
		int index = items.indexOf(t);
		if (index != -1) {
			items.remove(index);
			notifyItemRemoved(index);
		}
	}

	public void setLoadingEnabled(boolean loadingEnabled) {
		this.loadingEnabled = loadingEnabled;
	}

	private boolean isHeaderPosition(int position) {
		return position == 0;
	}
}
