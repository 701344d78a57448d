/*
 * Lists the notifications stored through Sugar ORM, newest id first, and lets the user delete them
 * with an undo. The notifications field is shared with NotificationAdapter. Each change to it is
 * followed by the matching adapter notify call and then by updateEmptyState, which shows the error
 * view when the list is empty. Two Otto @Subscribe handlers add or remove entries when
 * notification events arrive. Tapping an item opens NotificationFragment for that notification.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.managers.events.NotificationEvent;
import com.quadator.app.managers.events.NotificationReceivedEvent;
import com.quadator.app.models.Notification;
import com.quadator.app.views.adapter.NotificationAdapter;
import com.quadator.app.views.viewholders.NotificationViewHolder;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;
import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends ToolbarFragment implements NotificationViewHolder.NotificationActionListener {

    @Bind(R.id.recycler_view_notifications)
    KMRecyclerView recyclerView;

    @Bind(R.id.error_view)
    KMErrorView errorView;

    @Bind(R.id.progress)
    KMProgressBar progressView;

    NotificationAdapter adapter;
    /**
     * Lives across view recreation, so onViewCreated loads from the database only when it is
     * empty. This keeps rows from being appended twice.
     */
    List<Notification> notifications = new ArrayList<>();


    private void updateEmptyState() {

        // A size below 1 means empty, so an empty list shows the error view in place of rows.
        if (notifications.size() < 1)
            errorView.show();
        else
            errorView.hide();

    }

    private void loadNotifications() {

        // Sorting by "id DESC" puts the highest id first, which is why new and restored entries go
        // in at index 0.
        notifications.addAll(Notification.listAll(Notification.class, "id DESC"));
        // The insert starts at 0 because the only caller runs this when the list is empty. For
        // example, 12 stored rows become positions 0 to 11.
        adapter.notifyItemRangeInserted(0, notifications.size());
        updateEmptyState();


    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        setupToolbar(view, getString(R.string.notifications), false);

        // A fresh adapter wraps the retained list, so rows loaded for an earlier view appear again
        // without a database read.
        adapter = new NotificationAdapter(notifications, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity,
                1, false));

        if (notifications.isEmpty())
            loadNotifications();

    }

    @Override
    public void onDeleteClick(NotificationViewHolder holder, Notification notification) {
        // delete the notification and notify the adapter
        SugarRecord.delete(notification);
        // The database row is deleted before the list entry is removed. The undo path below saves
        // it back.
        removeNotification(notification);
    }

    private void removeNotification(final Notification notification) {
        if (notification == null) return;

        try {
            int index = notifications.indexOf(notification);
            notifications.remove(index);
            adapter.notifyItemRemoved(index);
            if (index < 0) return;
        } catch (Exception e) {
            return;
        }

        // Undo saves the record again and reinserts it at position 0, not at its former index. For
        // example, deleting the fourth row and pressing undo puts it at the top.
        Snackbar.make(recyclerView, R.string.message_notification_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notification.save();
                        restoreNotification(notification);
                    }
                })
                .show();

        // Runs after removal, so deleting the last row shows the error view.
        updateEmptyState();
    }

    @Subscribe
    public void onNotificationRestored(NotificationReceivedEvent event) {
        // Events without a notification are ignored. A received notification is inserted at the
        // top like an undone delete.
        if (event.getNotification() == null) return;
        restoreNotification(event.getNotification());
    }

    @Subscribe
    public void onNotificationDeleted(NotificationEvent event) {
        // Removes the entry from the list and offers the same undo. Unlike onDeleteClick, it
        // deletes nothing from the database here.
        if (event.getNotification() == null) return;
        removeNotification(event.getNotification());
    }

    private void restoreNotification(Notification notification) {
        // Index 0 keeps the newest-first order set by loadNotifications.
        notifications.add(0, notification);
        adapter.notifyItemInserted(0);
        updateEmptyState();

    }

    @Override
    public void onItemClick(NotificationViewHolder holder, Notification item) {
        // The item is passed through newInstance, which stores it as a serializable argument for
        // the detail fragment.
        MainActivity.showFragment(NotificationFragment.newInstance(item), true);
    }


}
