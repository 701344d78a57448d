package com.quadator.app.views.adapter.account;

/**
 * Receives taps on single rows from AccountBlockAdapter.
 */
public interface AccountBlockListener {

    /**
     * Notify the user selected an item
     * @param block account item
     */
    void onBlockSelected(AccountBlock block);

}
