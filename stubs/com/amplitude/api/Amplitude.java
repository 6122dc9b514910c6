// A stand-in for Amplitude's Amplitude, written from its callers: hands out the one client.
package com.amplitude.api;

public final class Amplitude {
    private static final AmplitudeClient instance = new AmplitudeClient();

    private Amplitude() {
    }

    public static AmplitudeClient getInstance() {
        return instance;
    }
}
