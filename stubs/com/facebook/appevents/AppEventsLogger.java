// A stand-in for Facebook's AppEventsLogger, written from its callers: keeps the events and purchases it is given, sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppEventsLogger {
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    private final List<Map.Entry<BigDecimal, Currency>> purchases = new ArrayList<>();

    private AppEventsLogger() {
    }

    /**
     * Each call gives a new logger with empty lists, so a test reads only what went through that
     * instance.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public synchronized void logEvent(String eventName, Bundle parameters) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, parameters));
    }

    public synchronized void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        purchases.add(new AbstractMap.SimpleImmutableEntry<>(purchaseAmount, currency));
    }

    public synchronized List<Map.Entry<String, Bundle>> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<Map.Entry<BigDecimal, Currency>> getPurchases() {
        return new ArrayList<>(purchases);
    }
}
