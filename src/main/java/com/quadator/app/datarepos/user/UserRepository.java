/*
 * Fronts the user data source: it adds local side effects around the remote calls and keeps the
 * logged-in flag and the stored user. `connectMobile` stores the returned user and attaches
 * clients before notifying the caller. `updateUser` triggers an account sync on success, and
 * `logout` clears local state. Endpoint building reads the stored user's remote id, so calls that
 * need an id depend on a prior successful connect.
 */
package com.quadator.app.datarepos.user;

import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.UserCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.datarepos.messaging.MessagingRepositoryDispatcher;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.jobs.AccountSyncJob;
import com.quadator.app.managers.jobs.AppJobCreator;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.ContactInfo;
import com.quadator.app.models.User;
import com.quadator.app.network.client.AnalyticsClient;
import com.quadator.app.network.client.ApiClient;
import com.orm.SugarRecord;

import java.util.HashMap;

public class UserRepository extends DataRepository implements UserDataSource {
    /**
     * Holds the single repository, created lazily by `getInstance`.
     */
    public static UserRepository instance;

    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }

        return instance;
    }

    private synchronized RemoteUserDataSource getRemoteUserSource() {
        // The cast holds because `initSources` registers a `RemoteUserDataSource` under the remote
        // key.
        return (RemoteUserDataSource) getRemoteSource();
    }

    public static boolean isLoggedIn() {
        // Defaults to false when the preference has never been written.
        return QuadaTorApplication.getSharedPreferences().getBoolean("is_logged_in", false);
    }

    @Override
    public void connectMobile(ContactInfo contactInfo, final UserCallback callback) {
        UserCallback wrappedCallback = new UserCallback() {
            @Override
            public void onUser(User user) {
                // Deleting every stored user before saving keeps exactly one local user row. The
                // API and analytics clients are attached only after that row exists.
                setLoggedIn(true);
                SugarRecord.deleteAll(User.class);
                user.save();

                ApiClient.getInstance().attachUser();
                AnalyticsClient.getInstance().attachUser();
                MessagingRepositoryDispatcher.getInstance().subscribeDefaultTopics();
                callback.onUser(user);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        };

        getRemoteUserSource().connectMobile(contactInfo, wrappedCallback);
    }

    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteUserDataSource());
    }

    /**
     * For example, with remote id "42" the input "user/{_USER_ID_}/" becomes "user/42/". With no
     * id it becomes "user/_NOT_LOGGED_/".
     */
    public String resolveUserEndpoint(String inputUrl) {
        String currentId = getCurrentUserId();

        if (currentId == null) {
            return inputUrl.replace("{_USER_ID_}", "_NOT_LOGGED_");
        }

        return inputUrl.replace("{_USER_ID_}", currentId);
    }

    public User getCurrentUser() {
        return User.get();
    }

    public String getCurrentUserId() {
        User user = getCurrentUser();
        // Returns null both when no user is stored and when the stored user has no remote id.
        return user == null || user.getRemoteId() == null ? null : user.getRemoteId();
    }

    public void refreshManagers() {
        // Starts the account sync job immediately instead of waiting for its schedule.
        AppJobCreator.getInstance().runJobNow(AccountSyncJob.class);
    }

    @Override
    public void fetchUser(ResultCallback<User> callback) {
        getRemoteUserSource().fetchUser(callback);
    }

    @Override
    public void updateUser(HashMap<String, Object> dataToUpdate, final StatusCallback callback) {
        // The wrapper is never null, so the remote source's null-callback early return never
        // applies. A null caller callback only skips the final notification here.
        final StatusCallback interceptedCallback = (success, errorMsg) -> {
            if (success) {
                refreshManagers();
            }

            if (callback != null) {
                callback.onStatus(success, errorMsg);
            }
        };

        getRemoteUserSource().updateUser(dataToUpdate, interceptedCallback);
    }

    @Override
    public boolean logout() {
        // Local state is cleared first: the stored user, the flag, the Firebase session, analytics
        // and the playlist. The remote result comes last.
        SugarRecord.deleteAll(User.class);
        setLoggedIn(false);

        FirebaseAuth.getInstance().signOut();
        AnalyticsDispatcher.getInstance().onSignOut();
        QuadaTorApplication.getPlaylistManager().reset();

        return getRemoteUserSource().logout();
    }

    public static void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor editor = QuadaTorApplication.getSharedPreferences().edit();
        editor.putBoolean("is_logged_in", loggedIn);
        // `apply` writes the flag asynchronously, while reads from the same preferences object see
        // the new value at once.
        editor.apply();
    }
}
