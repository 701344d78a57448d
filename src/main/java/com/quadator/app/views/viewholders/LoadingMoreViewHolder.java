/*
 * Holder for a row that only shows a KMProgressBar; the ButterKnife.bind call in the constructor
 * runs the matching ViewBinder, which fills progressView from the item view.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMProgressBar;

public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.progress)
    KMProgressBar progressView;

    public LoadingMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
