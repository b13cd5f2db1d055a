/*
 * Forwards analytics calls to Flurry through a lazily created shared instance, using each
 * EventEnum's text id as the Flurry event name. Reason variants substitute the "$reason"
 * placeholder, parameter variants wrap a single key and value in a map, and timed events are
 * started with a parameter map and ended by the same id.
 */
package cl.calbemex.beneficiarios.common.analytics;

import cl.calbemex.beneficiarios.common.interfaces.IxdebexAnalytics;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class ModuleAnalytics implements IxdebexAnalytics {

    private static ModuleAnalytics instance;

    /**
     * Created on the first call and returned unchanged after that.
     */
    public static ModuleAnalytics getInstance() {
        if (instance == null)
            instance = new ModuleAnalytics();
        return instance;
    }

    @Override
    public void logEvent(EventEnum eventEnum) {
        FlurryAgent.logEvent(eventEnum.getIdEvent());
    }

    @Override
    public void logEventTimeStop(EventEnum eventEnum) {
        FlurryAgent.endTimedEvent(eventEnum.getIdEvent());
    }

    @Override
    public void logEventWithReason(EventEnum eventEnum, String reason) {
        // Replaces every "$reason" occurrence; ids without it pass through unchanged, and a null
        // reason makes String.replace throw.
        FlurryAgent.logEvent(eventEnum.getIdEvent().replace("$reason", reason));
    }

    @Override
    public void logEventWithReason(EventEnum eventEnum, int reason) {
        // Example: EVENT_GET_OTP_FAIL_ONLINE with 500 logs "[PinApp] Get OTP OnLine Fail [500]".
        FlurryAgent.logEvent(eventEnum.getIdEvent().replace("$reason", String.valueOf(reason)));
    }

    @Override
    public void logEventWithUniqueParam(EventEnum eventEnum, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key,value);
        FlurryAgent.logEvent(eventEnum.getIdEvent(), map);
    }

    @Override
    public void logEvent(EventEnum eventEnum, Map<String, String> params) {
        FlurryAgent.logEvent(eventEnum.getIdEvent(), params);
    }

    @Override
    public void onError(EventEnum eventEnum, String message, Throwable error) {
        // Reports the throwable to Flurry under the raw id; no placeholder substitution is done
        // here.
        FlurryAgent.onError(eventEnum.getIdEvent(),message,error);
    }

    @Override
    public void logEventTimeStart(EventEnum eventEnum, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key,value);
        // The final true starts a timed event; logEventTimeStop must pass the same constant so
        // endTimedEvent finds it by id.
        FlurryAgent.logEvent(eventEnum.getIdEvent(), map, true);
    }
}
