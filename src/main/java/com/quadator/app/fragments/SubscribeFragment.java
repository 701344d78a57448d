/*
 * Shows a popup for buying one subscription package and runs the purchase. show() puts the package
 * into the arguments, onCreate reads it back, and onViewCreated loads the current user, binds
 * views and fills in the prices, the balance and the promo widget. The two payment-method buttons
 * hand a PaymentOption or a PriceInfo to a PayPal or M-Pesa payment screen through MainActivity.
 * The pay button instead runs a SessionParamTask with the promo code; its callback posts back to
 * show a result dialog, refresh user data, report analytics and close. purchaseTask holds the task
 * in flight, and a new purchase or onDestroy cancels it.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ActionCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.image.NumberFormatter;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.analytics.events.SubscriptionEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.PaymentMethod;
import com.quadator.app.models.PaymentOption;
import com.quadator.app.models.PriceInfo;
import com.quadator.app.models.PromoCodeType;
import com.quadator.app.models.SubscriptionPackage;
import com.quadator.app.models.User;
import com.quadator.app.tasks.SessionTasks;
import com.quadator.app.views.widgets.KMPromoView;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

/**
 * Popup for buying one subscription package. It needs a "package" argument and a current user, and
 * closes itself through dismiss() when either is missing.
 */
public class SubscribeFragment extends PopupFragment
{
    @Bind(R.id.account_balance)
    TextView balanceView;

    @Bind(R.id.package_cost)
    TextView costView;

    @Bind(R.id.price_local)
    TextView priceLocal;

    @Bind(R.id.price_international)
    TextView priceInternational;

    @Bind(R.id.has_balance_box)
    View hasBalanceView;

    @Bind(R.id.no_balance_box)
    View noBalanceView;

    @Bind(R.id.promo_code_view)
    KMPromoView promoCodeView;

    /**
     * The purchase task in flight, or null. onPayNow replaces it and onDestroy cancels and clears
     * it.
     */
    SessionTasks.SessionParamTask purchaseTask;

    SubscriptionPackage subscriptionPackage;
    /**
     * Assigned in onViewCreated from UserRepository and null until then. refreshViews reads it
     * only after that null check.
     */
    User user;

    public SubscribeFragment()
    {
        // Required empty public constructor
    }

    /**
     * Needs subscriptionPackage, user and the bound views. onViewCreated calls it only after its
     * null checks and ButterKnife.bind.
     */
    private void refreshViews()
    {
        // The cost label and the local-price label show the same local price, each prefixed "KSH";
        // the international price below is prefixed "USD".
        costView.setText(String.format("KSH %s", NumberFormatter.formatDecimal(subscriptionPackage.getPriceLocal())));
        priceLocal.setText(String.format("KSH %s", NumberFormatter.formatDecimal(subscriptionPackage.getPriceLocal())));
        priceInternational.setText(String.format("USD %s", NumberFormatter.formatDecimal(subscriptionPackage.getPriceInternational())));
        balanceView.setText(String.format("KSH %s", NumberFormatter.formatDecimal(user.getAccountBalance())));

        // A balance of 0, or any value below 1, shows the no-balance box and hides the other; a
        // balance of 1 or more does the reverse.
        if (user.getAccountBalance() < 1) {
            noBalanceView.setVisibility(View.VISIBLE);
            hasBalanceView.setVisibility(View.GONE);
        }
        else {
            noBalanceView.setVisibility(View.GONE);
            hasBalanceView.setVisibility(View.VISIBLE);
        }
        // Passes the package id and the PACKAGE and SUBSCRIPTION types to the promo widget, whose
        // getCode() onPayNow later sends with the purchase.
        promoCodeView.setContentId(subscriptionPackage.getRemoteId());
        promoCodeView.setContentType(ContentType.PACKAGE);
        promoCodeView.setPromoCodeType(PromoCodeType.SUBSCRIPTION);
    }

    /**
     * Reads the package put in by show(). With no bundle from getArguments(), subscriptionPackage
     * stays null and onViewCreated closes the popup.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle without the "package" key yields null here, and onViewCreated then
            // dismisses. A value under that key must be a SubscriptionPackage or the cast fails.
            subscriptionPackage = (SubscriptionPackage) getArguments().getSerializable("package");
        }
    }

    @Override public void onDestroy()
    {
        // Cancels an unfinished purchase and drops the reference before the fragment is destroyed.
        if (purchaseTask != null) {
            purchaseTask.cancel(true);
            purchaseTask = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.pay_international})
    public void onPayInternational()
    {
        // PayPal is paid with the package's international price; see startPayment.
        startPayment(PaymentMethod.PAYPAL);
    }

    @OnClick({R.id.pay_local})
    public void onPayLocal()
    {
        // M-Pesa is paid with the package's local price; see startPayment.
        startPayment(PaymentMethod.MPESA);
    }

    @OnClick({R.id.btn_pay})
    public void onPayNow()
    {
        // Cancels any earlier purchase so purchaseTask only ever tracks the newest request.
        if (purchaseTask != null) purchaseTask.cancel(true);

        // Indeterminate progress dialog; only the task's callback closes it.
        final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .progress(true, 0)
                .content(R.string.message_action_progress)
                .build();
        dialog.show();

        ActionCallback callback = new ActionCallback()
        {
            @Override public void onStatus(boolean success, String message)
            {
                // Dismissal and result handling are posted through mainHandler so they run on that
                // handler's thread rather than on whatever thread calls onStatus.
                mainHandler.post(new Runnable()
                {
                    @Override public void run()
                    {
                        dialog.dismiss();
                        onPaymentResult(success, message);
                    }
                });
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        // The promo code is the only entry in params; the package id goes in as the task's first
        // argument.
        params.put("promo_code", promoCodeView.getCode());
        purchaseTask = new SessionTasks.SessionParamTask(subscriptionPackage.getRemoteId(), params, callback);
        purchaseTask.execute();

        // Checkout is reported as soon as the task starts, before its result is known, with the
        // local price in KES and the package name as coupon code. A package with remote id 42 gets
        // transaction id "package-42".
        EcommerceEvent event = new EcommerceEvent(EcommerceEvent.Type.START_CHECKOUT, ContentType.PACKAGE);
        event.setCurrency(Currency.getInstance("KES"));
        event.setValue(new BigDecimal(subscriptionPackage.getPriceLocal()));
        event.setCouponCode(subscriptionPackage.getName());
        event.setTransactionId("package-" + subscriptionPackage.getRemoteId());
        AnalyticsDispatcher.getInstance().onEcommerce(event);
    }

    /**
     * The "package" key must match the one onCreate() reads.
     */
    public static void show(final FragmentManager fragmentManager, SubscriptionPackage pkg)
    {
        // Storing the package in the arguments rather than a field keeps it available when the
        // system recreates the fragment.
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("package", pkg);
        fragment.setArguments(bundle);
        fragment.showPopup(fragmentManager);
    }

    /**
     * Inflates without attaching to container; the returned view is added by the fragment
     * machinery.
     */
    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Tapping outside the object returned by getDialog() cancels it.
        getDialog().setCanceledOnTouchOutside(true);
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_package_subscribe, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Dismissing and returning skips ButterKnife.bind, so refreshViews is never reached with
        // unbound views.
        if (subscriptionPackage == null) {
            dismiss();
            return;
        }

        // Assigns and checks the current user in one step; with no current user the popup closes.
        if ((user = UserRepository.getInstance().getCurrentUser()) == null) {
            dismiss();
            return;
        }

        // Binding must happen before refreshViews, which writes through the bound fields.
        ButterKnife.bind(this, view);

        refreshViews();
    }

    private void startPayment(PaymentMethod method)
    {
        // Name, method and package are set for every method. The PayPal branch also sets the
        // amount to the international price. The M-Pesa branch builds a separate PriceInfo with
        // the local price, "subscription" as currency and the package id as note.
        PaymentOption payment = new PaymentOption<SubscriptionPackage>();
        payment.setName(String.format("Package subscription (%s)", subscriptionPackage.getName()));
        payment.setMethod(method);
        payment.setValue(subscriptionPackage);

        switch (method) {
            case PAYPAL:
                payment.setAmount(subscriptionPackage.getPriceInternational());
                MainActivity.showFragment(PaymentPaypalFragment.newInstance(payment), true);
                break;
            case MPESA:
                PriceInfo priceInfo = new PriceInfo();
                priceInfo.setPrice(subscriptionPackage.getPriceLocal())
                        .setCurrency("subscription")
                        .setNote(subscriptionPackage.getRemoteId());

                MainActivity.showFragment(PaymentMpesaFragment.newInstance(priceInfo), true);
                break;
            default:
                break;
        }
    }

    private void showResultDialog(String message, boolean success)
    {
        // The result dialog ignores taps outside it; its OK button only closes it.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .canceledOnTouchOutside(false)
                .content((CharSequence) message)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                    }
                });

        // After a failed purchase a top-up button is added, opening TopupFragment preset to the
        // package's local price.
        if (!success) {
            builder.negativeText(R.string.topup).onNegative(new MaterialDialog.SingleButtonCallback()
            {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                {
                    dialog.dismiss();
                    MainActivity.showFragment(TopupFragment.withAmount(subscriptionPackage.getPriceLocal()), false);
                }
            });
        }

        builder.build().show();
    }

    /**
     * Reached through mainHandler from onPayNow's callback. The message dialog appears in both
     * cases, but only a success refreshes user data, reports the subscription and closes the
     * popup.
     */
    private void onPaymentResult(boolean success, String message)
    {
        // Show the message
        showResultDialog(message, success);

        // On failed transaction, stop the process
        if (!success) return;

        UserRepository.getInstance().refreshManagers();

        // Report the subscription
        SubscriptionEvent event = new SubscriptionEvent();
        event.setCurrency(Currency.getInstance("KES"));
        event.setSubscriptionId("" + subscriptionPackage.getPriceLocal());
        event.setSubscriptionPackage(subscriptionPackage);
        AnalyticsDispatcher.getInstance().onSubscription(event);

        // Close the fragment
        dismiss();
    }
}
