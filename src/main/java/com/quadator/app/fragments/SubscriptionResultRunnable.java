/*
 * Carries one subscription check result to the fragment's posted path. run closes the progress
 * dialog held by the callback, then passes the package, the success flag and the subscription to
 * showAlreadySubscribed. That method chooses between the purchase popup and an already-subscribed
 * notice.
 */
package com.quadator.app.fragments;

import com.quadator.app.models.Subscription;

class SubscriptionResultRunnable implements Runnable {
    final SubscriptionCheckCallback callback;
    final boolean success;
    final Subscription subscription;

    SubscriptionResultRunnable(SubscriptionCheckCallback callback, boolean success, Subscription subscription) {
        this.callback = callback;
        this.success = success;
        this.subscription = subscription;
    }

    @Override public void run() {
        callback.dialog.dismiss();
        callback.fragment.showAlreadySubscribed(callback.subscriptionPackage, success, subscription);
    }
}
