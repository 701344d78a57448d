/*
 * Shows one account block entry in a row by putting the entry's value into the title view. That
 * view is looked up once, in the constructor.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.adapter.account.AccountBlock;

public class AccountBlockItemViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.item_title)
	TextView titleView;
	public View rootView;

	public AccountBlockItemViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		rootView = itemView;
	}

	/**
	 * A null entry leaves the row unchanged.
	 */
	public void bind(AccountBlock criteria) {
		if (criteria == null) return;
		titleView.setText(criteria.getValue());
	}
}
