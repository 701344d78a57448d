package com.quadator.app.managers.analytics.events;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named analytics event with an optional category and parameters kept in the order they were
 * added. The trackers send the name as the event name.
 */
public class AnalyticsEvent {

    private final String name;
    private String category;
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * A second value under the same key replaces the first.
     */
    public void addParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
