/*
 * Shows one event in a list row and forwards taps to an EventClickListener. bindItem loads the
 * thumbnail from an address that RemoteConfig builds, and it takes the price, start date and stats
 * texts from EventAdapter's static helpers. setClickListener is called for each event and wires
 * only the row root.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.models.Event;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.EventAdapter;

public class EventViewHolder extends BindableViewHolder<Event> {

    @Bind(R.id.event_picture)
    ImageView pictureView;

    @Bind(R.id.event_title)
    TextView nameView;

    @Bind(R.id.event_dates)
    TextView datesView;

    @Bind(R.id.event_stats)
    TextView statsView;

    @Bind(R.id.event_amount)
    TextView amountView;

    View itemView;

    public EventViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.itemView = view;
    }

    @Override
    public void bindItem(Event event) {
        // A null event leaves the row's previous contents unchanged.
        if (event == null) return;

        String thumb = RemoteConfig.getEventImageUrl(event.getImageThumb());
        ImageLoader.loadImageUrlSimple(pictureView.getContext(), thumb, pictureView);
        nameView.setText(event.getTitle());
        amountView.setText(EventAdapter.formatPrice(event));
        datesView.setText(EventAdapter.buildStartDateText(event));
        statsView.setText(EventAdapter.buildStatsText(event));
    }

    public void setClickListener(final EventClickListener listener, final Event event) {
        // Without both a listener and an event, the row's earlier click listener stays in place.
        if (listener == null || event == null) return;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has only a default case, so every tap goes to onItemClick, whatever
                // the view id.
                switch (v.getId()) {
                    default:
                        listener.onItemClick(event, getViewHolder());
                        break;
                }
            }
        };
        itemView.setOnClickListener(clickListener);
    }

    public EventViewHolder getViewHolder() {
        return this;
    }

    public interface EventClickListener {
        void onItemClick(Event event, EventViewHolder viewHolder);
    }
}
