/*
 * Lists subscription packages and starts a purchase when one is chosen. onViewCreated binds views,
 * builds an adapter over the packages list and loads packages only when that list is empty;
 * SubscriptionPackagesTask reports back through onItems. Choosing a package via onSubscribe
 * reports an add-to-cart event and runs a SessionQueryTask behind a progress dialog. Its result
 * returns through SubscriptionCheckCallback and SubscriptionResultRunnable to
 * showAlreadySubscribed, which either opens the SubscribeFragment popup at once or first shows the
 * current subscription with a choice to continue.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.image.DateUtils;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Subscription;
import com.quadator.app.models.SubscriptionPackage;
import com.quadator.app.tasks.SessionTasks;
import com.quadator.app.tasks.SubscriptionTasks;
import com.quadator.app.views.adapter.SubscriptionAdapter;
import com.quadator.app.views.viewholders.SubscriptionViewHolder;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

public class SubscriptionsFragment extends ToolbarFragment implements SubscriptionViewHolder.SubscriptionListener, ListCallback<SubscriptionPackage>
{
    @Bind(R.id.recycler_view)
    KMRecyclerView recyclerView;

    @Bind(R.id.progress)
    KMProgressBar progressView;

    SubscriptionAdapter adapter;

    /**
     * Belongs to the fragment instance, not the view, so it stays filled when the view is
     * recreated. onViewCreated then builds a new adapter over the same list without reloading.
     */
    List<SubscriptionPackage> packages = new ArrayList<>();
    SubscriptionTasks.SubscriptionPackagesTask loadTask;
    SessionTasks.SessionQueryTask subscribeTask;
    MaterialDialog subscribeDialog;

    public SubscriptionsFragment()
    {
    }

    private void loadPackages()
    {
        // Cancels an earlier load so two loads do not run at once.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Shown here and hidden in onItems once the packages arrive.
        progressView.show();
        loadTask = new SubscriptionTasks.SubscriptionPackagesTask(this);
        loadTask.execute();
    }

    public static SubscriptionsFragment newInstance()
    {
        return new SubscriptionsFragment();
    }

    private void startSubscribe(SubscriptionPackage sp)
    {
        // A new check cancels the previous check task. subscribeDialog is then pointed at the new
        // dialog for onDestroy.
        if (subscribeTask != null) subscribeTask.cancel(true);
        final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .progress(true, 0)
                .content(R.string.progress_please_wait)
                .build();
        dialog.show();
        subscribeDialog = dialog;

        SubscriptionCheckCallback callback = new SubscriptionCheckCallback(this, dialog, sp);
        HashMap<String, Object> params = new HashMap<>();
        // The query asks in the "subscribe" context for the chosen package id; the reply goes to
        // SubscriptionCheckCallback.
        params.put("context", "subscribe");
        params.put("package", sp.getRemoteId());

        subscribeTask = new SessionTasks.SessionQueryTask(params, callback);
        subscribeTask.execute();
    }

    @Override public String getTitle()
    {
        return getString(R.string.subscriptions);
    }

    /**
     * Cancels both tasks so neither delivers a result after this point, and closes the check's
     * progress dialog, which no result will close now.
     */
    @Override public void onDestroy()
    {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (subscribeTask != null) {
            subscribeTask.cancel(true);
        }
        if (subscribeDialog != null) {
            subscribeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        BaseFragment.clearViews(container);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subscriptions, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);

        adapter = new SubscriptionAdapter(packages, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Packages already loaded for this instance are shown as they are, with no new request.
        if (!packages.isEmpty()) {
            return;
        }
        loadPackages();
    }

    void showAlreadySubscribed(final SubscriptionPackage aPackage, boolean success, Subscription sub)
    {
        // A failed check, or a successful one with no subscription, opens the purchase popup
        // directly. Only success together with a non-null subscription shows the notice.
        if (!success || sub == null) {
            SubscribeFragment.show(getChildFragmentManager(), aPackage);
            return;
        }

        // The notice shows the held subscription's package name and its end date through
        // DateUtils.getTimeAgo.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_already_subscribed_notification, null, false);
        ((TextView) ButterKnife.findById(view, R.id.package_name)).setText(sub.getSubscriptionPackage().getName());
        ((TextView) ButterKnife.findById(view, R.id.package_expires)).setText(DateUtils.getTimeAgo(sub.getDateEnds()));

        new MaterialDialog.Builder(getContext())
                .canceledOnTouchOutside(true)
                .customView(view, true)
                .negativeText(R.string.close)
                .positiveText(R.string.continue_str)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                        SubscribeFragment.show(getChildFragmentManager(), aPackage);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    @Override public void onItems(final List<SubscriptionPackage> pkgs)
    {
        // The list and adapter are updated inside post. Loads start only when packages is empty,
        // so the new items take positions 0 to size-1; for 3 packages, positions 0 to 2 are
        // announced.
        post(new Runnable()
        {
            @Override public void run()
            {
                packages.addAll(pkgs);
                adapter.notifyItemRangeInserted(0, pkgs.size());
                progressView.hide();
            }
        });
    }

    @Override public void onSubscribe(SubscriptionPackage sp)
    {
        startSubscribe(sp);

        // Add-to-cart is reported when the check starts, before it is known whether the user
        // already holds a subscription. The fields match the checkout event in SubscribeFragment.
        EcommerceEvent event = new EcommerceEvent(EcommerceEvent.Type.ADD_TO_CART, ContentType.PACKAGE);
        event.setCurrency(Currency.getInstance("KES"));
        event.setValue(new BigDecimal(sp.getPriceLocal()));
        event.setCouponCode(sp.getName());
        event.setTransactionId("package-" + sp.getRemoteId());
        AnalyticsDispatcher.getInstance().onEcommerce(event);
    }

    @Override public void onItemClick(SubscriptionPackage item, SubscriptionViewHolder viewHolder)
    {

    }
}
