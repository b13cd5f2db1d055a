package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (not served): a session starts with build(); each event
 * is logged and kept in memory by name, timed events ended as "end:name", errors as "error:id".
 */
public class FlurryAgent {

    public static final List<String> events = new ArrayList<>();

    private static boolean logEnabled;

    public static void logEvent(String name) {
        record(name);
    }

    public static void logEvent(String name, Map<String, String> params) {
        record(name);
    }

    public static void logEvent(String name, Map<String, String> params, boolean timed) {
        record(name);
    }

    public static void endTimedEvent(String name) {
        record("end:" + name);
    }

    public static void onError(String errorId, String message, Throwable error) {
        record("error:" + errorId);
    }

    private static void record(String event) {
        if (logEnabled) {
            Log.d("FlurryAgent", event);
        }
        events.add(event);
    }

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        /**
         * This and the next two setters ignore their argument here, while Flurry's builder applies
         * each one.
         */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        /**
         * Here the API key goes unused and no session starts.
         */
        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
        }
    }
}
