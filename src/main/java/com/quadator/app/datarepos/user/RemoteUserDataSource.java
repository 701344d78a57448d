/*
 * Talks to the backend for user operations: connecting a mobile account, fetching the current
 * user, and updating the user's fields. Each method posts or gets through the shared API client
 * and reports through a callback on completion. `fetchUser` and `updateUser` build their URL from
 * `UserRepository`, so they depend on a locally stored user for the id. If the caller passes a
 * null callback, the method returns before making any request.
 */
package com.quadator.app.datarepos.user;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.UserCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.ContactInfo;
import com.quadator.app.models.User;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.JsonObjectParser;
import com.quadator.app.network.mapper.UserMapper;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteUserDataSource extends DataSource implements UserDataSource {

    public RemoteUserDataSource() {
        // Tags this source as the remote kind, which is the key `UserRepository.initSources`
        // registers it under.
        super(DataSourceType.REMOTE);
    }

    @Override
    public void connectMobile(ContactInfo contactInfo, final UserCallback callback) {
        // Without a callback there is nobody to hand the result to, so no request is sent at all.
        if (callback == null) {
            return;
        }

        final HashMap<String, Object> data = new HashMap<>();
        data.put("phone", contactInfo.getName());
        data.put("source_id", contactInfo.getEmail());
        data.put("source", contactInfo.getPhone());
        // Every connect request carries the fixed value "android" as its join channel.
        data.put("joined_through", "android");

        ApiClient.getSharedClient().post("user/mobile-connect/", data, new ApiCallback() {
            @Override
            public void done(BusterResponse call, JSONObject response, Exception e) {
                // A response without a "data" object counts as a failure, just like a missing
                // response.
                JSONObject payload = response != null ? response.optJSONObject("data") : null;

                if (payload == null) {
                    // This replaces any transport error with one generic message, so the caller
                    // never sees the original exception.
                    e = new Exception("Error while communicating with server");
                }

                if (e != null) {
                    callback.onError(e);
                    return;
                }

                // `payload` is non-null here, because the null case set an exception and returned
                // above.
                User user = JsonObjectParser.fromJson(payload.toString(), User.class, new UserMapper());
                callback.onUser(user);
            }
        });
    }

    @Override
    public void fetchUser(final ResultCallback<User> callback) {
        if (callback == null) {
            return;
        }

        // The id placeholder becomes the stored user's remote id, or "_NOT_LOGGED_" when no user
        // is stored.
        String endpoint = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/");
        ApiClient.getSharedClient().get(endpoint, null, new ApiCallback() {
            @Override
            public void done(BusterResponse call, JSONObject response, Exception e) {
                JSONObject payload = response != null ? response.optJSONObject("data") : null;

                // A failure and a missing "data" object both come back as a null user, with no
                // error detail.
                if (payload == null) {
                    callback.onResult(null);
                    return;
                }

                User user = JsonObjectParser.fromJson(payload.toString(), User.class, new UserMapper());
                callback.onResult(user);
            }
        });
    }

    @Override
    public void updateUser(HashMap<String, Object> dataToUpdate, final StatusCallback callback) {
        if (callback == null) {
            return;
        }

        String endpoint = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/");
        ApiClient.getSharedClient().post(endpoint, dataToUpdate, new ApiCallback() {
            @Override
            public void done(BusterResponse call, JSONObject response, Exception e) {
                // With no response at all, the status is false and the message is fixed.
                if (response == null) {
                    callback.onStatus(false, "Server unreachable");
                    return;
                }

                // Success requires "status" to equal 1 exactly; a missing field defaults to 0,
                // which counts as failure.
                boolean status = response.optInt("status", 0) == 1;
                String message = response.optString("message");

                callback.onStatus(status, message);
            }
        });

    }

    /**
     * Has no server-side logout and always reports false.
     */
    @Override
    public boolean logout() {
        return false;
    }
}
