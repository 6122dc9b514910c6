// A stand-in for Amplitude's AmplitudeClient, written from its callers: keeps the events and user properties it is given, sends nothing.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AmplitudeClient {
    private final List<Map.Entry<String, JSONObject>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    AmplitudeClient() {
    }

    public AmplitudeClient initialize(Context context, String apiKey) {
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application application) {
        return this;
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventType, eventProperties));
    }

    public synchronized void identify(Identify identify) {
        userProperties.putAll(identify.properties);
    }

    /** The events logged so far: type and properties. */
    public synchronized List<Map.Entry<String, JSONObject>> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }
}
