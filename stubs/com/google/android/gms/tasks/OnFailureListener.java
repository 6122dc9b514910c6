// A stand-in for Google Play services' OnFailureListener, written from its callers.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
