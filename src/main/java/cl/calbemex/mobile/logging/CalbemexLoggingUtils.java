/*
 * Builds CalbemexLoggingAppData from the running device and turns it into a map from header name
 * to value, keyed by CalbemexLoggingHeaderEnum. The String overload of getCalbemexAppDataMap
 * chains these two steps. All work happens in static methods; INSTANCE carries only the tag.
 */
package cl.calbemex.mobile.logging;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class CalbemexLoggingUtils {
    public static final CalbemexLoggingUtils INSTANCE = new CalbemexLoggingUtils();
    private final String TAG = "CalbemexLoggingUtils";

    private CalbemexLoggingUtils() {
        super();
    }

    public static final Map<String, String> getCalbemexAppDataMap(CalbemexLoggingAppData appData) {
        Map<String, String> map = new HashMap<>();
        map.put(CalbemexLoggingHeaderEnum.APP_NAME.getKey(), appData.getAppName());
        map.put(CalbemexLoggingHeaderEnum.APP_VERSION.getKey(), appData.getAppVersion());
        // The OS entry is always "Android", whatever deviceOs the passed appData holds.
        map.put(CalbemexLoggingHeaderEnum.DEVICE_OS.getKey(), "Android");
        map.put(CalbemexLoggingHeaderEnum.DEVICE_OS_VERSION.getKey(), appData.getDeviceOsVersion());
        map.put(CalbemexLoggingHeaderEnum.DEVICE_MANUFACTURER.getKey(), appData.getDeviceManufacturer());
        map.put(CalbemexLoggingHeaderEnum.DEVICE_MANUFACTURER_MODEL.getKey(), appData.getDeviceManufacturerModel());
        return map;
    }

    public static final Map<String, String> getCalbemexAppDataMap(String appVersion, String appName) {
        return getCalbemexAppDataMap(getCalbemexAppData(appVersion, appName));
    }

    public static final CalbemexLoggingAppData getCalbemexAppData(String appVersion, String appName) {
        CalbemexLoggingAppData data = new CalbemexLoggingAppData();
        data.setAppVersion(appVersion);
        data.setAppName(appName);
        data.setDeviceOs("Android");
        data.setDeviceManufacturer(Build.MANUFACTURER);
        data.setDeviceManufacturerModel(Build.MODEL);
        // Combines the release name and API level, so release 13 at SDK 33 gives "13 sdk 33".
        StringBuilder deviceOsVersion = new StringBuilder();
        deviceOsVersion.append(Build.VERSION.RELEASE).append(" sdk ")
                .append(Build.VERSION.SDK_INT);
        data.setDeviceOsVersion(deviceOsVersion.toString());
        return data;
    }

    public final String getTAG() {
        return this.TAG;
    }

}
