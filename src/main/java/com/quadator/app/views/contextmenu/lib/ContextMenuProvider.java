/*
 * Base for classes that supply context menu items built with an Android context. Each subclass
 * also defines a dismiss listener and a payload.
 */
package com.quadator.app.views.contextmenu.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ContextMenuProvider {

    protected Context context;
    protected List<ContextMenuItem> items = new ArrayList<>();

    public String getString(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Returns the provider's own list, not a copy.
     */
    public List<ContextMenuItem> getItems() {
        return items;
    }

    public ContextMenuProvider(Context context) {
        this.context = context;
    }

    /**
     * Copies the given entries into this provider's own list. items must not be null.
     */
    public ContextMenuProvider(Context context, List<ContextMenuItem> items) {
        super();
        this.context = context;
        this.items.addAll(items);
    }

    public abstract void setDismissListener(ContextMenuToggleListener listener);
    public abstract Object getPayload();

}
