// A stand-in for Google Play services' OnSuccessListener, written from its callers.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
