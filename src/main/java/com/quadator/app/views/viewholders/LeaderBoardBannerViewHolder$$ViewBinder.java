/*
 * Binds the banner row's Google advert container and the app's own advert image view. Both are
 * required views cast to their field types, and both are cleared on unbind.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class LeaderBoardBannerViewHolder$$ViewBinder<T extends LeaderBoardBannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.google_banner_view, "field 'googleAdView'");
    target.googleAdView = finder.castView(view, R.id.google_banner_view, "field 'googleAdView'");
    view = finder.findRequiredView(source, R.id.ad_km_image, "field 'kmAdView'");
    target.kmAdView = finder.castView(view, R.id.ad_km_image, "field 'kmAdView'");
  }

  /**
   * Both fields are nulled so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.googleAdView = null;
    target.kmAdView = null;
  }
}
