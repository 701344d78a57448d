/*
 * Tests paying for subscriptions against the API server. tapPackage sets user 1's wallet through
 * testOnlySetBalance, signs in on My Account and taps the named package row; each test then
 * follows one path. The server's subscribe call takes the package price, less any promo discount,
 * from the wallet. It refuses with "Insufficient balance" when the wallet is short and "You
 * already have a subscription" when one is active. Its success message, "Subscribed to NAME
 * until", is the dialog text the tests wait for.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.fragments.PaymentMpesaFragment;
import com.quadator.app.fragments.PaymentPaypalFragment;
import com.quadator.app.fragments.SubscribeFragment;
import com.quadator.app.fragments.SubscriptionsFragment;
import com.quadator.app.fragments.TopupFragment;

import org.junit.Test;

/** Subscriptions: packages, the has-paid check, paying from the wallet, promo codes. */
public class SubscriptionTest extends AccountAppTest {

    /** Signs user 1 in with this balance, opens My Account, Subscribe, and taps a package. */
    void tapPackage(double balance, String name) {
        // The balance must be set before openAccount, so that the user fetched at sign-in carries
        // it; the next assertion checks that the app took it up.
        server.testOnlySetBalance("1", balance);
        MyAccountFragment account = openAccount("1");
        assertEquals(balance, UserRepository.getInstance().getCurrentUser().getAccountBalance(), 0);
        click(account, R.id.btn_subscribe);
        SubscriptionsFragment subscriptions = waitForScreen(main, SubscriptionsFragment.class);
        // The package list loads from the server after the screen appears, so the row's text is
        // awaited before it is looked up.
        waitFor("the packages", () -> withText(subscriptions.requireView(), name) != null);
        View row = withText(subscriptions.requireView(), name);
        // Climbs from the matched text view to the nearest ancestor that holds a subscribe button,
        // which is the package's own row. The loop assumes that such an ancestor exists.
        while (row.findViewById(R.id.btn_subscribe) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_subscribe).performClick();
    }

    SubscribeFragment checkout() {
        return waitForScreen(main, SubscribeFragment.class);
    }

    @Test
    public void subscribeFromTheWallet() {
        tapPackage(200, "Weekly");
        SubscribeFragment checkout = checkout();
        // With 200 in the wallet and a cost of 50, the server takes 50 and replies with the
        // "Subscribed to Weekly until" text awaited below.
        assertEquals("KSH 50", text(checkout.requireView(), R.id.package_cost));
        click(checkout, R.id.btn_pay);
        waitForDialog("Subscribed to Weekly until");
        waitFor("the popup to close", () -> !checkout.isAdded());
    }

    @Test
    public void shortBalanceLeadsToTopup() {
        // A balance of 20 is below Weekly's 50, so the server refuses. The dialog's negative
        // button leads to top-up, where the M-Pesa amount is expected to be prefilled with the
        // package price.
        tapPackage(20, "Weekly");
        click(checkout(), R.id.btn_pay);
        waitForDialog("Insufficient balance").getActionButton(DialogAction.NEGATIVE).performClick();
        TopupFragment topup = waitForScreen(main, TopupFragment.class);
        click(topup, R.id.btn_mpesa_topup);
        PaymentMpesaFragment mpesa = waitForScreen(main, PaymentMpesaFragment.class);
        assertEquals("50.0", ((EditText) mpesa.requireView().findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void emptyWalletOffersMpesaAndPaypal() {
        // A zero wallet makes checkout offer local and international payment directly, and local
        // opens M-Pesa prefilled with Monthly's price.
        tapPackage(0, "Monthly");
        SubscribeFragment checkout = checkout();
        assertTrue(checkout.requireView().findViewById(R.id.no_balance_box).isShown());
        assertTrue(checkout.requireView().findViewById(R.id.pay_international).isShown());
        click(checkout, R.id.pay_local);
        PaymentMpesaFragment mpesa = waitForScreen(main, PaymentMpesaFragment.class);
        assertEquals("150.0", ((EditText) mpesa.requireView().findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void confirmedPaypalPaymentBuysTheSubscription() throws Exception {
        // Must come before the payment: the server confirms only the PayPal package payments it
        // receives after this call. It then credits the package price to the wallet, from which
        // the app buys the subscription.
        server.testOnlyConfirmPaypal();
        tapPackage(0, "Monthly");
        click(checkout(), R.id.pay_international);
        waitForScreen(main, PaymentPaypalFragment.class);
        // The PayPal screen starts an activity for a result. The test takes that request and
        // answers RESULT_OK with a result built from the payment the app put in the request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
                paypalResult(request.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)));
        waitForDialog("Subscribed to Monthly until");
    }

    @Test
    public void alreadySubscribedIsToldBeforeCheckout() {
        // Gives user 1 package 2. The notice is then expected to name "Monthly" even though Weekly
        // was tapped, and its positive button still goes on to checkout.
        server.testOnlySubscribe("1", "2");
        tapPackage(0, "Weekly");
        waitFor("the notice", () -> latestDialog() != null && latestDialog().getCustomView() != null);
        assertEquals("Monthly", text(latestDialog().getCustomView(), R.id.package_name));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertNotNull(checkout());
    }

    @Test
    public void promoCodeIsVerified() {
        tapPackage(0, "Weekly");
        View promo = checkout().requireView().findViewById(R.id.promo_code_view);
        // The promo field is hidden until toggled. The server accepts a code whose action and
        // package fit and that is unexpired and unused by this user, and replies "Promo code
        // accepted: " plus the offer.
        promo.findViewById(R.id.btn_toggle_promo).performClick();
        ((EditText) promo.findViewById(R.id.promo_code)).setText("WEEKLY20");
        settleAndClick(promo.findViewById(R.id.btn_verify_code));
        waitFor("the offer", () -> text(promo, R.id.promo_description).equals("Promo code accepted: 20% off the weekly package"));

        ((EditText) promo.findViewById(R.id.promo_code)).setText("NOSUCHCODE");
        settleAndClick(promo.findViewById(R.id.btn_verify_code));
        waitFor("the refusal", () -> text(promo, R.id.promo_description).equals("Invalid promo code"));
    }
}
