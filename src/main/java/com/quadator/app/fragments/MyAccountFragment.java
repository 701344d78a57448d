/*
 * Account screen that shows the current user's name, balance and join date. It loads the
 * subscription state with a background query and lists action blocks in a RecyclerView whose taps
 * come back through onAccountSelected. The user is taken from UserRepository at construction and
 * replaced whenever an Otto UserEvent reaches onUserUpdated. onViewCreated runs a fixed order:
 * bind views, attach the adapter, fill in the user, start the subscription query, and build the
 * sections if none exist yet. At most one subscription query is kept in loadTask; it is cancelled
 * when a new one starts and in onDestroy.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.image.DateUtils;
import com.quadator.app.image.IntentHelper;
import com.quadator.app.image.NumberFormatter;
import com.quadator.app.managers.events.UserEvent;
import com.quadator.app.models.Subscription;
import com.quadator.app.models.User;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.SessionTasks;
import com.quadator.app.views.adapter.account.AccountAdapter;
import com.quadator.app.views.adapter.account.AccountBlock;
import com.quadator.app.views.adapter.account.AccountItemType;
import com.quadator.app.views.adapter.account.AccountListItem;
import com.quadator.app.views.adapter.account.AccountSelectionListener;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyAccountFragment extends BaseFragment
        implements AccountSelectionListener {

    @Bind(R.id.recycler_view_account)
    KMRecyclerView recyclerView;
    @Bind(R.id.member_since)
     TextView memberSinceView;
    @Bind(R.id.account_balance)
     TextView balanceView;
    @Bind(R.id.fullnames)
     TextView namesView;
    @Bind(R.id.account_type)
     TextView accountTypeView;
    @Bind(R.id.subscription_expires)
     TextView subscriptionExpiresView;

    /**
     * bindUser dereferences this without a null check, so it must be set before the view is
     * created.
     */
    User user;
    AccountAdapter accountAdapter;
    /**
     * This same list is handed to the adapter, so adding to it and notifying the adapter changes
     * what is shown. Because it lives on the fragment, it outlives view recreation.
     */
    List<AccountListItem> sections = new ArrayList<>();
    SessionTasks.SessionQueryTask loadTask;

    public MyAccountFragment() {
        // The user is read here, before any view exists. onUserUpdated replaces it later.
        user = UserRepository.getInstance().getCurrentUser();
    }

    public static BaseFragment newInstance() {
        return new MyAccountFragment();
    }

    /**
     * The first callback logs out, opens onboarding and closes this screen's activity. The second
     * only dismisses the dialog.
     */
    private void confirmSignOut() {
        new MaterialDialog.Builder(activity)
                .content("Continue signing out?")
                .positiveText(R.string.yes)
                .negativeText(R.string.close)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Logout happens before onboarding starts. The activity then finishes, so
                        // Back cannot return to the signed-in screen.
                        dialog.dismiss();
                        UserRepository.getInstance().logout();
                        IntentHelper.startActivity(activity, OnBoardingActivity.class);
                        activity.finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void buildSections(){
        // The first argument of each AccountBlock is the key that onAccountSelected switches on.
        // Renaming a key here without renaming it there silently disables that row.
        AccountBlock[] subsItems = new AccountBlock[2];
        subsItems[0] = new AccountBlock("subscriptions", getString(R.string.subscriptions));
        subsItems[1] = new AccountBlock("notifications", getString(R.string.notifications));

        AccountListItem subs = new AccountListItem("block", AccountItemType.BLOCK, subsItems);
        sections.add(subs);


        AccountBlock[] aboutItems = new AccountBlock[3];
        aboutItems[0] = new AccountBlock("about", getString(R.string.about));
        aboutItems[1] = new AccountBlock("terms_conditions", getString(R.string.terms_conditions));
        aboutItems[2] = new AccountBlock("open_libs", getString(R.string.open_source_libraries));

        AccountListItem about = new AccountListItem("block", AccountItemType.BLOCK, aboutItems);
        sections.add(about);


        AccountBlock[] signoutItem = new AccountBlock[1];
        signoutItem[0] = new AccountBlock("signout", getString(R.string.sign_out));

        AccountListItem signout = new AccountListItem("block", AccountItemType.BLOCK, signoutItem);
        sections.add(signout);

        // Sections start empty and three blocks are added, so this announces rows 0 to 2. That is
        // only correct because onViewCreated calls buildSections just when the list was empty.
        accountAdapter.notifyItemRangeInserted(0, sections.size());
    }

    private void bindUser() {
        namesView.setText(user.getFullNames());
        // The balance is truncated to a long before it is abbreviated. For example, 1500.75
        // becomes 1500 before formatting.
        balanceView.setText(String.format("KSHS %s", NumberFormatter.abbreviate((long) user.getAccountBalance())));
        memberSinceView.setText(user.getMemberSince());
    }

    @Override
    public void onDestroy() {
        // Cancels any subscription query still in flight before the fragment is destroyed.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    @OnClick(R.id.btn_subscribe)
    public void onSubscribe() {
        MainActivity.showFragment(SubscriptionsFragment.newInstance(), true);
    }

    @OnClick(R.id.btn_topup)
    public void onTopup() {
        MainActivity.showFragment(TopupFragment.newInstance(), true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because bindUser and loadSubscription both write to bound
        // views.
        ButterKnife.bind(this, view);
        accountAdapter = new AccountAdapter(sections, this);
        recyclerView.setAdapter(accountAdapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        bindUser();
        loadSubscription();
        // When the view is recreated on a fragment that already has its sections, this check stops
        // the blocks from being added a second time.
        if (sections.isEmpty()) {
            buildSections();
        }
    }

    @Subscribe
    public void onUserUpdated(UserEvent event){
        // An event that carries no user falls back to the repository's current user, so user is
        // refreshed either way.
        user = event.getUser() != null ? event.getUser() : UserRepository.getInstance().getCurrentUser();
        bindUser();
    }

    private void loadSubscription() {
        // Both labels show the loading text until showSubscription replaces them.
        accountTypeView.setText(getString(R.string.loading));
        subscriptionExpiresView.setText(getString(R.string.loading));
        // Cancelling the previous query before replacing it leaves at most one running, and
        // loadTask always refers to the newest one.
        if (loadTask != null) loadTask.cancel(true);
        loadTask = new SessionTasks.SessionQueryTask(null, new SubscriptionCallback() {
            @Override
            public void onSubscription(boolean predefined, final Subscription subscription) {
                // The result goes through post rather than being written to the views directly
                // from the task callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showSubscription(subscription);
                    }
                });
            }
        });
        loadTask.execute();
    }

    private void showSubscription(Subscription subscription) {
        // A null subscription is shown as a free account with no expiry.
        if (subscription == null) {
            accountTypeView.setText("FREE");
            subscriptionExpiresView.setText("No active subscription");
            return;
        }

        accountTypeView.setText(subscription.getSubscriptionPackage().getName());
        // The expiry line is built from getTimeAgo applied to the subscription's end date.
        subscriptionExpiresView.setText(String.format("Expires %s", DateUtils.getTimeAgo(subscription.getDateEnds())));
    }

    @Override
    public void onAccountSelected(String selection) {
        // buildSections only creates the keys subscriptions, notifications, about,
        // terms_conditions, open_libs and signout. The settings and profile cases are never
        // reached from those rows, and profile does nothing. Unmatched keys are ignored.
        switch (selection) {
            case "about":
                MainActivity.showFragment(AboutFragment.newInstance(), true);
                break;
            case "settings":
                MainActivity.showFragment(SettingsFragment.newInstance(), true);
                break;
            case "profile":
                break;
            case "subscriptions":
                MainActivity.showFragment(SubscriptionsFragment.newInstance(), true);
                break;
            case "open_libs":
                MainActivity.showFragment(OpenSourceLibrariesFragment.newInstance(), true);
                break;
            case "notifications":
                MainActivity.showFragment(NotificationsFragment.newInstance(), true);
                break;
            case "signout":
                confirmSignOut();
                break;
            case "terms_conditions":
                // The page title comes from resources and the URL from RemoteConfig, both read at
                // tap time.
                MainActivity.showFragment(WebViewFragment.newInstance(getString(R.string.terms_conditions), RemoteConfig.getTermsAndConditionsUrl()), true);
                break;
        }
    }

    @Override
    public String getTitle() {
        return "My Account";
    }
}
