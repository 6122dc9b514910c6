// A stand-in for App Center's Crashes, written from its callers: a service to name when App Center starts; it reports nothing.
package com.microsoft.appcenter.crashes;

public final class Crashes {
    private Crashes() {
    }
}
