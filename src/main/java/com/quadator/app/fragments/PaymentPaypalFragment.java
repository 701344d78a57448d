/*
 * Takes a PaymentOption through the PayPal SDK. onViewCreated shows the option's name and USD
 * amount, starts PayPalService and immediately launches the SDK's PaymentActivity.
 * onActivityResult turns the outcome into either a confirmation to submit or an error message. A
 * confirmation is serialised to JSON and sent to PaypalPayments, whose callback is posted to
 * showResult. showResult shows the message, offers retry on failure, subscribes the user when the
 * option wraps a SubscriptionPackage, and logs analytics. paypalConfig must be set by
 * startPayPalService before startPayment reads it, and onDestroy stops the service.
 */
package com.quadator.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.callback.ActionCallback;
import com.quadator.app.callback.BooleanMessageCallback;
import com.quadator.app.datarepos.payments.PaypalPayments;
import com.quadator.app.datarepos.subscription.SubscriptionRepository;
import com.quadator.app.managers.analytics.events.SubscriptionEvent;
import com.quadator.app.managers.analytics.events.TopupEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.PaymentItemType;
import com.quadator.app.models.PaymentMethod;
import com.quadator.app.models.PaymentOption;
import com.quadator.app.models.SubscriptionPackage;
import com.quadator.app.models.User;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import org.json.JSONException;

public class PaymentPaypalFragment extends ToolbarFragment {

    /**
     * Read in onCreate with no null check on getArguments, so the fragment must be built through
     * newInstance; a null option makes onViewCreated pop back.
     */
    PaymentOption transaction;

    @Bind(R.id.error_view)
    KMErrorView errorView;

    @Bind(R.id.progress)
    KMProgressBar progressView;

    @Bind(R.id.transaction_name)
    TextView nameView;

    @Bind(R.id.transaction_amount)
    TextView amountView;

    /**
     * Built by startPayPalService and passed in both the service intent and every payment intent.
     */
    PayPalConfiguration paypalConfig;

    public PaymentPaypalFragment() {
        // Required empty public constructor
    }

    public static PaymentPaypalFragment newInstance(PaymentOption transaction){
        Bundle args = new Bundle();
        args.putSerializable("transaction", transaction);
        PaymentPaypalFragment instance = new PaymentPaypalFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transaction = (PaymentOption) getArguments().getSerializable("transaction");
    }

    @Override
    public String getTitle() {
        return "Pay with paypal";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_payment_paypal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);
        // A missing option leaves the screen before any view is filled or the service is started.
        if(transaction == null){
            popBackStack();
            return;
        }
        nameView.setText(transaction.getName());
        // For example, an amount of 9.99 is shown as "USD 9.99".
        amountView.setText(String.format("USD %s", transaction.getAmount()));

        // Retry launches PaymentActivity again with the same configuration; the service is started
        // only once per created view.
        errorView.setRetryCallback(new KMErrorView.RetryListener() {
            @Override
            public void onRetry() {
                startPayment();
            }
        });

        startPayPalService();
        startPayment();
    }

    @Override
    public void onDestroy() {
        // Stops the service started in startPayPalService, using the activity field inherited from
        // the base fragment.
        activity.stopService(new Intent(activity, PayPalService.class));
        super.onDestroy();
    }

    private void startPayPalService(){
        // Using a manual configuration
        paypalConfig = new PayPalConfiguration();
        // The configuration selects the "live" environment and the client id given here; the same
        // object is reused for every payment.
        paypalConfig.environment("live")
                .clientId("YOUR_PAYPAL_CLIENT_ID");
        Intent intent = new Intent(activity, PayPalService.class);
        // The configuration goes under the SDK's configuration extra key, which payment intents
        // also use.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", paypalConfig);
        activity.startService(intent);
    }

    private void startPayment(){
        progressView.show();
        errorView.setSubTitle(getString(R.string.message_payment_paypal_in_progress));

        // The amount passes through BigDecimal from transaction.getAmount(); the payment is a USD
        // "sale" described by the option's name.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(transaction.getAmount()), "USD", transaction.getName(), "sale");

        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", paypalConfig);
        intent.putExtra("com.paypal.android.sdk.payment", payment);
        // Request code 0 is not checked in onActivityResult, so any result delivered to this
        // fragment is treated as the PayPal outcome.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK carries a PaymentConfirmation extra. Cancel and result code 2 show error
        // messages with retry, and any other code is ignored, leaving the progress view up.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            handlePaymentConfirmation(confirm);

        } else if (resultCode == Activity.RESULT_CANCELED) {
            showResult(false, getString(R.string.error_payment_paypal_transaction_canceled));

        } else if (resultCode == 2) {
            // invalid payment or configuration extras
            showResult(false, getString(R.string.error_payment_paypal_setup_error));
        }
    }

    private void handlePaymentConfirmation(PaymentConfirmation confirmation){
        // A missing confirmation, or one that fails to serialise, returns without a message, so
        // the screen stays in its in-progress state.
        if(confirmation == null){
            return;
        }

        String transInfo = null;
        try {
            // The confirmation is serialised with an indent of 4 spaces, and this string becomes
            // the "payload" entry.
            transInfo = confirmation.toJSONObject().toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(transInfo == null){
            return;
        }
        Object obj = transaction.getValue();
        // Item type and id stay empty strings unless the option's value is a SubscriptionPackage;
        // they then become PACKAGE and the package's remote id.
        String itemType = "";
        String itemTypeId = "";
        if(obj instanceof SubscriptionPackage){
            itemType = PaymentItemType.PACKAGE.name();
            itemTypeId = ((SubscriptionPackage) obj).getRemoteId();
        }

        final HashMap<String, Object> map = new HashMap<>();
        map.put("payload", transInfo);
        map.put("user", User.get().getRemoteId());
        map.put("transaction_item", itemType);
        map.put("transaction_item_id", itemTypeId);

        PaypalPayments paymentsRepo = PaypalPayments.getInstance();
        paymentsRepo.submitPaypalPayment(map, new BooleanMessageCallback() {
            @Override
            public void onResult(final boolean success, final String message) {
                // The repository result is posted through the base fragment's post, so showResult
                // updates views there and not on the callback's thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(success, message);
                    }
                });
            }
        });
    }

    private void showResult(boolean success, String message){
        errorView.setSubTitle(message);
        // A failure shows the message and a retry button that runs startPayment again.
        if(!success){
            errorView.showRetry();
            return;
        }
        errorView.hideRetry();

        // if it's a subscription payment, activate the
        // users subscription
        Object value = transaction.getValue();
        if(value instanceof SubscriptionPackage){
            // A non-cancelable dialog covers the subscription call and is dismissed only from the
            // subscribe callback.
            final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .title(R.string.subscription)
                    .content(R.string.message_subscription_in_progress)
                    .build();
            dialog.show();

            final SubscriptionPackage subPackage = (SubscriptionPackage) value;
            String subscriptionId = subPackage.getRemoteId();
            String userId = User.get().getRemoteId();
            SubscriptionRepository repo = SubscriptionRepository.getInstance();
            repo.subscribe(userId, subscriptionId, null, new ActionCallback() {
                @Override
                public void onStatus(boolean success, final String message) {
                    // The message dialog and dismissal run through post, while the analytics below
                    // run directly on the callback's thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showMessageDialog(message);
                            dialog.dismiss();
                        }
                    });

                    if(success){
                        SubscriptionEvent event = new SubscriptionEvent();
                        event.setCurrency(Currency.getInstance("USD"));
                        // The event's subscription id field is filled from the package's
                        // international price, turned into text.
                        event.setSubscriptionId(subPackage.getPriceInternational() + "");
                        event.setSubscriptionPackage(subPackage);
                        AnalyticsDispatcher.getInstance().onSubscription(event);
                    }
                }
            });
        }

        // The topup event is logged on every successful payment, subscription ones included; it
        // puts the amount in the method field and PAYPAL in the reference field.
        TopupEvent event = new TopupEvent();
        event.setMethod(transaction.getAmount() + "");
        event.setReference(PaymentMethod.PAYPAL.name());
        event.setCurrency(Currency.getInstance("USD"));
        AnalyticsDispatcher.getInstance().onTopup(event);
    }


    /**
     * Pressing OK dismisses the dialog and pops this fragment, which ends the flow after a
     * subscription attempt.
     */
    private void showMessageDialog(String message){
        new MaterialDialog.Builder(activity)
                .cancelable(false)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        popBackStack();
                    }
                })
                .build()
                .show();
    }
}
