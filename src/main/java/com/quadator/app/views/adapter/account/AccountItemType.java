/*
 * Kinds of entries AccountAdapter shows; BLOCK maps to its block holder.
 */
package com.quadator.app.views.adapter.account;

public enum AccountItemType {
    BLOCK;
}
