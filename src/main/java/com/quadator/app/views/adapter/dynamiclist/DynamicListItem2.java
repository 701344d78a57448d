package com.quadator.app.views.adapter.dynamiclist;

import com.quadator.app.models.ContentType;

/**
 * Describes one box of the dynamic list. Only DynamicListItemBuilder can create one, because the
 * constructor is private.
 */
public class DynamicListItem2 {

    // Header of the box
    private DynamicBoxHeader header;

    // Content type of the list
    private ContentType contentType;

    // Item identifier
    private String identifier;

    // Item argument
    private Object argument;

    // Draw view all button
    boolean showViewAll;

    /**
     * @return box header
     */
    public DynamicBoxHeader getHeader() {
        return header;
    }

    public Object getArgument() {
        return argument;
    }

    /**
     * @return item identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return show the view all button
     */
    public boolean isShowViewAll() {
        return showViewAll;
    }

    @Override
    public String toString() {
        return "DynamicLisViewtItem{" +
                "dynamicBoxHeader=" + header +
                ", contentType=" + contentType +
                ", itemIdentifier='" + identifier + '\'' +
                ", itemArgument=" + argument +
                ", showViewAll=" + showViewAll +
                '}';
    }

    /**
     * Private, which forces creation through the builder.
     */
    private DynamicListItem2() {}

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Builder of dynamic list items
     */
    public static class DynamicListItemBuilder  {

        ContentType contentType;
        String identifier;
        Object argument;
        /**
         * View-all is on unless setShowViewAll(false) is called. All other fields stay null unless
         * they are set.
         */
        boolean showViewAll = true;
        DynamicBoxHeader header;

        /**
         * Apply the items content type
         * @param contentType The type of content to be shown inside
         * @return builder
         */
        public DynamicListItemBuilder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Sets the item identifier
         * @param identifier tag value
         * @return builder
         */
        public DynamicListItemBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        /**
         * Sets the item argument
         * @param argument argument value
         * @return builder
         */
        public DynamicListItemBuilder setArgument(Object argument) {
            this.argument = argument;
            return this;
        }

        /**
         * @param showViewAll show/hide the view all button
         * @return builder
         */
        public DynamicListItemBuilder setShowViewAll(boolean showViewAll) {
            this.showViewAll = showViewAll;
            return this;
        }

        /**
         * @param header header of the list
         * @return Builder
         */
        public DynamicListItemBuilder setHeader(DynamicBoxHeader header) {
            this.header = header;
            return this;
        }

        /**
         * @return the built item
         */
        public DynamicListItem2 build() {
            // Copies the builder's current values into a new item. Setter calls made after build()
            // do not change items already built, so one builder can produce several items.
            DynamicListItem2 item = new DynamicListItem2();
            item.contentType = contentType;
            item.header = header;
            item.identifier = identifier;
            item.argument = argument;
            item.showViewAll = showViewAll;
            return item;
        }
    }

}
