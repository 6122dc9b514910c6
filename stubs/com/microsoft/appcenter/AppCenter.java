// A stand-in for App Center's AppCenter, written from its callers: records which services were started, connects nowhere.
package com.microsoft.appcenter;

import android.app.Application;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppCenter {
    private static final List<Class<?>> startedServices = new ArrayList<>();

    private AppCenter() {
    }

    public static synchronized void start(Application application, String appSecret, Class<?>... services) {
        startedServices.addAll(Arrays.asList(services));
    }

    public static synchronized List<Class<?>> getStartedServices() {
        return new ArrayList<>(startedServices);
    }
}
