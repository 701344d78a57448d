/*
 * Sends messaging operations to the shared ApiClient as parameter maps, adding topic subscriptions
 * with POST and removing them with DELETE, and registering or removing a device token on one path
 * the same way. Replies are not inspected, so callers learn nothing of success or failure.
 */
package com.quadator.app.datarepos.messaging;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.StringValue;
import com.quadator.app.network.client.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Class that manages remote message handling
 */
public class RemoteMessagingRepository extends DataSource implements
        MessagingRepository {
    public RemoteMessagingRepository() {
        super(DataSourceType.REMOTE);
    }

    @Override
    public void subscribe(StringValue topic) {
        // topic must be non-null because its value is read here;
        // MessagingRepositoryDispatcher.buildTopic returns null for a null content type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topic", topic.getValue());
        ApiClient.getSharedClient().post("messaging/subscribe/", params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
            }
        });
    }

    @Override
    public void unsubscribe(StringValue topic) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topic", topic.getValue());
        // Removal uses a different path from subscribe, not just a different HTTP method.
        ApiClient.getSharedClient().delete("messaging/un-subscribe/", params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
            }
        });
    }

    @Override
    public void releaseTopic(StringValue topic) {

    }

    @Override
    public void registerDevice(String deviceToken) {
        // Register and unregister share the "messaging/device/" path and the "token" key; only
        // POST versus DELETE tells the server which one is meant.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", deviceToken);
        ApiClient.getSharedClient().post("messaging/device/", params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
            }
        });
    }

    @Override
    public void unregisterDevice(String deviceToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", deviceToken);
        ApiClient.getSharedClient().delete("messaging/device/", params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
            }
        });
    }
}
