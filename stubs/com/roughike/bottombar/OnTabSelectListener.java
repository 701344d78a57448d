// Stand-in for BottomBar's tab selection callback: told the view id of the tab that was selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
