package com.quadator.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.models.Song;

import org.robolectric.shadows.ShadowDialog;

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
}
