// A stand-in for Firebase Remote Config's value, written from its callers: converts the text of a value; a key with no value reads as "", 0 or false.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? "" : value;
    }

    /** Throws IllegalArgumentException (NumberFormatException) when the text is no number. */
    public long asLong() {
        return value == null ? 0L : Long.parseLong(value.trim());
    }

    public double asDouble() {
        return value == null ? 0.0 : Double.parseDouble(value.trim());
    }

    public boolean asBoolean() {
        if (value == null || value.equalsIgnoreCase("false")) {
            return false;
        }
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }
}
