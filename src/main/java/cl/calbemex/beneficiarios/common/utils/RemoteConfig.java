/*
 * Lazily created singleton over Firebase Remote Config. Creating it applies the fetch settings and
 * starts a fetch-and-activate. Each getter reads one key from the currently active values and logs
 * it. Until a fetch has been activated, the getters return the values already active, or the
 * library's static defaults for keys that have none.
 */
package cl.calbemex.beneficiarios.common.utils;

import cl.calbemex.android.utils.LogUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfig {
    public final static String TAG = RemoteConfig.class.getSimpleName();

    /**
     * Held for the life of the process once created, so the settings and the first fetch run once
     * unless initSDK is called again.
     */
    private static RemoteConfig instance;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private RemoteConfig() {
        initSDK();
    }

    /**
     * The first call builds the instance, and that is what starts the initial fetch; later calls
     * return the same object.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Public, so calling it again reapplies the settings and starts another fetch-and-activate on
     * the same Firebase instance.
     */
    public void initSDK() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSetting = new FirebaseRemoteConfigSettings.Builder(); // Reconfigurar las configuraciones de SDK
        configSetting.setFetchTimeoutInSeconds(60);// Limite para que el SDK no se cuelgue
        // 20 * 60 = 1200 seconds, so a fetch within 20 minutes of the previous one is answered
        // from the cache rather than the server.
        configSetting.setMinimumFetchIntervalInSeconds(20 * 60);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSetting.build());
        // Not awaited: the task runs in the background, so a getter called right after
        // construction may still see older active values.
        mFirebaseRemoteConfig.fetchAndActivate();//Trae la informacion remota del servidor y la aplica
    }

    public String getEnvironment() {
        String enviroment = mFirebaseRemoteConfig.getString("ENVIRONMENT");
        LogUtils.d(TAG, "ENVIRONMENT [" + enviroment + "]");
        return enviroment;
    }

    public String getWhatsappUrl() {
        String url = mFirebaseRemoteConfig.getString("TRJ_URL_CHAT");
        LogUtils.d(TAG, "ENVIRONMENT [" + url + "]");
        return url;
    }

    public String getSessionExpiration() {
        String enviroment = mFirebaseRemoteConfig.getString("SESSION_EXPIRED");
        LogUtils.d(TAG, "ENVIRONMENT [" + enviroment + "]");
        return enviroment;
    }

    /**
     * Logs the raw string but returns the value as Firebase parses it to a boolean, so the logged
     * text and the result come from two separate reads.
     */
    public boolean isOfflineEnabled() {
        String isOfflineEnabled = mFirebaseRemoteConfig.getString("IS_OFFLINE_ENABLED");
        LogUtils.d(TAG, "IS_OFFLINE_ENABLED [" + isOfflineEnabled + "]");
        return mFirebaseRemoteConfig.getBoolean("IS_OFFLINE_ENABLED");
    }

    public boolean isOtpOnlineEnabled(){
        String isOtpOnlineEnabled = mFirebaseRemoteConfig.getString("IS_OTP_ONLINE_ENABLED");
        LogUtils.d(TAG,"IS_OTP_ONLINE_ENABLED ["+isOtpOnlineEnabled+"]");
        return mFirebaseRemoteConfig.getBoolean("IS_OTP_ONLINE_ENABLED");
    }

    /**
     * getDouble yields a primitive that is boxed here, so the returned Double is never null.
     */
    public Double getWarningVersion() {
        Double warningVersion = mFirebaseRemoteConfig.getDouble("WARN_VERSION_ANDROID");
        LogUtils.d(TAG, "WARN_VERSION_ANDROID [" + warningVersion + "]");
        return warningVersion;
    }

    public Double getMinimalVersion() {
        Double minimalVersion = mFirebaseRemoteConfig.getDouble("MIN_VERSION_ANDROID");
        LogUtils.d(TAG, "MIN_VERSION_ANDROID [" + minimalVersion + "]");
        return minimalVersion;
    }

    public boolean isPCCEnabled(){
        String pccEnabled = mFirebaseRemoteConfig.getString("SHOW_BTNPCC");
        LogUtils.d(TAG,"SHOW_BTNPCC ["+pccEnabled+"]");
        return mFirebaseRemoteConfig.getBoolean("SHOW_BTNPCC");
    }
}
