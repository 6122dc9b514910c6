// A stand-in for Play Games' AnnotatedData, written from its callers: loaded data and whether it is stale.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;
    private final boolean stale;

    AnnotatedData(T data, boolean stale) {
        this.data = data;
        this.stale = stale;
    }

    public boolean isStale() {
        return stale;
    }

    public T get() {
        return data;
    }
}
