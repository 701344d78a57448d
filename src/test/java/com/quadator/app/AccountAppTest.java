package com.quadator.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.models.Song;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.List;

/** What the account, subscription, payment and download tests share. */
public abstract class AccountAppTest extends AppTest {

    protected MainActivity main;

    /** Signs the user in, opens My Account and runs the account sync the app runs at start. */
    protected MyAccountFragment openAccount(String userId) {
        storeUser(userId);
        main = startMain(new Intent());
        main.findViewById(R.id.tab_account).performClick();
        MyAccountFragment account = waitForScreen(main, MyAccountFragment.class);
        UserRepository.getInstance().refreshManagers();
        waitFor("the account sync", () -> UserRepository.getInstance().getCurrentUser().getPhone() != null);
        return account;
    }

    /** The server's song 2, as a list or the player hands it on. */
    static Song song() {
        Song song = new Song();
        song.setRemoteId("2");
        song.setName("Dusty Highway");
        song.setArtistName("The Wanderers");
        song.setPrice(50);
        return song;
    }

    static MaterialDialog latestDialog() {
        // The newest showing one: the update prompt may open above or below it at any time.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof MaterialDialog && dialogs.get(i).isShowing()) {
                return (MaterialDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** Waits for a dialog whose message starts with this text. */
    static MaterialDialog waitForDialog(String text) {
        waitFor(text, () -> latestDialog() != null && latestDialog().getContentView() != null
                && latestDialog().getContentView().getText().toString().startsWith(text));
        return latestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void settleAndClick(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** What PayPal's activity hands back once the user has paid. */
    static Intent paypalResult(PayPalPayment payment) throws Exception {
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(
                String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(
                String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation.newInstance(
                "live", payment, proof.newInstance("approved", "PAY-1", "2026-01-01T00:00:00Z", "sale", "TX-1")));
    }
}
