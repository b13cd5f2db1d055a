package cl.calbemex.ilcat.android.mobilevault.app;

import android.content.Context;

import cl.calbemex.ilcat.android.mobilevault.domain.MobileVaultConfig;
import cl.calbemex.ilcat.android.mobilevault.domain.MobileVaultStore;

import java.util.Iterator;

/**
 * Use this class to initialize or obtain information about the encrypted storage.
 */
public class DataManager {

    /**
     * Consult the current version of the encrypted storage.
     * - Returns 0 if the storage has not been initialized yet.
     * - Returns the stored version otherwise (increased by one on every call to {@link #updateStorageVersion(Context)}).
     *
     * @param context The context of the application
     */
    public static int getStorageVersion(final Context context) {
        return getStorageVersion(new MobileVaultConfig(context));
    }

    /**
     * Initialize the encrypted storage with the given data, unless it has already been initialized.
     *
     * @param data    The data to load into the storage
     * @param context The context of the application
     */
    public static void initializeData(final InitializationData data, final Context context) {
        initializeData(data, new MobileVaultConfig(context));
    }

    /**
     * Explicitly set the version of the storage.
     *
     * @param version version to initialize
     * @param context The context of the application.
     */
    public static void setStorageVersion(int version, final Context context) {
        setStorageVersion(version, new MobileVaultConfig(context));
    }

    /**
     * Increment the current value of the storage version by one.
     *
     * @param context The context of the application.
     */
    public static void updateStorageVersion(final Context context) {
        updateStorageVersion(new MobileVaultConfig(context));
    }

    public static int getStorageVersion(final MobileVaultConfig config) {
        MobileVaultStore store = new MobileVaultStore(config);
        return store.getStorageVersion();
    }

    public static void initializeData(final InitializationData data, final MobileVaultConfig config) {
        MobileVaultStore store = new MobileVaultStore(config);
        if (store.getStorageVersion() != 0) { // Storage was already initialized.
            return;
        }

        // Copy the initialization data into the vault
        store.setSerialNumber(data.getSerialNumber());
        store.setImei(data.getImei());
        store.setTelephonyType(data.getTelephonyType());

        // Store any additional entries.
        if (data.getAdditionalData() != null) {
            Iterator<String> iterator = data.getAdditionalData().keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                store.putString(key, String.valueOf(data.getAdditionalData().get(key)));
            }
        }

        store.updateStorageVersion();
    }

    public static void setStorageVersion(int version, final MobileVaultConfig config) {
        MobileVaultStore store = new MobileVaultStore(config);
        store.setStorageVersion(version);
    }

    public static void updateStorageVersion(final MobileVaultConfig config) {
        MobileVaultStore store = new MobileVaultStore(config);
        store.updateStorageVersion();
    }
}
