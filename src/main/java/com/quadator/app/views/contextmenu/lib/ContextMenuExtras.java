/*
 * Holds extra values of any type under string keys. putExtra returns the same object, so calls can
 * be chained.
 */
package com.quadator.app.views.contextmenu.lib;

import java.util.HashMap;

public class ContextMenuExtras {

	HashMap<String, Object> values = new HashMap<>();

	public ContextMenuExtras putExtra(String key, Object object) {
		values.put(key, object);
		return this;
	}

	/**
	 * The key is checked with containsKey, so a key stored with null returns null rather than
	 * defaultValue.
	 */
	public Object getExtra(String key, Object defaultValue) {
		return values.containsKey(key) ? values.get(key) : defaultValue;
	}
}
