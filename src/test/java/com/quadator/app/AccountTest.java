/*
 * Covers My Account as opened by openAccount: the balance and plan shown for a seeded user, the
 * free plan, a fresh copy when the tab is tapped again, and sign-out. Server state is seeded with
 * testOnly calls before openAccount, because the account sync it runs reads that state. Sign-out
 * is checked for its effects on the user repository, the activity and the play queue.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.player.PlaylistManager;

import org.junit.Test;

import java.util.Collections;

/** My Account, its blocks and sign-out. */
public class AccountTest extends AccountAppTest {

    @Test
    public void myAccountShowsTheUserAndPlan() {
        // Seeded before openAccount, since its sync reads balance and subscription from the
        // server.
        server.testOnlySetBalance("1", 500);
        server.testOnlySubscribe("1", "2");
        MyAccountFragment account = openAccount("1");
        View view = account.requireView();
        // A balance of 500 shows as KSHS 500, and subscription package 2 is labelled Monthly.
        waitFor("the balance", () -> text(view, R.id.account_balance).equals("KSHS 500"));
        waitFor("the plan", () -> text(view, R.id.account_type).equals("Monthly"));
        assertTrue(text(view, R.id.subscription_expires).startsWith("Expires "));
        assertEquals("Test Listener", text(view, R.id.fullnames));
        assertFalse(text(view, R.id.member_since).isEmpty());
        // Every block title must be present in the account view.
        for (int title : new int[] {R.string.subscriptions, R.string.notifications, R.string.about,
                R.string.terms_conditions, R.string.open_source_libraries, R.string.sign_out}) {
            assertNotNull(withText(view, account.getString(title)));
        }
    }

    @Test
    public void freeAccountHasNoPlan() {
        // User 2 has nothing seeded, so the plan reads FREE.
        View view = openAccount("2").requireView();
        waitFor("the plan", () -> text(view, R.id.account_type).equals("FREE"));
    }

    @Test
    public void accountTabTappedAgainShowsTheUserAgain() {
        MyAccountFragment first = openAccount("2");
        main.findViewById(R.id.tab_account).performClick();
        // Tapping the tab again must replace the shown fragment with a new instance, compared by
        // identity.
        waitFor("a new copy", () -> shown(main, MyAccountFragment.class) != first);
        View view = shown(main, MyAccountFragment.class).requireView();
        waitFor("the plan", () -> text(view, R.id.account_type).equals("FREE"));
        assertEquals("Second Listener", text(view, R.id.fullnames));
        assertNotNull(withText(view, main.getString(R.string.sign_out)));
    }

    @Test
    public void signOutClearsTheUserAndGoesToOnBoarding() {
        MyAccountFragment account = openAccount("1");
        PlaylistManager queue = QuadaTorApplication.getPlaylistManager();
        // A song is queued first so the sign-out can be seen to empty the queue.
        queue.play(Collections.singletonList(song()), 0, 0);
        assertEquals(1, queue.getItemCount());
        tapRow(account.requireView(), account.getString(R.string.sign_out));
        // Sign-out asks for confirmation; the positive button confirms it.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();

        // After confirming, OnBoardingActivity starts, the user id is cleared, MainActivity
        // finishes and the queue is empty.
        assertNotNull(startNext(OnBoardingActivity.class));
        assertNull(UserRepository.getInstance().getCurrentUserId());
        assertFalse(UserRepository.isLoggedIn());
        assertTrue(main.isFinishing());
        assertEquals(0, queue.getItemCount());
    }
}
