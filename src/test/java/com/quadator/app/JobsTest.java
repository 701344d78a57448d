/*
 * Runs the app's scheduled background jobs as the job library would when they fall due, then
 * checks their effects and the next schedule. scheduled fetches the first JobRequest under a tag,
 * and runScheduled hands that request's id to JobProxy.Common to execute the pending request.
 * minutesUntilRun looks the request up again after the run, so it reads the schedule the job left
 * behind. Tests wait for PAGE_LIMIT to read "10" before running a job, so the config rows are
 * stored first. The favourite and profile tests seed server data or the stored user before
 * anything runs.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.managers.jobs.AccountSyncJob;
import com.quadator.app.managers.jobs.ConfigSyncJob;
import com.quadator.app.managers.jobs.FavoritesSyncJob;
import com.quadator.app.managers.jobs.ProfileCheckJob;
import com.quadator.app.models.Album;
import com.quadator.app.models.Song;
import com.quadator.app.models.User;
import com.quadator.app.network.RemoteConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** The background jobs as the job library runs them once the app has scheduled them. */
public class JobsTest extends AppTest {

    /** The request the app has scheduled under the tag. */
    static JobRequest scheduled(String tag) {
        // The first request the iterator yields is used. With nothing scheduled under the tag,
        // next() throws NoSuchElementException, so a test fails here if the app never scheduled
        // the job.
        return JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
    }

    /** Runs the job scheduled under the tag, as the platform's job service does when it is due. */
    static void runScheduled(String tag) {
        // The helper is built for the scheduled job's id. The request it reports as pending is
        // executed through the library's own path, not by calling the job class directly.
        JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat(JobsTest.class), scheduled(tag).getJobId());
        common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    static void waitForConfig() {
        // This polls until the stored PAGE_LIMIT value is the string "10".
        waitFor("config rows", () -> "10".equals(RemoteConfig.getValue("PAGE_LIMIT", null)));
    }

    static long minutesUntilRun(String tag) {
        // The start offset is converted to whole minutes, truncating. For example, 1,200,000 ms
        // gives 20, the value the config sync test expects.
        return TimeUnit.MILLISECONDS.toMinutes(scheduled(tag).getStartMs());
    }

    @Test
    public void configSyncStoresConfigAndReschedulesAtItsInterval() {
        waitForConfig();
        runScheduled(ConfigSyncJob.TAG);
        // After a run, the config job must be scheduled again with its start 20 minutes out.
        assertEquals(20, minutesUntilRun(ConfigSyncJob.TAG));
    }

    @Test
    public void accountSyncRefreshesTheUser() {
        storeUser("1");
        // The server balance is changed before the app starts. The 250 shown later can then only
        // come from the sync job's refresh.
        server.testOnlySetBalance("1", 250);
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.tab_account).performClick();
        MyAccountFragment account = waitForScreen(main, MyAccountFragment.class);
        waitForConfig();

        runScheduled(AccountSyncJob.TAG);
        TextView balance = account.requireView().findViewById(R.id.account_balance);
        // The balance is shown as "KSHS " followed by the amount with no decimals, so 250 renders
        // as "KSHS 250".
        waitFor("the new balance", () -> balance.getText().toString().equals("KSHS 250"));
        // After running, the account sync is due again in 45 minutes.
        assertEquals(45, minutesUntilRun(AccountSyncJob.TAG));
    }

    @Test
    public void favoritesSyncImportsTheFavourites() throws IOException {
        storeUser("1");
        // These favourites exist only on the server, so the local repository reports them only
        // after the sync job has run.
        post("song/3/favorite/");
        post("album/2/followers/");
        waitForConfig();

        runScheduled(FavoritesSyncJob.TAG);
        // Bare models carrying only the remote ids are enough for the favourite lookups below.
        Song song = new Song();
        song.setRemoteId("3");
        Album album = new Album();
        album.setRemoteId("2");
        waitFor("the favourites", () -> MusicRepository.getInstance().isSongFavorite(song)
                && MusicRepository.getInstance().isAlbumFavorite(album));
        // The favourites sync is rescheduled 90 minutes out.
        assertEquals(90, minutesUntilRun(FavoritesSyncJob.TAG));
    }

    @Test
    public void incompleteProfileIsAskedForAndSaved() {
        storeUser("1");
        // Blanking the full names and saving before MainActivity starts leaves the stored user
        // incomplete at launch.
        User user = User.get();
        user.setFullNames("");
        user.save();
        startMain(new Intent());

        // The first MaterialDialog among all shown dialogs is taken. get() throws
        // NoSuchElementException if none was shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof MaterialDialog).findFirst().get();
        dialog.getInputEditText().setText("Ada Listener");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the saved names", () -> "Ada Listener".equals(User.get().getFullNames()));
        // Saving the names must leave a profile check job scheduled.
        assertTrue(JobManager.instance().getAllJobRequestsForTag(ProfileCheckJob.TAG).size() > 0);
    }

    /** A favourite made on another device. */
    private void post(String path) throws IOException {
        // The form body user=1 ties the favourite to user 1.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.root() + "api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("user=1".getBytes(StandardCharsets.UTF_8));
        }
        // The 200 status is asserted so that a failed setup request stops the test here, not in a
        // later wait.
        assertEquals(200, connection.getResponseCode());
    }
}
