/*
 * Receives the name of the account row tapped in AccountAdapter.
 */
package com.quadator.app.views.adapter.account;

public interface AccountSelectionListener {
    void onAccountSelected(String identifier);
}
