/*
 * Base for screens with their own toolbar and options menu. onCreate turns the options menu on.
 * setupMenu clears the menu, inflates a resource and sets icons from ItemMetrics. setupToolbar
 * finds the toolbar and, after a short delay, makes it the activity's action bar with an up arrow,
 * which pops the back stack. getTitle returns null, so page names come from the class name.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.quadator.app.R;
import com.quadator.app.header.model.ItemMetrics;

public class ToolbarFragment extends BaseFragment {

    /**
     * Stored by onCreateOptionsMenu or setupMenu; setupMenuIcons looks items up in it.
     */
    protected Menu menu;
    protected Toolbar toolbar;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // Clears earlier items so each call starts from an empty menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Still forwards to super after popping, so the return value is super's.
            popBackStack();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the options menu callbacks are not called for this fragment.
        setHasOptionsMenu(true);
    }

    public void setTitle(String title) {

        // Does nothing until setupToolbar has found the toolbar.
        if (toolbar == null) {
            return;
        }

        toolbar.setTitle(title);
    }

    public void setupMenu(Menu menu, MenuInflater inflater, int menuResource, ItemMetrics... menuItemMetrics) {

        this.menu = menu;
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
        // The menu must be inflated before the icons are set, since setupMenuIcons finds each item
        // by id.
        inflater.inflate(menuResource, menu);

        setupMenuIcons(menuItemMetrics);
    }

    protected void setupMenuIcons(ItemMetrics... menuItemMetrics) {

        if (getActivity() == null) {
            return;
        }

        // For each entry, getHeight() gives the string resource for the icon, getPadding() its
        // size in dp and getWidth() the menu item id. A getColorRes() above zero sets the colour;
        // otherwise textColorPrimary is used.
        for (ItemMetrics itemConfig : menuItemMetrics) {

            IconicsDrawable icon = new IconicsDrawable(activity, getString(itemConfig.getHeight())).sizeDp(itemConfig.getPadding());

            if (itemConfig.getColorRes() > 0) {
                icon.colorRes(itemConfig.getColorRes());
            }
            else {
                icon.colorRes(R.color.textColorPrimary);
            }

            menu.findItem(itemConfig.getWidth()).setIcon(icon);
        }
    }

    protected Toolbar setupToolbar(View layout, final String title, final boolean hasBackArrow) {

        // The layout must contain a view with id R.id.toolbar.
        toolbar = (Toolbar) ButterKnife.findById(layout, R.id.toolbar);

        // Runs 100 ms later on the handler, so the action bar and title are not set when this
        // method returns. activity must still be set at that time. A title that the screen set
        // in the meantime (from the server's answer) is kept.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                final boolean titled = !TextUtils.isEmpty(toolbar.getTitle());
                activity.setSupportActionBar(toolbar);
                final ActionBar actionBar = activity.getSupportActionBar();

                if (!titled) {
                    setTitle(title);
                }

                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(true);
                }
            }
        }, 100);

        return toolbar;
    }

    @Override
    public String getTitle() {
        // Null makes BaseFragment.getPageName fall back to the class name.
        return null;
    }
}
