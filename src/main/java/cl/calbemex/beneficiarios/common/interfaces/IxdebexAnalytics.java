/*
 * Analytics sink keyed by EventEnum. It covers plain events with optional string params, events
 * with an int or string reason, events with one named param, and start and stop calls for timing
 * an event. Error reports name the caller and carry the throwable.
 */
package cl.calbemex.beneficiarios.common.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cl.calbemex.beneficiarios.common.analytics.EventEnum;

import java.util.Map;

public interface IxdebexAnalytics {
    void logEvent(@NonNull EventEnum event, @Nullable Map<String, String> params);

    void logEvent(@NonNull EventEnum event);

    void logEventWithReason(@NonNull EventEnum event, int reason);

    void logEventWithReason(@NonNull EventEnum event, String reason);

    void logEventTimeStart(@NonNull EventEnum event, @NonNull String paramName, @NonNull String paramValue);

    void logEventTimeStop(@NonNull EventEnum event);

    void logEventWithUniqueParam(EventEnum event, String param, String value);

    void onError(@NonNull EventEnum event, @NonNull String caller, Throwable e);
}
