/*
 * Delivers a subscribed flag together with the related Subscription model.
 */
package com.quadator.app.callback;

import com.quadator.app.models.Subscription;

public interface SubscriptionCallback {

    void onSubscription(boolean subscribed, Subscription subscription);
}
