package com.quadator.app.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.MainFragment;
import com.quadator.app.fragments.MyLibraryFragment;
import com.quadator.app.fragments.PlayerFloatingFragment;
import com.quadator.app.fragments.PlayerFragment;
import com.quadator.app.fragments.SubscriptionRequiredFragment;
import com.quadator.app.fragments.UpdateAppFragment;
import com.quadator.app.image.AppVersion;
import com.quadator.app.managers.browsables.BrowsablePage;
import com.quadator.app.managers.browsables.BrowsableResolver;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.FragmentEvent;
import com.quadator.app.managers.events.FullScreenPlayerEvent;
import com.quadator.app.managers.events.MarkerEvent;
import com.quadator.app.managers.events.PlaylistItemEvent;
import com.quadator.app.managers.events.SongPlayFailedEvent;
import com.quadator.app.managers.events.ToggleFloatingPlayerEvent;
import com.quadator.app.managers.jobs.AppJobCreator;
import com.quadator.app.managers.jobs.ProfileCheckJob;
import com.quadator.app.models.AppUpdateInfo;
import com.quadator.app.models.LeaderBoardBanner;
import com.quadator.app.models.LeaderBoardBannerSource;
import com.quadator.app.models.Song;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.WeakFetchTask;
import com.quadator.app.util.CalligraphySetup;
import com.quadator.app.views.widgets.ToastBuilder;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * The main screen. It hosts MainFragment (the tab bar and its pages) and the floating player,
 * pushes every other screen on its fragment manager through showFragment, and handles the bus
 * events that concern the whole screen.
 */
public class MainActivity extends AppCompatActivity {

    private static MainActivity instance;

    boolean active;
    /**
     * Stored as AdManager sets it: true while the user has not paid, which is when banners show.
     */
    boolean adsEnabled;

    boolean floatingPlayerHidden;
    boolean fullScreenPlayerVisible;
    boolean playlistItemPresent;

    /**
     * WeakFetchTask holds its callback only weakly, so this field keeps it alive.
     */
    ResultCallback<AppUpdateInfo> updateCallback;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Puts the fragment in place of the current screen. With addToBackStack, Back returns to the
     * screen it replaced.
     */
    public static void showFragment(Fragment fragment, boolean addToBackStack) {
        if (instance == null || fragment == null) {
            return;
        }

        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = instance.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public boolean isActive() {
        return active;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * The banner for one screen; key names the screen, e.g. "home" or "album". Its params carry
     * that key as "source" and the signed-in user as "user".
     */
    public LeaderBoardBanner getLeaderBoardBanner(String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", key);
        params.put("user", String.valueOf(UserRepository.getInstance().getCurrentUserId()));

        LeaderBoardBannerSource source = "google".equalsIgnoreCase(RemoteConfig.getLeaderBannerSource())
                ? LeaderBoardBannerSource.GOOGLE : LeaderBoardBannerSource.QUADATOR;
        return new LeaderBoardBanner(source, params);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphySetup.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, MainFragment.newInstance(), MainFragment.class.getSimpleName())
                    .add(R.id.floating_player_container, new PlayerFloatingFragment(), PlayerFloatingFragment.class.getSimpleName())
                    .commit();
        }

        EventBus.register(this);
        // Asks for the missing full names now, and again at the job's interval until they are given.
        AppJobCreator.getInstance().runJobNow(ProfileCheckJob.class);
        checkForUpdate();
        openDeepLink(getIntent().getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the page a link such as "album/42" names. A song opens the player, "my-music" the
     * library; a link that names no page opens nothing.
     */
    private void openDeepLink(Uri data) {
        if (data == null) {
            return;
        }

        BrowsableResolver resolver = new BrowsableResolver.Builder().setPath(data.toString()).build();
        Fragment fragment = resolver.createFragment();

        if (BrowsablePage.SONG.equals(resolver.getPage())) {
            Song song = new Song();
            song.setRemoteId(resolver.getBrowsable().getParam());
            fragment = PlayerFragment.newInstance(song);
        } else if (BrowsablePage.MY_MUSIC.equals(resolver.getPage())) {
            fragment = MyLibraryFragment.newInstance();
        }

        showFragment(fragment, true);
    }

    private void checkForUpdate() {
        updateCallback = new ResultCallback<AppUpdateInfo>() {
            @Override
            public void onResult(final AppUpdateInfo info) {
                if (info == null || !isNewer(info.getVersion(), AppVersion.getVersionName())) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                            UpdateAppFragment.show(getSupportFragmentManager(), info);
                        }
                    }
                });
            }
        };
        new WeakFetchTask(updateCallback).execute();
    }

    /**
     * Compares dotted version numbers part by part, so "2.25" and "2.24.1" are newer than "2.24".
     * A version that is missing or not made of numbers is not newer.
     */
    static boolean isNewer(String version, String current) {
        if (version == null) {
            return false;
        }
        String[] offered = version.trim().split("\\.");
        String[] installed = current.split("\\.");
        try {
            for (int i = 0; i < Math.max(offered.length, installed.length); i++) {
                int offeredPart = i < offered.length ? Integer.parseInt(offered[i]) : 0;
                int installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
                if (offeredPart != installedPart) {
                    return offeredPart > installedPart;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private void updateFloatingPlayer() {
        boolean visible = playlistItemPresent && !floatingPlayerHidden && !fullScreenPlayerVisible;
        findViewById(R.id.floating_player_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onFragmentEvent(FragmentEvent event) {
        if (event.getShown()) {
            showFragment(event.getFragment(), true);
        } else {
            getSupportFragmentManager().beginTransaction().remove(event.getFragment()).commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onToggleFloatingPlayer(ToggleFloatingPlayerEvent event) {
        floatingPlayerHidden = event.getVisibility() == ToggleFloatingPlayerEvent.Visibility.HIDE;
        updateFloatingPlayer();
    }

    @Subscribe
    public void onFullScreenPlayer(FullScreenPlayerEvent event) {
        fullScreenPlayerVisible = event.getVisibility() == FullScreenPlayerEvent.Visibility.VISIBLE;
        updateFloatingPlayer();
    }

    /**
     * The floating player shows while there is a track to play.
     */
    @Subscribe
    public void onPlaylistItem(PlaylistItemEvent event) {
        playlistItemPresent = event.getItem() != null;
        updateFloatingPlayer();
    }

    /**
     * The server's message is shown; when it also gave an error code, it refused the stream, and
     * the user is offered a subscription or a download of the song.
     */
    @Subscribe
    public void onSongPlayFailed(SongPlayFailedEvent event) {
        if (event.getMessage() != null) {
            ToastBuilder.create(this).setMessage(event.getMessage()).show();
        }
        if (event.getErrorCode() != null && !getSupportFragmentManager().isStateSaved()) {
            SubscriptionRequiredFragment.show(getSupportFragmentManager(), event.getSong());
        }
    }

    /**
     * Posted while the signed-in user has no full names: asks for them and saves them.
     */
    @Subscribe
    public void onProfileIncomplete(MarkerEvent event) {
        new MaterialDialog.Builder(this)
                .title(R.string.complete_profile_title)
                .input(getString(R.string.hint_full_names), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("fullnames", input.toString().trim());
                        UserRepository.getInstance().updateUser(data, null);
                    }
                })
                .show();
    }
}
