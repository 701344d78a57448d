package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.f0;
import androidx.annotation.g0;
import androidx.fragment.a.i_2;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.d_2;
import com.afollestad.materialdialogs.h_2;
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
 * closes itself through F0() when either is missing.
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

    SessionTasks.SessionParamTask purchaseTask;

    SubscriptionPackage subscriptionPackage;
    User user;

    public SubscribeFragment()
    {
        // Required empty public constructor
    }

    /**
     * Needs subscriptionPackage, user and the bound views. a(View, Bundle) calls it only after its
     * null checks and ButterKnife.bind.
     */
    private void refreshViews()
    {
        costView.setText(String.format("KSH %s", NumberFormatter.formatDecimal(subscriptionPackage.getPriceLocal())));
        priceLocal.setText(String.format("KSH %s", NumberFormatter.formatDecimal(subscriptionPackage.getPriceLocal())));
        priceInternational.setText(String.format("USD %s", NumberFormatter.formatDecimal(subscriptionPackage.getPriceInternational())));
        balanceView.setText(String.format("KSH %s", NumberFormatter.formatDecimal(user.getAccountBalance())));

        // Any balance under 1 counts as no balance, so 0.5 shows the no-balance box.
        if (user.getAccountBalance() < 1) {
            noBalanceView.setVisibility(View.VISIBLE);
            hasBalanceView.setVisibility(View.GONE);
        }
        else {
            noBalanceView.setVisibility(View.GONE);
            hasBalanceView.setVisibility(View.VISIBLE);
        }
        // Tells the promo widget which package and code type the entered code is for.
        promoCodeView.setContentId(subscriptionPackage.getRemoteId());
        promoCodeView.setContentType(ContentType.PACKAGE);
        promoCodeView.setPromoCodeType(PromoCodeType.SUBSCRIPTION);
    }

    /**
     * Reads the package put in by show(). With no bundle from n(), subscriptionPackage stays null
     * and a(View, Bundle) closes the popup.
     */
    @Override public void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);
        if (n() != null) {
            subscriptionPackage = (SubscriptionPackage) n().getSerializable("package");
        }
    }

    /**
     * Cancels any pending purchase task and drops the reference before the superclass call.
     */
    @Override public void h0()
    {
        if (purchaseTask != null) {
            purchaseTask.cancel(true);
            purchaseTask = null;
        }
        super.h0();
    }

    @OnClick({R.id.pay_international})
    public void onPayInternational()
    {
        startPayment(PaymentMethod.PAYPAL);
    }

    @OnClick({R.id.pay_local})
    public void onPayLocal()
    {
        startPayment(PaymentMethod.MPESA);
    }

    @OnClick({R.id.btn_pay})
    public void onPayNow()
    {
        // Only one purchase task at a time; starting again cancels the previous one.
        if (purchaseTask != null) purchaseTask.cancel(true);

        final h_2 dialog = new h_2.e_2(p())
                .a(true, 0)
                .i(R.string.message_action_progress)
                .d();
        dialog.show();

        ActionCallback callback = new ActionCallback()
        {
            @Override public void onStatus(boolean success, String message)
            {
                // Dismissal and result handling go through mainHandler instead of running on the
                // thread that calls onStatus.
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
        // The code is sent as getCode() returns it, even if the user typed nothing.
        params.put("promo_code", promoCodeView.getCode());
        purchaseTask = new SessionTasks.SessionParamTask(subscriptionPackage.getRemoteId(), params, callback);
        purchaseTask.execute();

        EcommerceEvent event = new EcommerceEvent(EcommerceEvent.Type.START_CHECKOUT, ContentType.PACKAGE);
        event.setCurrency(Currency.getInstance("KES"));
        event.setValue(new BigDecimal(subscriptionPackage.getPriceLocal()));
        event.setCouponCode(subscriptionPackage.getName());
        event.setTransactionId("package-" + subscriptionPackage.getRemoteId());
    }

    /**
     * The "package" key must match the one c() reads.
     */
    public static void show(final i_2 fragmentManager, SubscriptionPackage pkg)
    {
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("package", pkg);
        fragment.m(bundle);
        fragment.show(fragmentManager);
    }

    @Override @g0
    public View a(LayoutInflater inflater, @g0 ViewGroup container, @g0 Bundle savedInstanceState)
    {
        // Tapping outside the object returned by H0() cancels it.
        H0().setCanceledOnTouchOutside(true);
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_package_subscribe, container, false);
    }

    @Override public void a(View view, @g0 Bundle savedInstanceState)
    {
        super.a(view, savedInstanceState);

        // Both checks run before ButterKnife.bind, so refreshViews never sees a null package or
        // user. The user is read again each time the view is made.
        if (subscriptionPackage == null) {
            F0();
            return;
        }

        if ((user = UserRepository.getInstance().getCurrentUser()) == null) {
            F0();
            return;
        }

        ButterKnife.bind(this, view);

        refreshViews();
    }

    /**
     * Opens the screen for the chosen method. Any other method does nothing.
     */
    private void startPayment(PaymentMethod method)
    {
        PaymentOption payment = new PaymentOption<SubscriptionPackage>();
        payment.setName(String.format("Package subscription (%s)", subscriptionPackage.getName()));
        payment.setMethod(method);
        payment.setValue(subscriptionPackage);

        switch (method) {
            case PAYPAL:
                // PayPal is charged the international price. Local prices go only to M-Pesa.
                payment.setAmount(subscriptionPackage.getPriceInternational());
                MainActivity.showFragment(PaymentPaypalFragment.newInstance(payment), true);
                break;
            case MPESA:
                // The M-Pesa branch does not use the PaymentOption built above. Its PriceInfo uses
                // the currency field for the tag "subscription" and the note for the package id.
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
        final h_2.e_2 builder = new h_2.e_2(p())
                .c(false)
                .a((CharSequence) message)
                .S(R.string.ok)
                .d(new h_2.n()
                {
                    @Override public void a(@f0 h_2 dialog, @f0 d_2 which)
                    {
                        dialog.dismiss();
                    }
                });

        // Only a failed result offers top-up, filled in with the package's local price.
        if (!success) {
            builder.K(R.string.topup).b(new h_2.n()
            {
                @Override public void a(@f0 h_2 dialog, @f0 d_2 which)
                {
                    dialog.dismiss();
                    MainActivity.showFragment(TopupFragment.withAmount(subscriptionPackage.getPriceLocal()), false);
                }
            });
        }

        builder.d().show();
    }

    /**
     * The result dialog is shown first for both outcomes. Refreshing and reporting happen only on
     * success.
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
        F0();
    }
}
