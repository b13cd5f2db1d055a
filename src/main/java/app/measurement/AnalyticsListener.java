/*
 * Gate between callers and the measurement API. Events are logged only after the origin and event
 * rules pass. Listeners are registered at most once per non-empty origin and kept in a concurrent
 * map keyed by origin. Only three origins produce a listener, and every other origin yields null.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.g1_2;

import connector.EventRules;
import connector.ListenerCallback;

import handles.ListenerHandle;

import inappmessaging.FiamListener;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import listener.OriginListener;

import measurementapi.MeasurementApi;

import w5.l1_2;

public final class AnalyticsListener implements AnalyticsBridge {
    public static volatile AnalyticsListener instance;
    public final MeasurementApi analytics;
    /**
     * Keyed by origin, with a FiamListener or an OriginListener as each value.
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsListener(MeasurementApi measurementApi) {
        l1_2.h(measurementApi);
        this.analytics = measurementApi;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * Each check that fails drops the event silently, so the caller gets no sign that it was
     * rejected.
     */
    public final void logEvent(String origin, String name, Bundle params) {
        if (!EventRules.isValidOrigin(origin)) {
            return;
        }
        if (!EventRules.isValidEvent(name, params)) {
            return;
        }
        if (!EventRules.isAllowedForOrigin(origin, name, params)) {
            return;
        }
        if ("clx".equals(origin) && "_ae".equals(name)) {
            // This writes into the caller's Bundle, so whoever passed params in will see the
            // change.
            params.putLong("_r", 1L);
        }
        g1_2 client = (g1_2) this.analytics.client;
        client.b(new a1_2(client, origin, name, params, true));
    }

    /**
     * Returns null for an invalid origin, for an origin that already holds a listener, or for any
     * origin other than fiam, crash or clx. Otherwise it stores the new listener and returns a
     * handle bound to this instance and the origin.
     */
    public final ListenerHandle registerListener(ListenerHandle listener, String origin) {
        Object registered;
        if (!EventRules.isValidOrigin(origin)) {
            return null;
        }
        // Only one listener per non-empty origin
        if ((!origin.isEmpty()) && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
            return null;
        }
        if ("fiam".equals(origin)) {
            FiamListener fiamListener = new FiamListener();
            fiamListener.listener = listener;
            fiamListener.analytics = this.analytics;
            ListenerCallback callback = new ListenerCallback(fiamListener, 0);
            fiamListener.callback = callback;
            this.analytics.addListener(callback);
            fiamListener.eventNames = new HashSet();
            registered = fiamListener;
        } else if ("crash".equals(origin) || "clx".equals(origin)) {
            registered = new OriginListener(this.analytics, listener);
        } else {
            registered = null;
        }
        if (registered == null) {
            return null;
        }
        this.listeners.put(origin, registered);
        return new ListenerHandle(9, this, origin);
    }
}
