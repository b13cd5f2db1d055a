/*
 * Mutable holder for app and device identity that CalbemexLoggingUtils fills from Build values and
 * that CalbemexLoggingInterceptor copies into request headers. Fields are public and also exposed
 * through final accessors. Nothing here validates them, yet the interceptor throws on any null, so
 * every field must be set before a request goes out.
 */
package cl.calbemex.mobile.logging;

public final class CalbemexLoggingAppData {

    public String appName;
    public String appVersion;
    public String deviceManufacturer;
    public String deviceManufacturerModel;
    public String deviceOs;
    public String deviceOsVersion;

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    public final void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public final String getDeviceManufacturerModel() {
        return this.deviceManufacturerModel;
    }

    public final void setDeviceManufacturerModel(String deviceManufacturerModel) {
        this.deviceManufacturerModel = deviceManufacturerModel;
    }

    public final String getDeviceOs() {
        return this.deviceOs;
    }

    public final void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public final String getDeviceOsVersion() {
        return this.deviceOsVersion;
    }

    public final void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    @Override
    public String toString() {
        // Lists the operating-system fields before the manufacturer fields, an order that differs
        // from the field declarations.
        return "CalbemexLoggingAppData(appName=" + this.appName + ", appVersion=" + this.appVersion + ", deviceOs=" + this.deviceOs + ", deviceOsVersion=" + this.deviceOsVersion + ", deviceManufacturer=" + this.deviceManufacturer + ", deviceManufacturerModel=" + this.deviceManufacturerModel + ")";
    }
}
