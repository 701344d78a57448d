/*
 * Drives the account tab's About, Terms and open source libraries blocks, and the update prompt,
 * through MainActivity against the local API server. Expected values are read from the server's
 * own stub data file, so the tests follow that file rather than repeating its strings. Helpers and
 * fields such as server, app, storeUser, startMain and waitFor are inherited from AppTest. One
 * test stops the server and starts a new one on an edited copy of the data file, reassigning the
 * inherited server field.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;
import com.mikepenz.aboutlibraries.ui.item.LibraryItem;
import com.mikepenz.fastadapter.FastAdapter;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.AboutFragment;
import com.quadator.app.fragments.OpenSourceLibrariesFragment;
import com.quadator.app.fragments.SettingsFragment;
import com.quadator.app.fragments.SongsFragment;
import com.quadator.app.fragments.TestFragment;
import com.quadator.app.fragments.UpdateAppFragment;
import com.quadator.app.fragments.WebViewFragment;
import com.quadator.app.image.AppVersion;
import com.quadator.app.network.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import apiserver.ApiServer;

public class AboutTest extends AppTest {

    /** Signs in, opens the account tab and taps the block that shows the text. */
    private MainActivity openBlock(int text) {
        storeUser("1");
        MainActivity main = startMain(new Intent());
        // Waiting until RemoteConfig holds an about description means the config has loaded before
        // any block is opened.
        waitFor("the config", () -> RemoteConfig.getAboutDescription() != null);
        openAccountBlock(main, text);
        return main;
    }

    private static JSONObject data() throws Exception {
        // The path is relative, so it resolves against the working directory, which must be the
        // one holding stubs/apiserver.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/apiserver/data.json")), StandardCharsets.UTF_8));
    }

    /** A config value as the server's data file gives it. */
    private String config(String key) throws Exception {
        // Scans the config array in order; the first entry with a matching key wins.
        JSONArray config = data().getJSONArray("config");
        for (int i = 0; i < config.length(); i++) {
            if (key.equals(config.getJSONObject(i).getString("key"))) {
                // {root} in the data file is replaced with server.root(), so the expected value
                // carries the running server's address.
                return config.getJSONObject(i).getString("value").replace("{root}", server.root());
            }
        }
        // A missing key fails the test at once instead of returning null.
        throw new AssertionError("no config " + key);
    }

    @Test
    public void aboutShowsDescriptionVersionAndOpensLinks() throws Exception {
        MainActivity main = openBlock(R.string.about);
        AboutFragment about = waitForScreen(main, AboutFragment.class);
        String description = config("ABOUT_DESCRIPTION");
        TextView descriptionView = about.requireView().findViewById(R.id.about_description);
        // contentEquals compares with the CharSequence the TextView holds, which need not be a
        // String.
        waitFor("the description", () -> description.contentEquals(descriptionView.getText()));
        waitFor("the version row", () -> withText(about.requireView(), AppVersion.getVersionName()) != null);

        // Robolectric records the intent the contact row fires instead of starting anything, so
        // the action and mailto data can be checked.
        tapRow(about.requireView(), "Talk to us");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("mailto:info@streamco.example", opened.getDataString());
    }

    @Test
    public void termsLoadTheConfiguredPage() throws Exception {
        MainActivity main = openBlock(R.string.terms_conditions);
        WebViewFragment terms = waitForScreen(main, WebViewFragment.class);
        WebView page = terms.requireView().findViewById(R.id.webview);
        // getLastLoadedUrl gives the URL last passed to the WebView, compared with the configured
        // URL after {root} replacement.
        assertEquals(config("TERMS_AND_CONDITIONS_URL"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void openSourceLibrariesListInTheirContainer() {
        MainActivity main = openBlock(R.string.open_source_libraries);
        assertNotNull(waitForScreen(main, OpenSourceLibrariesFragment.class));
        LibsSupportFragment list = waitForScreen(main, LibsSupportFragment.class);
        // The list view's parent must be the activity's fragment_container.
        assertEquals(R.id.fragment_container, ((View) list.requireView().getParent()).getId());
        RecyclerView rows = (RecyclerView) list.requireView();
        // Waits until rows beyond the first are bound before counting.
        waitFor("the libraries", () -> rows.getAdapter().getItemCount() > 1);
        int listed = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            Object row = ((FastAdapter<?>) rows.getAdapter()).getItem(i);
            // The instanceof check skips rows that are not LibraryItem, so only library rows with
            // the given name are counted.
            listed += row instanceof LibraryItem && "HttpBuster".equals(((LibraryItem) row).library.getLibraryName()) ? 1 : 0;
        }
        // Exactly one such row: the library is listed and not duplicated.
        assertEquals("rows of the library the screen names", 1, listed);
    }

    @Test
    public void newerVersionPromptsAndOpensTheStore() throws Exception {
        storeUser("1");
        MainActivity main = startMain(new Intent());
        // With the stock data file, starting MainActivity is enough for the update prompt to
        // appear.
        UpdateAppFragment prompt = waitForScreen(main, UpdateAppFragment.class);
        assertEquals(data().getJSONObject("app_version").getString("comments"),
                ((TextView) prompt.requireView().findViewById(R.id.comments)).getText().toString());
        assertEquals(View.VISIBLE, prompt.requireView().findViewById(R.id.btn_update_later).getVisibility());

        // Tapping update opens the store listing for the app's package and finishes MainActivity.
        click(prompt, R.id.btn_update);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.quadator.app", store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mandatoryUpdateHasNoLater() throws Exception {
        JSONObject data = data();
        // Only the update type changes; everything else stays as in the data file.
        data.getJSONObject("app_version").put("type", "mandatory");
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is stopped so the new one can take port 8686.
        server.stop();
        // The property points the new server at the edited copy; it is cleared and the file
        // deleted in finally, so later starts use the stock data even if start throws.
        System.setProperty("apiserver.data", file.toString());
        try {
            server = ApiServer.start(8686);
        } finally {
            System.clearProperty("apiserver.data");
            Files.delete(file);
        }

        storeUser("1");
        UpdateAppFragment prompt = waitForScreen(startMain(new Intent()), UpdateAppFragment.class);
        // A mandatory update hides the later button with GONE, not just INVISIBLE.
        assertEquals(View.GONE, prompt.requireView().findViewById(R.id.btn_update_later).getVisibility());
    }

    @Test
    public void screensWithNoWayInShowWhatTheyBuild() {
        storeUser("1");
        MainActivity main = startMain(new Intent());
        // No navigation in this test reaches these screens, so showFragment opens each one
        // directly.
        MainActivity.showFragment(SettingsFragment.newInstance(), true);
        assertNotNull(waitForScreen(main, SettingsFragment.class));

        for (Fragment screen : new Fragment[]{TestFragment.newInstance(), SongsFragment.newInstance()}) {
            MainActivity.showFragment(screen, true);
            // Each screen must become visible and show the sample row text.
            waitFor("the sample songs", () -> screen.isVisible() && withText(screen.requireView(), "Song name 1") != null);
        }
    }
}
