/*
 * Abstract base for f_2 that implements a and b by forwarding to the SignalProvider in field a,
 * and implements d by looking up a ScarAd by placement id in map b; c and e are left to
 * subclasses. When d finds no ad, it reports a b_2 error through handler d; otherwise it stores
 * the ad in c and passes k_2.a a Runnable that shows it.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import ads.ScarAd;
import signals.SignalListener;
import signals.SignalProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class j_2 implements f_2 {

    /**
     * Keyed by placement id; since this is a ConcurrentHashMap, a null placementId passed to d
     * makes get throw NullPointerException.
     */
    protected Map<String, ScarAd> b = new ConcurrentHashMap<String, ScarAd>();
    protected SignalProvider a;
    protected d_2<l_2> d;
    protected ScarAd c;

    public j_2(d_2<l_2> errorHandler) {
        d = errorHandler;
    }

    @Override
    public void a(Context context, SignalListener listener) {
        a.initialize(context, listener);
    }

    @Override
    public void b(Context context, String[] format, String[] adTypes, SignalListener listener) {
        a.collectSignals(context, format, adTypes, listener);
    }

    @Override
    public void d(final Activity activity, String adUnitId, String placementId) {
        ScarAd eventsAd = b.get(placementId);
        if(eventsAd == null) {
            d.handleError(b_2.f(placementId, adUnitId, "Could not find ad for placement '" + placementId + "'."));
        }
        else {
            c = eventsAd;
            // The ad stored as current at run time is the one shown
            k_2.a(new Runnable() {
                @Override
                public void run() {
                    c.show(activity);
                }
            });
        }
    }
}
