/*
 * Shared entry point for subscription data that forwards each SubscriptionDataSource call
 * unchanged to the remote source registered in initSources. It adds no caching or transformation,
 * so callbacks receive exactly what RemoteSubscriptionDataSource produces.
 */
package com.quadator.app.datarepos.subscription;

import com.quadator.app.callback.ActionCallback;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Subscription;
import com.quadator.app.models.SubscriptionPackage;

import java.util.HashMap;

public class SubscriptionRepository extends DataRepository implements SubscriptionDataSource {

    /**
     * Created on the first getInstance call; being public and non-final, it can also be read or
     * overwritten directly.
     */
    public static SubscriptionRepository instance;

    public static SubscriptionRepository getInstance() {
        if (instance == null) instance = new SubscriptionRepository();
        return instance;
    }

    /**
     * The cast requires the REMOTE source to be a RemoteSubscriptionDataSource, which initSources
     * registers.
     */
    private synchronized RemoteSubscriptionDataSource getRemoteSubscriptionSource() {
        return (RemoteSubscriptionDataSource) super.getRemoteSource();
    }

    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteSubscriptionDataSource());
    }

    @Override
    public void loadPackages(ListCallback<SubscriptionPackage> callback) {
        getRemoteSubscriptionSource().loadPackages(callback);
    }

    @Override
    public void loadCurrentSubscription(String userId, ResultCallback<Subscription> callback) {
        getRemoteSubscriptionSource().loadCurrentSubscription(userId, callback);
    }

    @Override
    public void hasPaid(String userId, HashMap<String, Object> paramMap, SubscriptionCallback callback) {
        getRemoteSubscriptionSource().hasPaid(userId, paramMap, callback);
    }

    /**
     * packageName and paramMap pass straight through, and the remote source adds the package to
     * that map.
     */
    @Override
    public void subscribe(String userId,
                          String packageName,
                          HashMap<String, Object> paramMap,
                          ActionCallback callback) {

        getRemoteSubscriptionSource().subscribe(userId, packageName, paramMap, callback);
    }
}
