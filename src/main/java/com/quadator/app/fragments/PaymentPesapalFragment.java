/*
 * Runs a wallet top-up screen. Once the view exists it asks for an amount and phone number in a
 * dialog, starts a WalletTopUpTask with them, and loads the payment page URL the task returns into
 * an embedded WebView. Control passes from onViewCreated to promptPaymentDetails, then
 * startPayment, then the task callback. A result with no URL ends in an error dialog that leaves
 * the screen. paymentTask holds the task in flight, and a new payment or onDestroy cancels it.
 */
package com.quadator.app.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.image.StringUtils;
import com.quadator.app.models.PesaPalStartPayResponse;
import com.quadator.app.models.User;
import com.quadator.app.tasks.WalletTopUpTask;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.ToastBuilder;

public class PaymentPesapalFragment extends ToolbarFragment {

    User user = User.get();

    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.progress)
    KMProgressBar progressView;

    WalletTopUpTask paymentTask;

    public static PaymentPesapalFragment newInstance() {
        return new PaymentPesapalFragment();
    }

    /**
     * Shown when the task gives no usable URL; whichever button closes it, the fragment also pops
     * itself off the back stack.
     */
    private void showPaymentError() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.message_payment_mpesa_error_starting_payment)
                .positiveText(android.R.string.ok)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        popBackStack();
                    }
                })
                .show();
    }

    /**
     * Each call inflates a new view, so a retry starts with empty fields. Cancel leaves the
     * screen; Continue checks only that the amount is not blank and passes the phone text on as
     * typed.
     */
    private void showPaymentDetailsDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customView = inflater.inflate(R.layout.fragment_payment_pesapal_ask_details, null);

        final EditText amountView = ButterKnife.findById(customView, R.id.amount);
        final EditText phoneView = ButterKnife.findById(customView, R.id.phone);

        new MaterialDialog.Builder(getContext()).title(R.string.topup)
                .customView(customView, true)
                .positiveText(R.string.continue_str)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        popBackStack();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Concatenating with "" turns each Editable into a String before the blank
                        // check.
                        final String amount = "" + amountView.getText();
                        final String phone = "" + phoneView.getText();

                        if (StringUtils.isBlank(amount)) {
                            ToastBuilder.create(getActivity())
                                    .setMessageResId(R.string.message_payment_invalid_amount)
                                    .show();
                            // After the toast the details dialog is opened again so the user can
                            // enter an amount.
                            promptPaymentDetails();
                            return;
                        }

                        startPayment(phone, amount);
                    }
                })
                .show();
    }

    private void promptPaymentDetails() {
        showPaymentDetailsDialog();
    }

    @Override
    public void onDestroy() {
        // Cancels a top-up that is still running before handing on to super.onDestroy().
        if (paymentTask != null) {
            paymentTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_payments_pesapal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        setupToolbar(view, getTitle(), false);
        // The details dialog opens as soon as the views are bound; no task starts until its
        // Continue button passes the amount check.
        promptPaymentDetails();


    }

    private void startPayment(String phoneNumber, String amount) {
        // This indeterminate dialog stays up until the callback either loads the URL or shows the
        // payment error.
        final MaterialDialog progress = new MaterialDialog.Builder(getContext())
                .content(R.string.message_payment_mpesa_in_progress)
                .progress(true, 0)
                .build();
        progress.show();

        ResultCallback<PesaPalStartPayResponse> callback = new ResultCallback<PesaPalStartPayResponse>() {
            @Override
            public void onResult(final PesaPalStartPayResponse response) {
                // All dialog and view changes go through handler.post, so onResult itself touches
                // no views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response and a response without a URL (blank, as the gateway
                        // refused the payment) are treated the same: drop the progress dialog and
                        // show the error.
                        if (response == null || StringUtils.isBlank(response.getUrl())) {
                            progress.dismiss();
                            showPaymentError();
                            return;
                        }

                        // JavaScript and zoom are turned on before the URL loads. The client is
                        // set first so that its onPageFinished sees this load and hides the bar
                        // shown here.
                        progressView.show();
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setBuiltInZoomControls(true);
                        webView.setWebViewClient(new ProgressWebViewClient());
                        webView.loadUrl(response.getUrl());
                        progress.dismiss();
                    }
                });
            }
        };

        // Cancelling the earlier task leaves paymentTask pointing at the one live request, which
        // onDestroy will cancel.
        if (paymentTask != null) {
            paymentTask.cancel(true);
        }

        paymentTask = new WalletTopUpTask(phoneNumber, amount, callback);
        paymentTask.execute();
    }

    @Override
    public String getTitle() {
        // Shown in the toolbar by setupToolbar in onViewCreated.
        return "Pay";
    }

    /**
     * Hides progressView at the end of every page load in the WebView, including later pages the
     * payment site navigates to.
     */
    class ProgressWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.hide();
        }
    }
}
