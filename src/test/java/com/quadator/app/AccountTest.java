package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MyAccountFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My Account, its blocks and sign-out. */
public class AccountTest extends AppTest {

    /** The first view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing this text (the row is the clickable parent of its title). */
    static void tapRow(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    MyAccountFragment openAccount() {
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.tab_account).performClick();
        return waitForScreen(main, MyAccountFragment.class);
    }

    @Test
    public void myAccountShowsTheUserAndPlan() {
        storeUser("1");
        server.testOnlySetBalance("1", 500);
        server.testOnlySubscribe("1", "2");
        MyAccountFragment account = openAccount();
        View view = account.requireView();
        // The account sync the app runs at start and after each payment.
        UserRepository.getInstance().refreshManagers();
        waitFor("the balance", () -> text(view, R.id.account_balance).equals("KSHS 500"));
        waitFor("the plan", () -> text(view, R.id.account_type).equals("Monthly"));
        assertTrue(text(view, R.id.subscription_expires).startsWith("Expires "));
        assertEquals("Test Listener", text(view, R.id.fullnames));
        assertFalse(text(view, R.id.member_since).isEmpty());
        for (int title : new int[] {R.string.subscriptions, R.string.notifications, R.string.about,
                R.string.terms_conditions, R.string.open_source_libraries, R.string.sign_out}) {
            assertNotNull(withText(view, account.getString(title)));
        }
    }

    @Test
    public void freeAccountHasNoPlan() {
        storeUser("2");
        View view = openAccount().requireView();
        waitFor("the plan", () -> text(view, R.id.account_type).equals("FREE"));
    }

    @Test
    public void signOutClearsTheUserAndGoesToOnBoarding() {
        storeUser("1");
        MyAccountFragment account = openAccount();
        MainActivity main = (MainActivity) account.requireActivity();
        tapRow(account.requireView(), account.getString(R.string.sign_out));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();

        assertNotNull(startNext(OnBoardingActivity.class));
        assertNull(UserRepository.getInstance().getCurrentUserId());
        assertFalse(UserRepository.isLoggedIn());
        assertTrue(main.isFinishing());
    }
}
