package com.google.android.gms.tasks;

/** Stand-in for Play services' Tasks factory (not served). */
public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }
}
