// A stand-in for Firebase Analytics, written from its callers: keeps the events it is given, one instance per application, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context application;
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics(Context application) {
        this.application = application;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }

    /** The events logged so far: name and parameters. */
    public synchronized List<Map.Entry<String, Bundle>> getEvents() {
        return new ArrayList<>(events);
    }
}
