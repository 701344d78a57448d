/*
 * Fills a given ViewGroup with one inflated row per HeaderItem, each showing the item's title and
 * icon. When a listener is set, a click on a row reports its item back. The container's context is
 * captured in the constructor and used for inflation. setListener has to be called before build,
 * because click handlers are attached only while the rows are created. An optional progress bar is
 * shown and hidden through delayed posts on a handler.
 */
package com.quadator.app.header;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMProgressBar;

import java.util.List;

public class CoordinatorHeaderMenu {

    public interface HeaderSelectionListener {
        void onItemSelected(HeaderItem item);
    }

    HeaderSelectionListener listener;
    List<HeaderItem> items;
    KMProgressBar progressBar;
    ViewGroup container;
    Context context;

    /**
     * Created with the looper of the thread that constructs the object, so the delayed progress
     * posts run on that thread, and construction needs a thread that has a looper.
     */
    Handler handler = new Handler(Looper.myLooper());

    public CoordinatorHeaderMenu(ViewGroup container, List<HeaderItem> items)
    {
        this(container, items, null);
    }

    private void startProgress() {
        if (progressBar == null) {
            return;
        }

        // Posts a hide of the progress bar 100 ms later, and does nothing when no bar was given.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.hide();
            }
        }, 100);
    }

    private void stopProgress() {
        if (progressBar == null) {
            return;
        }

        // Posts a show of the progress bar 100 ms later, and does nothing when no bar was given.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.show();
            }
        }, 100);
    }

    public CoordinatorHeaderMenu setListener(HeaderSelectionListener listener)
    {
        this.listener = listener;
        return this;
    }

    public CoordinatorHeaderMenu(ViewGroup container, List<HeaderItem> items, KMProgressBar progressBar)
    {
        this.container = container;
        this.items = items;
        this.progressBar = progressBar;
        // A null container throws NullPointerException here, because its context is read
        // immediately.
        this.context = container.getContext();
    }

    public void build()
    {
        if (context == null)
        {
            throw new RuntimeException("CoordinatorHeaderMenu error: No context supplied");
        }

        // stopProgress posts a show, the rows are added synchronously, and then startProgress
        // posts a hide. Both posts fire about 100 ms later in the order they were posted, so the
        // show runs before the hide.
        stopProgress();

        // items must be non-null. Null entries are skipped by addItemView, and rows are appended
        // in list order after any views the container already holds.
        for (HeaderItem item: items)
        {
            addItemView(item);
        }

        startProgress();
    }

    private void addItemView(final HeaderItem item)
    {
        if (item == null)
        {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The container is passed as parent so the row gets matching layout params, but the row is
        // attached only by the addView call at the end.
        View view = inflater.inflate(R.layout.layout_coordinator_header_item, container, false);
        // Tagging with the title lets a row be found by findViewWithTag. Items that share a title
        // also share a tag.
        view.setTag(item.getTitle());

        TextView textView = view.findViewById(R.id.item_name);
        textView.setText(item.getTitle());

        ImageView icon = view.findViewById(R.id.item_icon);
        icon.setImageDrawable(item.getIcon());

        // Without a listener the row gets no click handler, and setting a listener after build
        // does not reach rows that were already added.
        if (this.listener != null)
        {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemSelected(item);
                }
            });
        }

        container.addView(view);
    }
}
