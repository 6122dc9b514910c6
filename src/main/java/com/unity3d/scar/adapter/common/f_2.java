/*
 * Declares five operations: two pass a SignalListener, two take an AdRequest with an h_2 or g_2
 * listener, and one takes an Activity with ad unit and placement ids.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import signals.SignalListener;

public interface f_2 {
    void b(Context context, String[] formats, String[] adTypes, SignalListener listener);

    void a(Context context, SignalListener listener);

    void c(Context context, AdRequest request, h_2 listener);

    void e(Context context, AdRequest request, g_2 listener);

    void d(Activity activity, String adUnitId, String placementId);
}
