/*
 * Callback that receives the context menu item the user picked.
 */
package com.quadator.app.views.contextmenu.lib;

public interface ContextMenuItemListener<T> {

	void onItemSelected(ContextMenuItem<T> item);
}
