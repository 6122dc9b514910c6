// A stand-in for Google Play services' OnCompleteListener, written from its callers.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
