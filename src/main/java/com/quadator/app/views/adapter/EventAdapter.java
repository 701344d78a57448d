/*
 * Lists events through BaseContentAdapter, with a loading footer that can be enabled at
 * construction. It also offers static helpers that build the text shown in event rows: formatDate,
 * buildStatsText, buildStartDateText and formatPrice turn an Event's dates, counts and amount into
 * plain or HTML-styled text. Binding reads items through getItems from the base class, since this
 * adapter keeps no list field of its own.
 */
package com.quadator.app.views.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.image.DateUtils;
import com.quadator.app.image.HtmlListTagHandler;
import com.quadator.app.image.NumberFormatter;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventType;
import com.quadator.app.views.viewholders.EventViewHolder;
import com.quadator.app.views.viewholders.LoadingMoreViewHolder;

import java.util.Date;
import java.util.List;

public class EventAdapter extends BaseContentAdapter<Event> {

    EventViewHolder.EventClickListener listener;


    public EventAdapter(List<Event> items, boolean enableLoading, EventViewHolder.EventClickListener listener) {
        super(items, false, enableLoading);
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new EventViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_event, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        if (isLoadingEnabled()) {
            return new LoadingMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventViewHolder) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            Event event = getItems().get(position);
            eventViewHolder.bindItem(event);
            eventViewHolder.setClickListener(listener, event);
        }
    }


    public static String formatDate(Date date) {
        try {
            // The pattern prints a short weekday, day-month-year and 12-hour time with an AM/PM
            // marker; any exception from DateUtils makes this return null.
            return DateUtils.formatDate(date, "E, dd-MMM-yy, hh:mma");
        } catch (Exception e) {
            return null;
        }
    }


    public static CharSequence buildStatsText(Event event) {
        // Each count goes through NumberFormatter.formatDecimal and is wrapped in bold tags; the
        // &nbsp; pairs keep spacing that HTML parsing would otherwise collapse.
        String html = String.format("<b>%s</b> Views, &nbsp;&nbsp;<b>%s</b> Artists attending, &nbsp;&nbsp;" +
                        "<b>%s</b> Attendees",
                NumberFormatter.formatDecimal(event.getTotalViews()),
                NumberFormatter.formatDecimal(event.getTotalArtists()),
                NumberFormatter.formatDecimal(event.getTotalAttendees()));
        return Html.fromHtml(html, null, new HtmlListTagHandler());
    }


    public static CharSequence buildStartDateText(Event event) {
        // Puts the absolute date first, then the relative time from DateUtils.getTimeAgo in bold
        // parentheses.
        String html = String.format("%s <b>(%s)</b>", formatDate(event.getStartDate()), DateUtils.getTimeAgo(event.getStartDate()));
        return Html.fromHtml(html, null, new HtmlListTagHandler());
    }

    public static String formatPrice(Event event) {
        // A null event gives null, and a FREE event gives the literal FREE. Otherwise the amount
        // string is parsed and cut to a whole number before abbreviation; for example, "1500.75"
        // becomes 1500. A non-numeric amount makes parseDouble throw NumberFormatException.
        if (event == null) {
            return null;
        } else if (event.getEventType() == EventType.FREE) {
            return "FREE";
        } else {
            return String.format("Kshs. %s", NumberFormatter.abbreviate((long) Double.parseDouble(event.getAmount())));
        }
    }

}
