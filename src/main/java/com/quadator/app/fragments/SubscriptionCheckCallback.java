/*
 * Relays a subscription check result back to SubscriptionsFragment. onSubscription wraps the
 * result, together with this callback's fragment, dialog and package, in a
 * SubscriptionResultRunnable and hands it to fragment.post. That runnable then closes the dialog
 * and decides what to show.
 */
package com.quadator.app.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.models.Subscription;
import com.quadator.app.models.SubscriptionPackage;

class SubscriptionCheckCallback implements SubscriptionCallback
{
    final SubscriptionsFragment fragment;
    final MaterialDialog dialog;
    final SubscriptionPackage subscriptionPackage;

    SubscriptionCheckCallback(SubscriptionsFragment fragment, MaterialDialog dialog, SubscriptionPackage pkg)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.subscriptionPackage = pkg;
    }

    @Override public void onSubscription(boolean success, Subscription subscription)
    {
        fragment.post(new SubscriptionResultRunnable(this, success, subscription));
    }
}
