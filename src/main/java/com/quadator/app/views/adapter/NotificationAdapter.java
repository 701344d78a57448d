/*
 * Lists notifications through BaseContentAdapter, with header and loading both off at
 * construction. Content rows use layout_notification_item, and the footer is a loading-more row
 * whenever the base class asks for one, which happens only after loading has been enabled.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Notification;
import com.quadator.app.views.viewholders.LoadingMoreViewHolder;
import com.quadator.app.views.viewholders.NotificationViewHolder;

import java.util.List;

public class NotificationAdapter extends BaseContentAdapter<Notification> {

    NotificationViewHolder.NotificationActionListener listener;

    public NotificationAdapter(List<Notification> notifications, NotificationViewHolder.NotificationActionListener listener) {
        // Starts with loading off; calling startLoading on the base class turns the footer on and
        // appends its null marker.
        super(notifications, false, false);
        this.listener = listener;
    }


    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NotificationViewHolder(inflater.inflate(R.layout.layout_notification_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // There is no isLoadingEnabled check here, because the base class only requests the footer
        // type while loading is on.
        return new LoadingMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            Notification notification = getItem(position);
            notificationViewHolder.bindItem(notification);
            // The listener is optional: when it is null, rows still bind their content but get no
            // action listener.
            if (listener != null) {
                notificationViewHolder.setActionListener(listener, notification);
            }
        }
    }

}
