/*
 * Shows one Notification in a list row and reports taps on it. The constructor binds the title,
 * description, date and delete views through ButterKnife and keeps the item view as rootView. The
 * adapter calls bindItem to fill the texts, then calls setActionListener to install one click
 * listener on both the row and its delete button. That listener sends each tap to either
 * onItemClick or onDeleteClick, depending on the id of the view that was tapped.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.DateUtils;
import com.quadator.app.models.Notification;

public class NotificationViewHolder extends BindableViewHolder<Notification> {

    @Bind(R.id.notification_title)
    TextView titleView;
    @Bind(R.id.notification_description)
    TextView descriptionView;
    @Bind(R.id.notification_date)
    TextView dateView;
    @Bind(R.id.btn_delete)
    View deleteView;
    public View rootView;
    /**
     * Cap on the description's length in characters: a 150-character description shows only
     * characters 0 to 99, while a description of 100 characters or fewer is shown whole.
     */
    final int maxDescriptionLength = 100;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    @Override
    public void bindItem(Notification item) {
        if (item == null) return;
        titleView.setText(item.getTitle());
        descriptionView.setText((item.getDescription().length() > maxDescriptionLength) ? item.getDescription().substring(0, maxDescriptionLength) : item.getDescription());
        dateView.setText(DateUtils.getTimeAgo(item.getDate()));
    }

    public void setActionListener(final NotificationActionListener listener, final Notification notification) {
        // The holder is copied into a local variable because inside the anonymous listener, this
        // refers to the listener and not to the holder.
        final NotificationViewHolder holder = this;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and the delete button share this one listener, so the clicked view's id
                // is what tells a delete tap apart from a tap anywhere else on the row.
                if (v.getId() != R.id.btn_delete)
                    listener.onItemClick(holder, notification);
                else
                    listener.onDeleteClick(holder, notification);
            }
        };
        rootView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
    }

    public interface NotificationActionListener {

        void onItemClick(NotificationViewHolder holder, Notification notification);

        void onDeleteClick(NotificationViewHolder holder, Notification notification);

    }
}
