/*
 * Hosts a bottom tab bar and swaps a fresh child fragment into fragment_container whenever a tab
 * is picked. onCreateView calls BaseFragment.clearViews on the parent and inflates the layout.
 * onViewCreated binds the bar and then installs the listener. setupTabBar must follow the bind, or
 * navigationTabBar is still null. Every selection builds a new fragment instance, and nothing is
 * reused between selections.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

public class MainFragment extends BaseFragment {

    @Bind(R.id.bottom_bar)
    BottomBar navigationTabBar;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    private void setupTabBar() {
        // The listener passes the selected tab's view id straight to selectTab.
        navigationTabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                selectTab(tabId);
            }
        });
    }

    /**
     * index is a tab view id, not a position. An id that matches none of the five cases leaves
     * fragment null, and the method returns without starting a transaction.
     */
    private void selectTab(int index) {
        Fragment fragment = null;
        switch (index) {
            case R.id.tab_home:
                fragment = HomePageFragment.newInstance();
                break;
            case R.id.tab_discover:
                fragment = DiscoverPageFragment.newInstance(false);
                break;
            case R.id.tab_search:
                fragment = SearchFragment.newInstance();
                break;
            case R.id.tab_library:
                fragment = MyLibraryFragment.newInstance();
                break;
            case R.id.tab_account:
                fragment = MyAccountFragment.newInstance();
                break;
        }
        if (fragment == null) return;
        // The class simple name serves as both the fragment tag and the back-stack name. Selecting
        // Home twice therefore pushes two entries both named HomePageFragment.
        String TAG = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, TAG);
        // Each switch is added to the child back stack, so Back undoes tab switches one at a time.
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_main_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated view, so bottom_bar is looked up only there, not in the
        // activity's whole view hierarchy.
        ButterKnife.bind(this, view);
        setupTabBar();
    }

    @Override
    public String getTitle() {
        // No title is supplied for this container screen.
        return null;
    }
}
