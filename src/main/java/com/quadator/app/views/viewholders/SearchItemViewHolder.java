/*
 * Shows a search entry whose value is text in a single title view.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.header.TypedContent;

public class SearchItemViewHolder extends BindableViewHolder<TypedContent> {

    @Bind(R.id.item_title)
    TextView titleView;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem(TypedContent item) {
        if (item == null) return;
        // A value that is not a String leaves the title untouched, so a reused row keeps whatever
        // text it showed before.
        if (!(item.getValue() instanceof String)) return;
        titleView.setText((String) item.getValue());
    }
}
