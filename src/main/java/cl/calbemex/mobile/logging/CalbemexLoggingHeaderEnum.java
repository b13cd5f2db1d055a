/*
 * Header names for the app and device values, shared by the interceptor and the map builder so
 * both use identical keys.
 */
package cl.calbemex.mobile.logging;

public enum CalbemexLoggingHeaderEnum {
    APP_NAME("x-calbemex-app-name"),
    APP_VERSION("x-calbemex-app-version"),
    DEVICE_OS("x-calbemex-device-os"),
    DEVICE_OS_VERSION("x-calbemex-device-os-version"),
    DEVICE_MANUFACTURER("x-calbemex-device-manufacturer"),
    DEVICE_MANUFACTURER_MODEL("x-calbemex-device-manufacturer-model");

    public final String key;

    private CalbemexLoggingHeaderEnum(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
