/*
 * Holds one account row as a name and a value; AccountAdapter reports the name when the row is
 * tapped.
 */
package com.quadator.app.views.adapter.account;

public class AccountBlock {
    String name;
    String value;

    public AccountBlock(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
