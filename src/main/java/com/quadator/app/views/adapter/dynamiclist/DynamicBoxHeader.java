/*
 * Holds the title, identifier and visibility flag of a list box header, set through the
 * constructors or the setters.
 */
package com.quadator.app.views.adapter.dynamiclist;

public class DynamicBoxHeader {

    String title;
    String identifier;
    /**
     * Starts as true, so the no-argument and two-argument constructors both give a visible header.
     */
    boolean visible = true;

    /**
     * Leaves title and identifier null until the setters are called.
     */
    public DynamicBoxHeader() {}

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public DynamicBoxHeader(String title, String identifier) {
        this(title,identifier,true);
    }

    public DynamicBoxHeader(String title, String identifier, boolean visible) {
        setTitle(title);
        setIdentifier(identifier);
        setVisible(visible);
    }
}
