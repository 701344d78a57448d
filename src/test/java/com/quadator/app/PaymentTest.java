/*
 * Drives the wallet top-up screens end to end and checks both what the user sees (toasts, pay-bill
 * instructions, dialogs, the WebView address) and what the server recorded under "payments".
 * openTopup opens account "1" and its top-up screen, and mpesaWith fills in and submits the M-Pesa
 * form from there. pesapalWith instead starts the main activity directly, pushes the Pesapal
 * screen and fills in its dialog. Each test then waits for the asynchronous outcome before
 * asserting. Several tests read the first payment record as the one they just made, so they expect
 * no earlier entry in that list.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.PaymentMpesaFragment;
import com.quadator.app.fragments.PaymentPaypalFragment;
import com.quadator.app.fragments.PaymentPesapalFragment;
import com.quadator.app.fragments.TopupFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Wallet top-up through M-Pesa, PayPal and Pesapal. */
public class PaymentTest extends AccountAppTest {

    TopupFragment openTopup() {
        click(openAccount("1"), R.id.btn_topup);
        return waitForScreen(main, TopupFragment.class);
    }

    /**
     * A null argument leaves that field as the screen filled it, which is how the default amount
     * is checked. The pay button is tapped either way, so the fragment returned has already
     * submitted once.
     */
    PaymentMpesaFragment mpesaWith(String amount, String phone) {
        click(openTopup(), R.id.btn_mpesa_topup);
        PaymentMpesaFragment mpesa = waitForScreen(main, PaymentMpesaFragment.class);
        if (amount != null) {
            ((EditText) mpesa.requireView().findViewById(R.id.amount)).setText(amount);
        }
        if (phone != null) {
            ((EditText) mpesa.requireView().findViewById(R.id.phone_no)).setText(phone);
        }
        click(mpesa, R.id.btn_pay);
        return mpesa;
    }

    @Test
    public void mpesaTopupSendsAnStkPush() throws Exception {
        PaymentMpesaFragment mpesa = mpesaWith(null, null);
        // No amount was typed, so this is the screen's own default; the server record below
        // confirms 100 was sent.
        assertEquals("100.0", ((EditText) mpesa.requireView().findViewById(R.id.amount)).getText().toString());
        // Waiting for this toast first keeps the record reads below from running before the push
        // has been answered.
        waitFor("the push", () -> "Check your phone to complete the payment".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject payment = server.testOnlyRecords("payments").getJSONObject(0);
        assertEquals("mpesa", payment.getString("gateway"));
        assertEquals("pending", payment.getString("status"));
        assertEquals(100, payment.getDouble("amount"), 0);
        // No phone was typed, so this number does not come from the test's input.
        assertEquals("+254700000001", payment.getString("phone"));
        assertEquals("topup", payment.getString("reason"));
    }

    @Test
    public void refusedPushShowsPayBillInstructionsToCopy() {
        // Nine blanks pass the app's length check; the gateway finds no phone number in them.
        PaymentMpesaFragment mpesa = mpesaWith("50", "         ");
        // The server refused the push. The screen then shows pay-bill instructions that carry the
        // typed amount, 50, and the server's message appears as a toast.
        waitFor("the instructions", () -> text(mpesa.requireView(), R.id.instructions).contains("Business number: 400200"));
        assertTrue(text(mpesa.requireView(), R.id.instructions).contains("Amount: KES 50"));
        assertEquals("Missing amount or phone", ShadowToast.getTextOfLatestToast());
        // The copy button must put exactly the business number shown in the instructions on the
        // clipboard.
        settleAndClick(mpesa.requireView().findViewById(R.id.copy_paybill));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400200", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shortPhoneOrBadAmountSendsNothing() {
        // "0712" has only four digits, so the first tap must send nothing.
        PaymentMpesaFragment mpesa = mpesaWith("100", "0712");
        ((EditText) mpesa.requireView().findViewById(R.id.phone_no)).setText("0712345678");
        // "0.5" is too small and "abc" is not a number; each is submitted with the otherwise valid
        // phone.
        for (String amount : new String[] {"0.5", "abc"}) {
            ((EditText) mpesa.requireView().findViewById(R.id.amount)).setText(amount);
            settleAndClick(mpesa.requireView().findViewById(R.id.btn_pay));
        }
        // No payment record and no dialog mean all three taps were refused before any request went
        // out.
        settle();
        assertEquals(0, server.testOnlyRecords("payments").length());
        assertTrue(latestDialog() == null);
    }

    @Test
    public void paypalTopupPostsTheConfirmation() throws Exception {
        TopupFragment topup = openTopup();
        click(topup, R.id.btn_paypal_topup);
        // The PayPal button asks for the amount in a dialog; "0.5" is refused with the
        // invalid-amount toast and no PayPal screen opens.
        latestDialog().getInputEditText().setText("0.5");
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.message_payment_invalid_amount), ShadowToast.getTextOfLatestToast());
        // Tapping the button again opens a new dialog for the second attempt, this time with a
        // valid amount of 2.
        settleAndClick(topup.requireView().findViewById(R.id.btn_paypal_topup));
        latestDialog().getInputEditText().setText("2");
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        PaymentPaypalFragment paypal = waitForScreen(main, PaymentPaypalFragment.class);

        // The fragment launches the PayPal SDK's PaymentActivity for a result. The test takes that
        // request from the activity's shadow instead of running the SDK.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), request.getComponent().getClassName());
        PayPalPayment payment = request.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // Joining the three fields lets one assertion check amount 2, currency USD and the
        // description.
        assertEquals("2 USD Account topup", payment.toJSONObject().getString("amount") + " "
                + payment.toJSONObject().getString("currency_code") + " " + payment.toJSONObject().getString("short_description"));

        // Returning RESULT_OK with a confirmation built from the same payment makes the fragment
        // post that confirmation to the server.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, paypalResult(payment));

        waitFor("the gateway", () -> server.testOnlyRecords("payments").length() == 1);
        JSONObject posted = server.testOnlyRecords("payments").getJSONObject(0);
        assertEquals("paypal", posted.getString("gateway"));
        // The confirmation's id, PAY-1, sits under payload.response in the posted record.
        assertEquals("PAY-1", posted.getJSONObject("payload").getJSONObject("response").getString("id"));
        // The gateway stand-in keeps every payment pending, so the user is told so and may retry.
        waitFor("the answer", () -> text(paypal.requireView(), R.id.error_sub_title).endsWith("pending until PayPal confirms it."));
        // Alongside the pending message, the retry control must be visible.
        assertTrue(paypal.requireView().findViewById(R.id.error_retry).isShown());
    }

    /** Shows the Pesapal screen (it has no way in) and fills in its details dialog. */
    PaymentPesapalFragment pesapalWith(String amount, String phone) {
        // As in the other helpers, storeUser runs before startMain, so account "1" is in place
        // when the activity starts.
        storeUser("1");
        main = startMain(new Intent());
        MainActivity.showFragment(PaymentPesapalFragment.newInstance(), true);
        PaymentPesapalFragment pesapal = waitForScreen(main, PaymentPesapalFragment.class);
        // The details dialog opens once the screen is shown; its custom view holds the amount and
        // phone fields filled in below.
        waitFor("the details", () -> latestDialog() != null && latestDialog().getCustomView() != null);
        ((EditText) latestDialog().getCustomView().findViewById(R.id.amount)).setText(amount);
        ((EditText) latestDialog().getCustomView().findViewById(R.id.phone)).setText(phone);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        return pesapal;
    }

    @Test
    public void pesapalOpensTheGatewayPage() throws Exception {
        PaymentPesapalFragment pesapal = pesapalWith("300", "0712345678");
        WebView web = pesapal.requireView().findViewById(R.id.webview);
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        JSONArray payments = server.testOnlyRecords("payments");
        // The WebView loads the server's Pesapal pay page for the id of the payment just created,
        // so that record must exist before the page is loaded.
        assertEquals(server.root() + "gateway/pesapal/pay/" + payments.getJSONObject(0).getString("id"),
                shadowOf(web).getLastLoadedUrl());
        assertEquals(300, payments.getJSONObject(0).getDouble("amount"), 0);
        assertFalse(payments.getJSONObject(0).getString("phone").isEmpty());
    }

    @Test
    public void pesapalRefusalWithoutPhoneShowsTheError() {
        // With an empty phone the server refuses. The M-Pesa error dialog appears, and the WebView
        // never loads any page.
        PaymentPesapalFragment pesapal = pesapalWith("300", "");
        waitForDialog(app.getString(R.string.message_payment_mpesa_error_starting_payment));
        assertNull(shadowOf((WebView) pesapal.requireView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
