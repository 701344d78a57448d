/*
 * Callback that receives a single boolean named open.
 */
package com.quadator.app.views.contextmenu.lib;

public interface ContextMenuToggleListener {
    void onToggle(boolean open);
}
