// A stand-in for Amplitude's Identify, written from its callers: the user properties to set.
package com.amplitude.api;

import java.util.HashMap;
import java.util.Map;

public class Identify {
    final Map<String, String> properties = new HashMap<>();

    public Identify set(String property, String value) {
        properties.put(property, value);
        return this;
    }
}
