package com.quadator.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.MainThreadEventBus;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.User;
import com.quadator.app.network.client.AnalyticsClient;
import com.quadator.app.network.client.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Base of the app's tests: the stand-in API server on the loopback port the settings name, the
 * permissions a user grants at the splash screen, and the host's part of running the app
 * (idling the main looper while the app's requests are answered, starting the activities the app
 * asks for).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() {
        // The app's bus is static and outlives a test: earlier tests' screens would stay subscribed.
        EventBus.bus = new MainThreadEventBus();
        server = apiServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }

    /** The stand-in API server on the port the settings name, started here. */
    protected ApiServer apiServer() {
        return ApiServer.start(8686);
    }

    /**
     * Stops the server once the app's requests in flight have answered: a request that failed with
     * it would post its failure into the screens, or into the next test. The wait runs the main
     * looper, which also lets the last tap settle.
     */
    @After
    public void stopServer() {
        waitFor("the app's requests", () -> ApiClient.getSharedClient().getHttpClient().getDispatcher().getRunningCallCount() == 0);
        server.stop();
    }

    /**
     * Lets the last tap settle: a tap on a bound button blocks the next one until the main looper
     * has run once more, and that block would otherwise outlast the test.
     */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item at position once it is laid out, scrolling it into view. */
    protected static View item(RecyclerView list, int position) {
        waitFor("item " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () ->
                (next[0] = shadowOf(app).getNextStartedActivity()) != null
                        && type.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The visible fragment of the given type, searched through the whole fragment tree. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected <T extends Fragment> T waitForScreen(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    protected static void click(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        assertTrue("no enabled view " + id, view != null && view.isEnabled());
        view.performClick();
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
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
    protected static void tapRow(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The name of the song the player is on, or null. */
    protected static String currentSong() {
        PlaylistTrack track = QuadaTorApplication.getPlaylistManager().getCurrentTrack();
        return track == null ? null : track.getSong().getName();
    }

    /** What the server answers to a GET of this API path. */
    protected String api(String path) {
        try (InputStream in = new URL(server.root() + "api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under view, in order, each followed by " | ". */
    protected static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Opens the account tab and taps its block that shows this text. */
    protected void openAccountBlock(MainActivity main, int text) {
        main.findViewById(R.id.tab_account).performClick();
        MyAccountFragment account = waitForScreen(main, MyAccountFragment.class);
        waitFor("the block", () -> withText(account.requireView(), main.getString(text)) != null);
        tapRow(account.requireView(), main.getString(text));
    }

    /** A user stored as sign-in leaves it (the server's data has users "1" and "2"). */
    protected static void storeUser(String remoteId) {
        User user = new User();
        user.setRemoteId(remoteId);
        user.setFullNames("Test Listener");
        user.save();
        UserRepository.setLoggedIn(true);
        ApiClient.getInstance().attachUser();
        AnalyticsClient.getInstance().attachUser();
    }

    protected MainActivity startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
