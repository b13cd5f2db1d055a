/*
 * Gathers several unrelated helpers in one object. It provides index bounds checks, maps Java TLS
 * protocol names to TlsVersion values and acts as a ViewModel factory that always yields
 * SessionsViewModel. It also parses settings JSON into Settings with defaults and rewraps
 * registrar components so that named ones get a NamedComponentFactory. A static lookup fetches the
 * session generator, and the methods share no state.
 */
package app.sessions;

import androidx.activity.i_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.RefreshListener;

import clock.CurrentTimeProvider;

import com.google.firebase.components.ComponentRegistrar;

import components.RegisteredComponent;
import components.RegistrarProcessor;

import creation.ViewModelCreationParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import sessions.SessionGenerator;

import settings.FeatureFlags;
import settings.Settings;
import settings.SettingsJsonParser;

import settingsdata.SessionSettings;

import okhttp3.TlsVersion;

import wrapping.NamedComponentFactory;

public final class SessionsRegistrar implements ViewModelProvider.Factory, SettingsJsonParser, RegistrarProcessor {
    /**
     * Accepts 0 to size-1, the range for reading an existing element; with size 3, index 3 throws.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(i_2.i("index: ", index, ", size: ", size));
        }
    }

    /**
     * Accepts 0 to size inclusive, the range for positions such as insertion points; with size 3,
     * index 3 passes and 4 throws.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(i_2.i("index: ", index, ", size: ", size));
        }
    }

    /**
     * Switches on the string's hash to narrow it to one candidate, then confirms the match with
     * equals, because different strings can share a hash. A name matching none of the five
     * accepted names, including case variants, throws IllegalArgumentException.
     */
    public static TlsVersion tlsVersionFromJavaName(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        int hashCode = javaName.hashCode();
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070503:
                        if (javaName.equals("TLSv1.1")) {
                            return TlsVersion.TLS_1_1;
                        }
                        break;
                    case -503070502:
                        if (javaName.equals("TLSv1.2")) {
                            return TlsVersion.TLS_1_2;
                        }
                        break;
                    case -503070501:
                        if (javaName.equals("TLSv1.3")) {
                            return TlsVersion.TLS_1_3;
                        }
                        break;
                }
            } else if (javaName.equals("TLSv1")) {
                return TlsVersion.TLS_1_0;
            }
        } else if (javaName.equals("SSLv3")) {
            return TlsVersion.SSL_3_0;
        }
        throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
    }

    /**
     * Ignores modelClass and returns a new SessionsViewModel on every call.
     */
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public ViewModel create(Class modelClass) {
        return new SessionsViewModel();
    }

    /**
     * The extra creation params are ignored, and the call delegates to create.
     */
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public ViewModel c(Class modelClass, ViewModelCreationParams params) {
        return create(modelClass);
    }

    /**
     * Reads the optional numeric settings with their defaults: a 3600 s cache, 10 uploads per
     * minute, a backoff base of 1.2 and a 60 s step.
     */
    @Override // settings.SettingsJsonParser
    public Settings parseSettingsJson(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException {
        int maxCustomExceptionEvents;
        SessionSettings sessionSettings;
        long expiresAtMillis;
        json.optInt("settings_version", 0);
        int cacheDurationSeconds = json.optInt("cache_duration", 3600);
        double uploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        boolean has = json.has("session");
        int i = 1;
        if (has) {
            maxCustomExceptionEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
            sessionSettings = new SessionSettings(maxCustomExceptionEvents, 4, i);
        } else {
            // Without a session object, an empty JSONObject yields the default of 8, so the
            // SessionSettings has the same shape either way.
            maxCustomExceptionEvents = new JSONObject().optInt("max_custom_exception_events", 8);
            sessionSettings = new SessionSettings(maxCustomExceptionEvents, 4, i);
        }
        // Unlike session, a missing features object is not defaulted: getJSONObject throws
        // JSONException and parsing stops.
        JSONObject features = json.getJSONObject("features");
        boolean collectReports = features.optBoolean("collect_reports", true);
        boolean collectAnrs = features.optBoolean("collect_anrs", false);
        boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
        // Widened to long so that multiplying by 1000 cannot overflow int.
        long cacheDuration = cacheDurationSeconds;
        // An explicit expires_at is used as is. Otherwise expiry is now plus the cache duration;
        // for example, cache_duration 3600 gives now plus 3,600,000 ms.
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at");
        } else {
            expiresAtMillis = (cacheDuration * 1000) + System.currentTimeMillis();
        }
        return new Settings(expiresAtMillis, sessionSettings, featureFlags, uploadRatePerMinute, backoffBase, backoffStepDurationSeconds);
    }

    /**
     * Keeps the registrar's order. A component with a non-null name is rebuilt with identical
     * fields except the factory, which becomes a NamedComponentFactory wrapping the original;
     * unnamed components pass through unchanged.
     */
    @Override // components.RegistrarProcessor
    public List getComponents(ComponentRegistrar registrar) {
        RegisteredComponent processed;
        ArrayList list = new ArrayList<>();
        for (RegisteredComponent component : (List<RegisteredComponent>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                NamedComponentFactory factory = new NamedComponentFactory(name, 1, component);
                processed = new RegisteredComponent(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
            } else {
                processed = component;
            }
            list.add(processed);
        }
        return list;
    }

    /**
     * Fetches the SessionGenerator from RefreshListener's instance. A null result fails the Kotlin
     * null check and throws instead of returning null.
     */
    public static SessionGenerator getSessionGenerator() {
        Object generator = RefreshListener.getInstance().get(SessionGenerator.class);
        Intrinsics.checkNotNullExpressionValue(generator, "Firebase.app[SessionGenerator::class.java]");
        return (SessionGenerator) generator;
    }
}
