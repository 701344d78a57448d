/*
 * Lets the user buy and download one song passed in the fragment arguments, showing the song,
 * account balance, price and whether the song is already paid for. onCreate reads the song.
 * onViewCreated binds the views and calls populateViews, which fills the text, sets up the promo
 * view and starts a SongToggleTask whose result picks the paid or not-paid box. The download
 * button runs a SongActionTask with any promo code. A non-blank URL leads to a dialog that can
 * hand the download to DownloadLauncher, while an error shows a message. Two top-up buttons open
 * the Mpesa or PayPal payment fragments, a UserEvent re-reads the balance, and analytics events
 * mark add-to-cart, checkout and download.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StringCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.image.NumberFormatter;
import com.quadator.app.image.StringUtils;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.download.DownloadLauncher;
import com.quadator.app.managers.events.UserEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.PaymentMethod;
import com.quadator.app.models.PaymentOption;
import com.quadator.app.models.PriceInfo;
import com.quadator.app.models.PromoCodeType;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongEntry;
import com.quadator.app.models.User;
import com.quadator.app.tasks.SongActionTask;
import com.quadator.app.tasks.SongToggleTask;
import com.quadator.app.views.widgets.KMPromoView;
import com.quadator.app.views.widgets.ToastBuilder;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.Currency;

public class SongDownloadFragment extends ToolbarFragment {

    /**
     * Read from the "song" argument in onCreate; every later method uses it without a null check.
     */
    Song song;

    @Bind(R.id.song_name) TextView songView;
    @Bind(R.id.artist_name) TextView artistView;
    @Bind(R.id.account_balance) TextView balanceView;
    @Bind(R.id.song_cost) TextView costView;
    @Bind(R.id.paid_box) View paidView;
    @Bind(R.id.not_paid_box) View notPaidView;
    @Bind(R.id.check_downloaded_box) View checkView;
    @Bind(R.id.promo_code_view) KMPromoView promoCodeView;

    /**
     * Reloaded from UserRepository by refreshBalance each time the balance is redrawn.
     */
    User user;
    /**
     * Both tasks are kept so a new request can cancel the previous one and onDestroy can cancel
     * whichever is still running.
     */
    SongToggleTask purchaseCheckTask;
    SongActionTask downloadTask;

    private void checkPurchase() {
        if(purchaseCheckTask != null) {
            purchaseCheckTask.cancel(true);
        }
        purchaseCheckTask = new SongToggleTask(song, new ResultCallback<Boolean>() {
            @Override
            public void onResult(final Boolean purchased) {
                // The result is applied through handler.post, and the checking box is hidden in
                // both branches. If purchased, the paid box shows and the promo view hides;
                // otherwise the not-paid box and the promo view are shown so a code can be
                // entered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkView.setVisibility(View.GONE);
                        if(purchased) {
                            paidView.setVisibility(View.VISIBLE);
                            notPaidView.setVisibility(View.GONE);
                            promoCodeView.hide();
                        } else {
                            paidView.setVisibility(View.GONE);
                            notPaidView.setVisibility(View.VISIBLE);
                            promoCodeView.show();
                        }
                    }
                });
            }
        });
        purchaseCheckTask.execute();
    }

    private void populateViews() {

        // The balance is drawn first; if UserRepository has no current user, refreshBalance pops
        // the fragment.
        refreshBalance();

        // Both status boxes start hidden, with only the checking box visible, until the result of
        // checkPurchase picks one of them.
        paidView.setVisibility(View.GONE);
        notPaidView.setVisibility(View.GONE);
        checkView.setVisibility(View.VISIBLE);

        songView.setText(song.getName());
        artistView.setText("By " + song.getArtistName());

        // The promo view is given the song id, the SONG content type and the DOWNLOAD code type
        // before the purchase check can reveal it.
        promoCodeView.setContentId(song.getRemoteId());
        promoCodeView.setContentType(ContentType.SONG);
        promoCodeView.setPromoCodeType(PromoCodeType.DOWNLOAD);

        checkPurchase();
    }

    private void refreshBalance() {
        user = UserRepository.getInstance().getCurrentUser();
        // Without a current user there is no balance to show, so the fragment leaves the screen.
        if(user == null) {
            popBackStack();
            return;
        }

        // Set account balance
        balanceView.setText(String.format("%s %s", getString(R.string.currency_ksh), NumberFormatter.formatDecimal(user.getAccountBalance())));

        // Set content cost
        costView.setText(String.format("%s %s", getString(R.string.currency_ksh), song.getPrice()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance stores the song under the "song" key; a missing bundle or value leaves song
        // null.
        if(getArguments() != null) {
            song = (Song) getArguments().getSerializable("song");
        }

        // With no song, the fragment pops itself and skips the analytics event.
        if(song == null) {
            popBackStack();
            return;
        }

        // Records an add-to-cart event in KES, valued at the song price, with the song name as
        // coupon code and "song-" plus the remote id as transaction id, e.g. "song-42".
        EcommerceEvent event = new EcommerceEvent(EcommerceEvent.Type.ADD_TO_CART, ContentType.SONG);
        event.setCurrency(Currency.getInstance("KES"));
        event.setValue(new BigDecimal(song.getPrice()));
        event.setCouponCode(song.getName());
        event.setTransactionId("song-" + song.getRemoteId());
        AnalyticsDispatcher.getInstance().onEcommerce(event);
    }

    @Override
    public void onDestroy() {
        // Stops any running download request and purchase check and dismisses the progress dialog
        // before the fragment is destroyed.
        if(downloadTask != null) {
            downloadTask.cancel(true);
        }

        if(purchaseCheckTask != null) {
            purchaseCheckTask.cancel(true);
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_download) public void onDownload() {

        // A second tap cancels the earlier download request before a new one starts.
        if(downloadTask != null) {
            downloadTask.cancel(true);
        }

        // The dialog is built once as an indeterminate spinner (progress(true, 0)) and reused on
        // later taps.
        if(progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .progress(true, 0)
                    .content(R.string.message_song_download_in_progress)
                    .build();
        }

        progressDialog.show();
        // The promo code is read at tap time and sent with the request.
        String code  = promoCodeView.getCode();
        downloadTask = new SongActionTask(song, code, new StringCallback() {
            @Override
            public void onSuccess(final String message) {
                // Both outcomes go through handler.post before any dialog is built. On success,
                // the returned string is passed to showDownloadPrompt as the download URL.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadPrompt(message);
                    }
                });
            }

            @Override
            public void onError(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showError(message);
                    }
                });
            }
        });
        downloadTask.execute();

        // The checkout event is recorded as soon as the request starts, not when it succeeds.
        EcommerceEvent event = new EcommerceEvent(EcommerceEvent.Type.START_CHECKOUT, ContentType.SONG);
        event.setCurrency(Currency.getInstance("KES"));
        event.setValue(new BigDecimal(song.getPrice()));
        event.setCouponCode(song.getName());
        event.setTransactionId("song-" + song.getRemoteId());
        AnalyticsDispatcher.getInstance().onEcommerce(event);
    }

    /**
     * Shared by onDownload, showError, showDownloadPrompt and onDestroy; it stays null until the
     * first download tap.
     */
    MaterialDialog progressDialog;

    private void showError(String message) {
        // Any exception from dismissing is swallowed so that the message dialog below is still
        // shown.
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {}

        new MaterialDialog.Builder(getContext())
                .content((CharSequence) message)
                .positiveText(R.string.ok)
                .show();
    }

    private void showDownloadPrompt(final String url) {
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {}

        // A blank success string is treated as a failure and shown as the generic download error.
        if(StringUtils.isBlank(url)) {
            showError(getString(R.string.message_song_download_error));
            return;
        }

        // The dialog cannot be dismissed by touching outside it or pressing back, so the user must
        // choose now or later. Both choices close it and pop the fragment, but only "now" passes
        // the song and URL to DownloadLauncher.
        new MaterialDialog.Builder(getContext())
                .content(R.string.message_song_download_continue_downloading)
                .positiveText(R.string.download_now)
                .negativeText(R.string.download_later)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DownloadLauncher.launch(new SongEntry(song, url));
                        ToastBuilder.create(getContext()).setMessageResId(R.string.message_song_download_underway).show();
                        dialog.dismiss();
                        popBackStack();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        popBackStack();
                    }
                })
                .show();

        // These steps run as soon as a usable URL arrives, before the user picks either button.
        AnalyticsDispatcher.getInstance().onDownload(song);

        UserRepository.getInstance().refreshManagers();
    }



    @OnClick(R.id.btn_mpesa_topup) public void onMpesaTopup() {
        PriceInfo priceInfo = new PriceInfo();
        // The Mpesa screen receives the song price, "song_download" in the currency field and the
        // song's remote id as the note.
        priceInfo.setPrice(song.getPrice()).setCurrency("song_download").setNote(song.getRemoteId());
        MainActivity.showFragment(PaymentMpesaFragment.newInstance(priceInfo), true);
    }

    @OnClick(R.id.btn_paypal_topup) public void onPaypalTopup() {

        new MaterialDialog.Builder(getContext())
                .title(R.string.paypal)
                .content(R.string.message_payment_paypal_request_amount)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .input(getString(R.string.hint_amount), "1", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Text that does not parse leaves amount at 0 and fails the check below:
                        // "abc" and "0.5" are rejected with a toast, while "2.5" goes on to
                        // startPaypalTopup.
                        double amount = 0;
                        try {
                            amount = Double.parseDouble("" + input);
                        } catch (Exception e) {}

                        // Minimum amount of 1
                        if(amount < 1) {
                            ToastBuilder.create(getActivity()).setMessageResId(R.string.message_payment_invalid_amount).show();
                            return;
                        }

                        startPaypalTopup(amount);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void startPaypalTopup(double amount) {
        // The PayPal screen receives a top-up of the entered amount, with the song attached as its
        // value.
        PaymentOption<Song> paymentOption = new PaymentOption<>();
        paymentOption.setName("Account topup");
        paymentOption.setAmount(amount);
        paymentOption.setMethod(PaymentMethod.PAYPAL);
        paymentOption.setValue(song);
        MainActivity.showFragment(PaymentPaypalFragment.newInstance(paymentOption), true);
    }

    /**
     * Returns nothing. It stores the song under the "song" key that onCreate reads and shows the
     * fragment at once through MainActivity.
     */
    public static void newInstance(FragmentManager fragmentManager, Song song) {
        Fragment fragment = new SongDownloadFragment();
        Bundle args = new Bundle();
        args.putSerializable("song", song);
        fragment.setArguments(args);
        MainActivity.showFragment(fragment, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public String getTitle() {
        return "Download song";
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_song_download, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        super.setupToolbar(view, getTitle(), false);
        populateViews();
    }

    @Subscribe
    public void onUserUpdated(UserEvent userEvent) {
        refreshBalance();
    }
}
