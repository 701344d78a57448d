/*
 * Generated ButterKnife binder for SongDownloadFragment. It looks up the song, artist, balance and
 * cost text views, the three status boxes and the promo view, and attaches click handlers to the
 * download button and the two top-up buttons. unbind clears the stored view fields; the buttons
 * themselves are never kept in fields.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMPromoView;

public class SongDownloadFragment$$ViewBinder<T extends SongDownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.song_name, "field 'songView'");
    target.songView = (TextView) finder.castView(view, R.id.song_name, "field 'songView'");
    view = finder.findRequiredView(source, R.id.artist_name, "field 'artistView'");
    target.artistView = (TextView) finder.castView(view, R.id.artist_name, "field 'artistView'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'balanceView'");
    target.balanceView = (TextView) finder.castView(view, R.id.account_balance, "field 'balanceView'");
    view = finder.findRequiredView(source, R.id.song_cost, "field 'costView'");
    target.costView = (TextView) finder.castView(view, R.id.song_cost, "field 'costView'");
    view = finder.findRequiredView(source, R.id.paid_box, "field 'paidView'");
    // The three boxes are declared as plain View fields, so they are stored without a cast.
    target.paidView = view;
    view = finder.findRequiredView(source, R.id.not_paid_box, "field 'notPaidView'");
    target.notPaidView = view;
    view = finder.findRequiredView(source, R.id.check_downloaded_box, "field 'checkView'");
    target.checkView = view;
    view = finder.findRequiredView(source, R.id.promo_code_view, "field 'promoCodeView'");
    target.promoCodeView = (KMPromoView) finder.castView(view, R.id.promo_code_view, "field 'promoCodeView'");
    // Buttons are not stored. Each one only gets a DebouncingOnClickListener that calls the
    // matching fragment method and drops extra clicks that arrive before the listener re-enables
    // itself.
    view = finder.findRequiredView(source, R.id.btn_download, "method 'onDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mpesa_topup, "method 'onMpesaTopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMpesaTopup();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_paypal_topup, "method 'onPaypalTopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaypalTopup();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.songView = null;
    target.artistView = null;
    target.balanceView = null;
    target.costView = null;
    target.paidView = null;
    target.notPaidView = null;
    target.checkView = null;
    target.promoCodeView = null;
  }
}
