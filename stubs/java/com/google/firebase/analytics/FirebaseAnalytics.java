package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served): each event is logged and kept in memory, as
 * "name" or "name:screen_name" for screen views.
 */
public class FirebaseAnalytics {

    public static final List<String> events = new ArrayList<>();

    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only screen_name is kept from the bundle, while Firebase sends every parameter with the
     * event.
     */
    public void logEvent(String name, Bundle params) {
        String screen = params == null ? null : params.getString(Param.SCREEN_NAME);
        String event = screen == null ? name : name + ":" + screen;
        Log.d("FirebaseAnalytics", event);
        events.add(event);
    }
}
