/*
 * Shows one SubscriptionPackage as a card and reports taps on it. bindItem writes the name, the
 * description, the duration in days and a formatted local price. setClickListener then sets one
 * shared listener on both the card and its subscribe button, and that listener decides what to do
 * from the id of the tapped view.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.image.NumberFormatter;
import com.quadator.app.models.SubscriptionPackage;

public class SubscriptionViewHolder extends BindableViewHolder<SubscriptionPackage> {

    @Bind(R.id.price_local)
    TextView priceLocal;
    @Bind(R.id.package_duration)
    TextView durationView;
    @Bind(R.id.package_name)
    TextView nameView;
    @Bind(R.id.package_description)
    TextView descriptionView;
    @Bind(R.id.btn_subscribe)
    View subscribe;
    View rootView;

    public SubscriptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    @Override
    public void bindItem(SubscriptionPackage item) {
        if (item == null) return;
        nameView.setText(item.getName());
        descriptionView.setText(item.getDescription());
        // The duration is shown with a "days" suffix, so a duration of 30 appears as "30 days".
        durationView.setText(String.format("%s days", item.getDuration()));
        // The local price is converted with Double.valueOf, passed through
        // NumberFormatter.formatDecimal, and prefixed with "KSH ".
        priceLocal.setText(String.format("KSH %s", NumberFormatter.formatDecimal(Double.valueOf(item.getPriceLocal()))));
    }

    public void setClickListener(final SubscriptionListener listener, final SubscriptionPackage subscriptionPackage) {
        // When the listener or the package is null, this returns without setting anything, so
        // listeners set on this holder earlier stay in place.
        if (listener == null || subscriptionPackage == null) return;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the subscribe button calls onSubscribe without the holder; a tap
                // anywhere else on the card calls onItemClick with this holder.
                if (v.getId() != R.id.btn_subscribe)
                    listener.onItemClick(subscriptionPackage, getHolder());
                else
                    listener.onSubscribe(subscriptionPackage);
            }
        };
        rootView.setOnClickListener(clickListener);
        subscribe.setOnClickListener(clickListener);
    }

    public SubscriptionViewHolder getHolder() {
        return this;
    }

    public interface SubscriptionListener {
        void onItemClick(SubscriptionPackage subscriptionPackage, SubscriptionViewHolder holder);

        void onSubscribe(SubscriptionPackage subscriptionPackage);
    }
}
