/*
 * Runs a popup list of context menu items. The caller sets a fragment manager, title, subtitle,
 * items and listener, and showMenu then shows the popup under the context_menu tag. When the view
 * is created, the layout views are bound and an adapter is built over the dialog's own items list,
 * with the dialog itself as the adapter's listener. The progress bar is shown or hidden from the
 * loading flag, and the header is filled. A tap on a row reaches onItemSelected, which forwards
 * the item to the outer listener and then dismisses the popup.
 */
package com.quadator.app.views.contextmenu.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.fragments.PopupFragment;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Popup that lists menu items. When an item is picked it passes it to the listener and then calls
 * dismiss().
 */
public class ContextMenuDialog<T> extends PopupFragment implements ContextMenuItemListener<T> {

    static final String TAG = "context_menu";
    @Bind(R.id.context_menu_recycler_view)
    KMRecyclerView menuRecyclerView;
    @Bind(R.id.context_menu_title)
    TextView titleView;
    @Bind(R.id.context_menu_sub_title)
    TextView subTitleView;
    @Bind(R.id.progress)
    KMProgressBar progressView;
    /**
     * The adapter holds this same list object, so setItems changes its contents in place rather
     * than replacing it.
     */
    List<ContextMenuItem> items = new ArrayList<>();
    FragmentManager fragmentManager;
    ContextMenuAdapter<T> adapter;
    ContextMenuItemListener<T> listener;
    T selectedItem;
    String title;
    String subTitle;
    boolean loading = false;
    /**
     * Created in onViewCreated. Until then it is null, and setItems only stores the items.
     */
    Handler handler;

    public T getSelectedItem() {
        return selectedItem;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The flag is cleared first, so a view created later also starts with the bar hidden.
     */
    public void hideProgress() {
        setLoading(false);
        if (progressView == null) return;
        progressView.hide();
    }

    /**
     * fragmentManager must be set through setFragmentManager before this call. The method always
     * returns true.
     */
    protected boolean showMenu() {
        show(fragmentManager, TAG);
        return true;
    }

    /**
     * Needs the adapter and the title views, so it can only run after onViewCreated has bound
     * them. A null title or subtitle leaves that view's visibility as the layout set it. A
     * subtitle is shown upper-cased in the default locale, so "recent" becomes "RECENT".
     */
    protected void updateHeader() {
        adapter.notifyDataSetChanged();
        if (getTitle() != null) {
            titleView.setText(getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        if (getSubTitle() != null) {
            subTitleView.setText((getSubTitle() == null ? "" : getSubTitle().toUpperCase(Locale.getDefault())));
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_context_menu, container, false);
    }

    protected void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The refresh is posted to the handler's looper instead of run directly, so it reaches the
     * adapter on the thread that created the view. newItems must not be null, because addAll would
     * throw.
     */
    protected void setItems(final List<ContextMenuItem> newItems) {
        items.clear();
        items.addAll(newItems);
        if (handler != null && adapter != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        butterknife.ButterKnife.bind(this, view);
        // Ties the handler to the looper of the thread creating the view, which is where setItems
        // later posts its refresh.
        handler = new Handler(Looper.myLooper());

        // The adapter is built for each new view, over the shared items list.
        adapter = new ContextMenuAdapter<>(menuRecyclerView, items, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        menuRecyclerView.setAdapter(adapter);
        menuRecyclerView.setLayoutManager(llm);

        if (isLoading()) {
            progressView.show();
        } else {
            progressView.hide();
        }

        updateHeader();
    }

    protected void setListener(ContextMenuItemListener<T> listener) {
        this.listener = listener;
    }


    @Override
    public void onItemSelected(ContextMenuItem<T> item) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
        dismiss();
    }

    public static ContextMenuDialog newInstance() {
        return new ContextMenuDialog();
    }
}
