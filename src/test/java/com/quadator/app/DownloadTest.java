/*
 * Drives the song download flow from a refused stream. refusedStream sets the server balance,
 * opens the account and posts a subscription_required play failure, then waits for the refusal
 * screen. downloadScreen builds on it, so each download test starts from that screen with a known
 * balance. The paid test then acts as the host by starting DownloadService from the intent the app
 * queued, and checks the toast, the saved file and the notification list. The unpaid test checks
 * that no service start was queued.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.quadator.app.fragments.SongDownloadFragment;
import com.quadator.app.fragments.SubscriptionRequiredFragment;
import com.quadator.app.fragments.SubscriptionsFragment;
import com.quadator.app.image.StorageUtils;
import com.quadator.app.managers.download.DownloadService;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.SongPlayFailedEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Song downloads: the purchase check, buying with a promo code, the file and its notification. */
public class DownloadTest extends AccountAppTest {

    /** A refused stream offers a subscription or a download of the song. */
    SubscriptionRequiredFragment refusedStream(double balance) {
        // The balance is set on the server before the account opens, so the account the app loads
        // carries it. The tests pass 25 for the promo purchase and 0 for the refused one.
        server.testOnlySetBalance("1", balance);
        openAccount("1");
        // The test relies on this reason bringing up SubscriptionRequiredFragment, which the next
        // line waits for.
        EventBus.post(new SongPlayFailedEvent(song(), "Subscribe to listen", "subscription_required"));
        return waitForScreen(main, SubscriptionRequiredFragment.class);
    }

    /**
     * The screen is returned only once the check box is hidden, so the later assertions on
     * not_paid_box and btn_download see the finished purchase check.
     */
    SongDownloadFragment downloadScreen(double balance) {
        click(refusedStream(balance), R.id.btn_download);
        SongDownloadFragment download = waitForScreen(main, SongDownloadFragment.class);
        waitFor("the purchase check", () -> !download.requireView().findViewById(R.id.check_downloaded_box).isShown());
        return download;
    }

    @Test
    public void buyWithPromoCodeAndDownload() throws Exception {
        SongDownloadFragment download = downloadScreen(25);
        View view = download.requireView();
        assertTrue(view.findViewById(R.id.not_paid_box).isShown());
        assertTrue(view.findViewById(R.id.btn_download).isShown());
        assertEquals("Dusty Highway", text(view, R.id.song_name));
        click(download, R.id.btn_toggle_promo);
        ((EditText) view.findViewById(R.id.promo_code)).setText("HALFSONG");
        settle();
        click(download, R.id.btn_download);
        // Confirming this dialog is what leads to the service start that is read next.
        waitForDialog(download.getString(R.string.message_song_download_continue_downloading))
                .getActionButton(DialogAction.POSITIVE).performClick();

        // The host starts the service the app asked for.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test builds the
        // IntentService from that intent and delivers one start command with start id 1.
        Robolectric.buildIntentService(DownloadService.class, start).create().startCommand(0, 1);
        String done = app.getString(R.string.message_song_download_success);
        // The success toast marks the end of the download; the file and notification checks below
        // depend on it.
        waitFor("the download", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is named after the song title plus .mp3.
        File file = new File(StorageUtils.getDownloadDirectory(), "Dusty Highway.mp3");
        // A length above 44 shows that bytes were written, not just an empty file created.
        assertTrue(file.length() > 44);
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void unpaidDownloadIsRefused() {
        SongDownloadFragment download = downloadScreen(0);
        click(download, R.id.btn_download);
        // With a zero balance the dialog names the song's price.
        waitForDialog("Insufficient balance: this song costs KES 50");
        // A refused purchase must not request the download service at all.
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }

    @Test
    public void subscriptionRequiredOffersSubscriptions() {
        click(refusedStream(0), R.id.btn_subscribe);
        waitForScreen(main, SubscriptionsFragment.class);
    }
}
