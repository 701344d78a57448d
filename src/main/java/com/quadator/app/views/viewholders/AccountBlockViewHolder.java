/*
 * Holds a row whose only bound view is a nested KMRecyclerView. It is a public field, so callers
 * can set it up directly.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMRecyclerView;

public class AccountBlockViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.recycler_view_account_block)
	public KMRecyclerView recyclerView;

	public AccountBlockViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
