/*
 * Shows one category in a list row: its title, its description as the stats text, and an icon
 * whose address RemoteConfig derives from the category label. setClickListener attaches one
 * listener to the row root that reports taps to a CategoryClickListener. It picks onOptionsMenu
 * for a view with the options icon id and onItemClick otherwise.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.models.Category;
import com.quadator.app.network.RemoteConfig;

public class CategoryViewHolder extends BindableViewHolder<Category> {
    @Bind(R.id.category_icon)
    ImageView iconView;

    @Bind(R.id.category_title)
    TextView titleView;

    @Bind(R.id.category_stats)
    TextView statsView;

    View itemView;

    public CategoryViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.itemView = view;
    }

    @Override
    public void bindItem(Category category) {
        // A null category leaves the row showing whatever it was last bound with.
        if (category == null) return;

        titleView.setText(category.getTitle());
        // Without a description, the stats text is cleared.
        if (category.getDescription() != null) {
            statsView.setText(category.getDescription());
        } else {
            // Rows are reused, so clearing the text keeps a recycled row from showing the previous
            // category's description.
            statsView.setText("");
        }
        String thumb = RemoteConfig.getCategoryImageUrl(category.getLabel());
        ImageLoader.loadImageUrlSimple(itemView.getContext(), thumb, iconView);
    }

    public void setClickListener(final CategoryClickListener listener, final Category category) {
        // A missing listener or category leaves the row's existing click listener in place.
        if (listener == null || category == null) return;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() != R.id.options_menu_icon) {
                    listener.onItemClick(category, getViewHolder());
                }else{
                    listener.onOptionsMenu(category, getViewHolder());
                }
            }
        };
        itemView.setOnClickListener(clickListener);
    }

    public CategoryViewHolder getViewHolder() {
        return this;
    }

    public interface CategoryClickListener {
        void onItemClick(Category category, CategoryViewHolder viewHolder);

        void onOptionsMenu(Category category, CategoryViewHolder viewHolder);
    }
}
