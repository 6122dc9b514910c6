// A stand-in for App Center's Analytics, written from its callers: keeps the events it is given, sends nothing.
package com.microsoft.appcenter.analytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    private Analytics() {
    }

    public static synchronized void trackEvent(String name, Map<String, String> properties) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, properties));
    }

    public static synchronized List<Map.Entry<String, Map<String, String>>> getEvents() {
        return new ArrayList<>(events);
    }
}
