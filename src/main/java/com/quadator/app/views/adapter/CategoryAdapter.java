/*
 * Plain adapter that shows categories in layout_category rows, binding each non-null entry and
 * attaching the click listener with that category. A null list yields no rows.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Category;
import com.quadator.app.views.viewholders.CategoryViewHolder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

	CategoryViewHolder.CategoryClickListener listener;
	List<Category> items;

	public CategoryAdapter(List<Category> items, CategoryViewHolder.CategoryClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(CategoryViewHolder holder, int position) {
		Category category = items.get(position);
		// For a null entry the holder gets neither a bind nor a click listener at this position.
		if (category == null) {
			return;
		}
		holder.bindItem(category);
		holder.setClickListener(listener, category);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}


	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_category, parent, false));
	}
}
