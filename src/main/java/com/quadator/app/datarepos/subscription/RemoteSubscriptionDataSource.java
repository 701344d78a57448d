/*
 * Talks to the subscription API to list packages, fetch the user's current subscription, check
 * payment state and post a new subscription. Each user-scoped call resolves its URL through
 * UserRepository's singleton. Every call sends a GET or POST with the shared ApiClient, maps the
 * reply's "data" field with a subscription mapper, and invokes its callback once.
 */
package com.quadator.app.datarepos.subscription;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ActionCallback;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.models.Subscription;
import com.quadator.app.models.SubscriptionPackage;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;
import com.quadator.app.network.mapper.SubscriptionMapper;
import com.quadator.app.network.mapper.SubscriptionPackageMapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remote implementation that SubscriptionRepository registers under the REMOTE type.
 */
public class RemoteSubscriptionDataSource extends
        DataSource implements SubscriptionDataSource {


    public RemoteSubscriptionDataSource() {
        super(DataSourceType.REMOTE);
    }

    /**
     * Packages come from the "data" array; a missing body or field passes a null string to the
     * list parser.
     */
    @Override
    public void loadPackages(final ListCallback<SubscriptionPackage> callback) {
        ApiClient.getSharedClient()
                .get("packages/", null, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {
                        JSONArray packagesJson = null;
                        if (mData != null) packagesJson = mData.optJSONArray("data");

                        List<SubscriptionPackage> packages = JsonListParser
                                .fromJsonList(packagesJson != null ? packagesJson.toString() : null,
                                        SubscriptionPackage.class,
                                        new SubscriptionPackageMapper());

                        callback.onItems(packages);
                    }
                });
    }

    /**
     * The user segment of the path is filled by UserRepository.resolveUserEndpoint.
     */
    @Override
    public void loadCurrentSubscription(String userId, final ResultCallback<Subscription> callback) {

        String endpoint = UserRepository.getInstance()
                .resolveUserEndpoint("user/{_USER_ID_}/subscriptions/current");

        ApiClient.getSharedClient()
                .get(endpoint, null, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {
                        // A missing "data" object still leads to onResult with whatever the parser
                        // returns for null.
                        JSONObject subscriptionJson = null;
                        if (mData != null) subscriptionJson = mData.optJSONObject("data");

                        Subscription userSubscription = JsonObjectParser
                                .fromJson(subscriptionJson != null ? subscriptionJson.toString() : null,
                                        Subscription.class,
                                        new SubscriptionMapper()
                                );

                        callback.onResult(userSubscription);
                    }
                });
    }

    /**
     * Reports payment state, together with subscription details when the server supplies them.
     */
    @Override
    public void hasPaid(String userId, HashMap<String, Object> paramMap, final SubscriptionCallback callback) {

        String endpoint = UserRepository.getInstance()
                .resolveUserEndpoint("user/{_USER_ID_}/subscriptions/has-paid");

        ApiClient.getSharedClient().get(endpoint, paramMap, new ApiCallback() {
            @Override
            public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                // With no body the user is treated as not paid and no subscription is given.
                if (mData == null) {
                    callback.onSubscription(false, null);
                    return;
                }

                JSONObject subData = mData.optJSONObject("data");
                // The flag is read from the top level of the reply, not from "data", and only the
                // value 1 counts; for example {"has_subscription":1} with no "data" gives
                // onSubscription(true, null).
                boolean hasSubscription = mData.optInt("has_subscription", 0) == 1;
                Subscription subscription = null;

                if (subData != null)
                    subscription = JsonObjectParser.fromJson(subData.toString(),
                            Subscription.class,
                            new SubscriptionMapper());

                callback.onSubscription(hasSubscription, subscription);
            }
        });
    }

    /**
     * Posts the chosen package name along with any extra parameters.
     */
    @Override
    public void subscribe(String userId,
                          String packageName,
                          HashMap<String, Object> paramMap,
                          final ActionCallback callback) {

        String endpoint = UserRepository.getInstance()
                .resolveUserEndpoint("user/{_USER_ID_}/subscriptions/");

        // A supplied map is changed in place and keeps the "package" entry, overwriting any
        // earlier value.
        if (paramMap == null) paramMap = new HashMap<>();
        paramMap.put("package", packageName);

        ApiClient.getSharedClient()
                .post(endpoint, paramMap, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                        // The request is sent even with no callback, and the reply is then
                        // ignored.
                        if (callback == null) return;
                        // Success needs "status" equal to 1, and an absent status defaults to 0.
                        boolean status = mData != null && mData.optInt("status", 0) == 1;
                        // The same fallback text is used whether the whole body or only its
                        // "message" is missing, so the callback always gets a message to show.
                        String message = mData != null
                                ? mData.optString("message", "Server seems un-reachable. Try again shortly")
                                : "Server seems un-reachable. Try again shortly";
                        callback.onStatus(status, message);
                    }
                });
    }
}
