/*
 * One AccountAdapter entry: a title, its kind, and an untyped payload whose class depends on that
 * kind.
 */
package com.quadator.app.views.adapter.account;

public class AccountListItem {

    String title;
    AccountItemType type;
    /**
     * For BLOCK entries this must be an AccountBlock array.
     */
    Object payload;

    public AccountListItem(String title, AccountItemType type, Object payload) {
        this.title = title;
        this.type = type;
        this.payload = payload;
    }

    public AccountItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Object getPayload() {
        return payload;
    }

}
