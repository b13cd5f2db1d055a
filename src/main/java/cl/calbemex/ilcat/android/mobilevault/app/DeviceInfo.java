package cl.calbemex.ilcat.android.mobilevault.app;

import android.content.Context;

import cl.calbemex.ilcat.android.mobilevault.domain.MobileVaultConfig;
import cl.calbemex.ilcat.android.mobilevault.domain.MobileVaultStore;

import java.util.HashMap;

/**
 * Use this class to consolidate the device data (obtained from Android built-in values and the vault).
 */
public class DeviceInfo {

    /**
     * Obtain the current device data.
     *
     * @param mContext The context of the application
     */
    public static HashMap<String, Object> getDeviceInfo(Context mContext) {
        return getDeviceInfo(new MobileVaultConfig(mContext));
    }

    public static HashMap<String, Object> getDeviceInfo(MobileVaultConfig config) {
        MobileVaultStore store = new MobileVaultStore(config);

        HashMap<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put("", "ANDROID");
        infoMap.put("VERSION_CODENAME", android.os.Build.VERSION.CODENAME);
        infoMap.put("VERSION_INCREMENTAL", android.os.Build.VERSION.INCREMENTAL);
        infoMap.put("VERSION_RELEASE", android.os.Build.VERSION.RELEASE);
        infoMap.put("VERSION_SDK_INT", android.os.Build.VERSION.SDK_INT); // Integer

        infoMap.put("BUILD_ID", android.os.Build.ID);
        infoMap.put("BUILD_BOARD", android.os.Build.BOARD);
        infoMap.put("BUILD_BOOTLOADER", android.os.Build.BOOTLOADER);
        infoMap.put("BUILD_BRAND", android.os.Build.BRAND);
        infoMap.put("BUILD_DEVICE", android.os.Build.DEVICE);
        infoMap.put("BUILD_DISPLAY", android.os.Build.DISPLAY);
        infoMap.put("BUILD_FINGERPRINT", android.os.Build.FINGERPRINT);
        infoMap.put("BUILD_HARDWARE", store.getHardware());
        infoMap.put("BUILD_HOST", android.os.Build.HOST);

        infoMap.put("BUILD_MANUFACTURER", android.os.Build.MANUFACTURER);
        infoMap.put("BUILD_MODEL", android.os.Build.MODEL);
        infoMap.put("BUILD_PRODUCT", android.os.Build.PRODUCT);

        // Stored serial, or a new random UUID on first use
        infoMap.put("BUILD_SERIAL", store.getOrCreateSerial());
        // Stored IMEI, or a new random UUID on first use
        infoMap.put("IMEI", store.getOrCreateImei());

        infoMap.put("BUILD_TAGS", android.os.Build.TAGS);
        infoMap.put("BUILD_TYPE", android.os.Build.TYPE);
        infoMap.put("BUILD_USER", android.os.Build.USER);
        infoMap.put("TELEPHONY_PHONE_TYPE", store.getTelephonyType());

        return infoMap;
    }

}
