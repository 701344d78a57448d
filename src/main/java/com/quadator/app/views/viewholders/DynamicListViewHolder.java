/*
 * Holds the views of one dynamic list section: a header with title, subtitle and arrow, a nested
 * KMRecyclerView for the contents, a progress bar and a view-all button. bind fills the header
 * from a DynamicListItem2 and sets the visibility of the header parts and the view-all button. It
 * does not touch the nested list or the progress bar. Those are reached through the public fields
 * and the two progress methods.
 */
package com.quadator.app.views.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.adapter.dynamiclist.DynamicBoxHeader;
import com.quadator.app.views.adapter.dynamiclist.DynamicListItem2;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.lang.ref.WeakReference;

public class DynamicListViewHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.header_item_container)
    public View headerContainer;

    @Bind(R.id.header_arrow)
    public ImageView arrowView;

    @Bind(R.id.header_title)
    public TextView titleView;

    @Bind(R.id.header_sub_title)
    public TextView subTitleView;

    @Bind(R.id.recycler_view_contents)
    public KMRecyclerView recyclerView;

    @Bind(R.id.progress_contents)
    public KMProgressBar progressView;

    @Bind(R.id.btn_view_all)
    public View viewAllView;

    public DynamicListViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void hideProgress(){
        progressView.setVisibility(View.GONE);
    }
    public void showProgress(){
        progressView.setVisibility(View.VISIBLE);
    }

    public void bind(DynamicListItem2 item){
        if(item == null) return;
        final WeakReference<DynamicBoxHeader> headerReference = new WeakReference<>(item.getHeader());
        // The item's identifier is stored as the header container's tag on every bind, so a reused
        // holder carries the current section's identifier.
        this.headerContainer.setTag(item.getIdentifier());

        // With no header, the title, subtitle and arrow are hidden.
        if(headerReference.get() == null){
            this.titleView.setVisibility(View.GONE);
            this.subTitleView.setVisibility(View.GONE);
            this.arrowView.setVisibility(View.GONE);
        }else{
            this.titleView.setText(headerReference.get().getTitle());
            this.titleView.setVisibility(View.VISIBLE);
            // The header's identifier is what shows as the subtitle. An empty or null identifier
            // hides the subtitle view.
            if(!TextUtils.isEmpty(headerReference.get().getIdentifier())) {
               this.subTitleView.setText(headerReference.get().getIdentifier());
               this.subTitleView.setVisibility(View.VISIBLE);
           }else{
               this.subTitleView.setVisibility(View.GONE);
           }
            // The arrow follows the header's visible flag and the view-all button follows the
            // item's own flag. Both are set on every bind, so a reused holder does not keep the
            // previous section's state.
            this.arrowView.setVisibility(headerReference.get().isVisible() ? View.VISIBLE : View.GONE);
        }
        this.viewAllView.setVisibility(item.isShowViewAll() ? View.VISIBLE : View.GONE);
    }
}
