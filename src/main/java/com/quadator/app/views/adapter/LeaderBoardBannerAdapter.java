/*
 * Adapter that shows at most one banner row: one when a banner was given and none when it is null.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.LeaderBoardBanner;
import com.quadator.app.views.viewholders.LeaderBoardBannerViewHolder;

public class LeaderBoardBannerAdapter extends RecyclerView.Adapter<LeaderBoardBannerViewHolder> {
	private LeaderBoardBanner banner;

	public LeaderBoardBannerAdapter(LeaderBoardBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onBindViewHolder(@NonNull LeaderBoardBannerViewHolder holder, int position) {
		// Runs only when the banner is non-null, because the count is 0 otherwise.
		holder.bindAd(banner);
	}

	@Override
	public int getItemCount() {
		// 0 or 1, so there is never more than one banner row.
		return banner == null ? 0 : 1;
	}

	@NonNull
	@Override
	public LeaderBoardBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new LeaderBoardBannerViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_leaderboard_banner, parent, false));
	}
}
