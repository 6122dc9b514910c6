// A stand-in for Google Play services' OnCanceledListener, written from its callers.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
