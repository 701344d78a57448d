/*
 * Declares the asynchronous subscription operations implemented by the remote source and by the
 * repository that forwards to it. Each operation reports through its own callback type, and
 * HashMap arguments travel as request parameters.
 */
package com.quadator.app.datarepos.subscription;

import com.quadator.app.callback.ActionCallback;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.models.Subscription;
import com.quadator.app.models.SubscriptionPackage;

import java.util.HashMap;

public interface SubscriptionDataSource {

    void loadPackages(ListCallback<SubscriptionPackage> callback);

    void loadCurrentSubscription(String userId, ResultCallback<Subscription> callback);

    void hasPaid(String userId, HashMap<String, Object> paramMap, SubscriptionCallback callback);

    void subscribe(String userId,
                   String packageName,
                   HashMap<String, Object> paramMap,
                   ActionCallback callback);
}
