/*
 * Covers push messages, the notifications inbox and deep links. push builds the extras a message
 * carries and runs FirebaseMessageService on them. The tests expect that to store a Notification
 * row, post a system notification and add a row to the inbox. rowTitle reads inbox rows through
 * list and returns null for a position with no bound view, so waitFor can poll until it appears.
 * Deep links reach MainActivity as intent data of the form type/id or a bare section name, and
 * each is expected to open a particular screen.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.DiscoverArtistsFragment;
import com.quadator.app.fragments.DiscoverPageFragment;
import com.quadator.app.fragments.DiscoverPlaylistsFragment;
import com.quadator.app.fragments.EventFragment;
import com.quadator.app.fragments.HomePageFragment;
import com.quadator.app.fragments.MyLibraryFragment;
import com.quadator.app.fragments.NotificationFragment;
import com.quadator.app.fragments.NotificationsFragment;
import com.quadator.app.fragments.PlayerFragment;
import com.quadator.app.fragments.PlaylistFragment;
import com.quadator.app.fragments.SubscriptionsFragment;
import com.quadator.app.fragments.TopupFragment;
import com.quadator.app.fragments.UpcomingEventsFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.gcm.FirebaseInstanceService;
import com.quadator.app.managers.gcm.FirebaseMessageService;
import com.quadator.app.models.Notification;
import com.quadator.app.models.PlaylistTrack;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Every test stores user 1 before starting activities or pushing, so messages and registrations
 * belong to a signed-in user.
 */
public class NotificationsTest extends AppTest {

    /** A push message as the messaging stand-in hands it to the app's service. */
    private static void push(String title, String body, String type, String id) {
        // Title, body, type and id travel as string extras. Type and id together form the deep
        // link, so album and 3 give album/3, as the first test asserts.
        Intent message = new Intent().putExtra("notification_title", title).putExtra("notification_body", body)
                .putExtra("type", type).putExtra("id", id);
        // create and startCommand drive the service's lifecycle directly, with start id 1, as a
        // delivered message would.
        Robolectric.buildService(FirebaseMessageService.class, message).create().startCommand(0, 1);
    }

    /** The notifications inbox, opened from the account tab. */
    private NotificationsFragment openInbox(MainActivity main) {
        openAccountBlock(main, R.string.notifications);
        return waitForScreen(main, NotificationsFragment.class);
    }

    private static RecyclerView list(NotificationsFragment inbox) {
        return inbox.requireView().findViewById(R.id.recycler_view_notifications);
    }

    private static String rowTitle(NotificationsFragment inbox, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so
        // rowTitle yields null until the row is laid out.
        RecyclerView.ViewHolder row = list(inbox).findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.notification_title)).getText().toString();
    }

    @Test
    public void pushIsStoredListedShownAndOpensItsLink() throws Exception {
        storeUser("1");
        NotificationsFragment inbox = openInbox(startMain(new Intent()));
        // The inbox is opened before the push, so the test checks that an open list picks up a new
        // row.
        push("New album", "River Songs is out", "album", "3");

        assertEquals("album/3", Notification.first(Notification.class).getDeeplink());
        waitFor("the new row", () -> "New album".equals(rowTitle(inbox, 0)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The system notification must be posted on this channel id.
        assertEquals("quadator_channel_01", shown.getChannelId());
        // Sending the content intent is the user tapping the notification. It goes through
        // OnBoardingActivity first, and only the MainActivity started next shows the album.
        shown.contentIntent.send();

        startNext(OnBoardingActivity.class);
        MainActivity main = startNext(MainActivity.class);
        assertNotNull(waitForScreen(main, AlbumFragment.class));
    }

    /** The values of what the app registered with the server (devices or topics), for user 1. */
    private List<String> values(String kind) {
        // Only records whose user field is "1" count. optString gives an empty string for a
        // missing field, so such records are skipped, not failed.
        JSONArray records = server.testOnlyRecords(kind);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            if ("1".equals(records.optJSONObject(i).optString("user"))) {
                values.add(records.optJSONObject(i).optString("value"));
            }
        }
        return values;
    }

    @Test
    public void newTokenRegistersDeviceAndTopics() {
        storeUser("1");
        // Starting the instance service is what makes the app read and register the current token.
        Robolectric.buildService(FirebaseInstanceService.class).create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, FirebaseInstanceService.getToken());
        // There must be exactly one device, the token. Topics must include all and user_1 but may
        // include others.
        waitFor("device and topics", () -> values("devices").equals(List.of(token))
                && values("topics").containsAll(List.of("/topics/all", "/topics/user_1")));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        storeUser("1");
        // links and screens are parallel arrays: links[i] must open screens[i]. The loop runs over
        // links.length, so a shorter screens array would throw ArrayIndexOutOfBoundsException.
        String[] links = {"artist/2", "artists", "playlist/1", "playlists", "event/1", "events", "songs",
                "my-music", "my-account-topup", "subscriptions"};
        Class<?>[] screens = {ArtistFragment.class, DiscoverArtistsFragment.class, PlaylistFragment.class,
                DiscoverPlaylistsFragment.class, EventFragment.class, UpcomingEventsFragment.class,
                DiscoverPageFragment.class, MyLibraryFragment.class, TopupFragment.class, SubscriptionsFragment.class};
        for (int i = 0; i < links.length; i++) {
            MainActivity main = startMain(new Intent().setData(Uri.parse(links[i])));
            // asSubclass throws ClassCastException if an entry in screens is not a Fragment.
            waitForScreen(main, screens[i].asSubclass(Fragment.class));
        }

        // A song link opens the player and must also make song 7 the playlist manager's current
        // item.
        waitForScreen(startMain(new Intent().setData(Uri.parse("song/7"))), PlayerFragment.class);
        waitFor("song 7 to play", () -> {
            PlaylistTrack track = QuadaTorApplication.getPlaylistManager().getCurrentItem();
            return track != null && "7".equals(track.getSong().getRemoteId());
        });
    }

    @Test
    public void unknownDeepLinkStaysHome() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("concerts/9")));
        waitForScreen(main, HomePageFragment.class);
        // No back stack entry shows that the unknown link pushed no screen over home.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void inboxListsNewestFirstAndOpensTarget() {
        storeUser("1");
        // Older is pushed first, so newest-first order puts Newer at position 0 and Older at 1.
        push("Older", "An event near you", "event", "1");
        push("Newer", "A playlist for you", "playlist", "1");
        MainActivity main = startMain(new Intent());
        NotificationsFragment inbox = openInbox(main);

        waitFor("both rows", () -> "Newer".equals(rowTitle(inbox, 0)) && "Older".equals(rowTitle(inbox, 1)));
        // Tapping position 1 opens the detail of Older, the event notification.
        list(inbox).findViewHolderForAdapterPosition(1).itemView.performClick();
        NotificationFragment detail = waitForScreen(main, NotificationFragment.class);
        assertEquals("An event near you", ((TextView) detail.requireView().findViewById(R.id.notification_description)).getText().toString());
        // The open button follows the notification's event/1 link.
        click(detail, R.id.btn_open);
        assertNotNull(waitForScreen(main, EventFragment.class));
    }

    @Test
    public void deleteCanBeUndone() {
        storeUser("1");
        push("Only", "Something new", "song", "1");
        MainActivity main = startMain(new Intent());
        NotificationsFragment inbox = openInbox(main);
        waitFor("the row", () -> "Only".equals(rowTitle(inbox, 0)));

        list(inbox).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        waitFor("the row to go", () -> list(inbox).getAdapter().getItemCount() == 0);
        // The delete removes the stored row at once, not only the list row.
        assertEquals(0, Notification.count(Notification.class));
        // The undo action is found by the Material snackbar action id, once that view exists.
        waitFor("undo", () -> main.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();

        waitFor("the row back", () -> "Only".equals(rowTitle(inbox, 0)));
        // Undo restores the stored notification, so the count is back to 1.
        assertEquals(1, Notification.count(Notification.class));
    }
}
