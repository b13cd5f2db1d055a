package cl.calbemex.ilcat.android.mobilevault.domain;

import android.os.Build;

import java.util.UUID;

/**
 * Domain service class for the MobileVault library.
 * Values are stored encrypted under hashed keys, using the configured storage and encryption.
 */
public final class MobileVaultStore {

    private MobileVaultConfig config;

    public MobileVaultStore(MobileVaultConfig config) {
        super();
        this.config = config;
    }

    /**
     * Retrieve a String value from the store.
     *
     * @param key The name of the preference to retrieve.
     * @param val Value to return if this preference does not exist.
     * @return Returns the preference value if it exists and can be decrypted, or val.
     */
    public final String getString(String key, String val) {
        String value = config.getEncryption().decrypt(config.getStorage().getString(config.getEncryption().hashKey(key), null));
        if (value == null) {
            return val;
        }
        return value;
    }

    /**
     * Set a String value in the store.
     *
     * @param key   The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public final void putString(String key, String value) {
        config.getStorage().putString(config.getEncryption().hashKey(key), config.getEncryption().encrypt(value));
    }

    /**
     * Remove a key/value pair from the store.
     *
     * @param key The name of the preference to remove.
     */
    public final void remove(String key) {
        config.getStorage().remove(config.getEncryption().hashKey(key));
    }

    /**
     * Retrieve a boolean value from the store.
     *
     * @param key       The name of the preference to retrieve.
     * @param defValue1 Value to return if this preference does not exist.
     * @return Returns the preference value if it exists and can be decrypted, or defValue1.
     */
    public final boolean getBoolean(String key, boolean defValue1) {
        String value = config.getEncryption().decrypt(config.getStorage().getString(config.getEncryption().hashKey(key), null));
        if (value == null) {
            return defValue1;
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * Set a boolean value in the store.
     *
     * @param key   The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public final void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Retrieve an int value from the store.
     *
     * @param key       The name of the preference to retrieve.
     * @param defValue2 Value to return if this preference does not exist.
     * @return Returns the preference value if it exists and can be decrypted, or defValue2. Throws NumberFormatException if the stored value is not an int.
     */
    public final int getInt(String key, int defValue2) {
        String value = config.getEncryption().decrypt(config.getStorage().getString(config.getEncryption().hashKey(key), null));
        if (value == null) {
            return defValue2;
        }
        return Integer.parseInt(value);
    }

    /**
     * Set an integer value in the store.
     *
     * @param key   The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public final void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    private static long decodeKey = -6572449034021222845L;

    // Decodes an obfuscated key name: the first char is the seed for the remaining chars.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int index = 1; index < chars.length; index++) {
            decoded[index - 1] = (char) (chars[index] ^ index * seed ^ decodeKey);
        }
        return new String(decoded);
    }

    /**
     * This method returns the current value for the recorded hardware.
     *
     * @return the recorded hardware; {@link Build#HARDWARE} is recorded and returned if none is stored yet.
     */
    public final String getHardware() {
        String hardware = getString(decode("").intern(), null);
        if (hardware == null) {
            String key = decode("").intern();
            hardware = Build.HARDWARE;
            putString(key, hardware);
        }
        return hardware;
    }

    /**
     * This method returns the current value for the recorded device serial number.
     *
     * @return the recorded serial; a new random UUID is recorded and returned if none is stored yet.
     */
    public final String getOrCreateSerial() {
        String serial = getString(decode("").intern(), null);
        if (serial == null) {
            serial = UUID.randomUUID().toString();
            putString(decode("").intern(), serial);
        }
        return serial;
    }

    /**
     * This method returns the current value for the recorded device imei.
     *
     * @return the recorded imei; a new random UUID is recorded and returned if none is stored yet.
     */
    public final String getOrCreateImei() {
        String imei = getString(decode("").intern(), null);
        if (imei == null) {
            imei = UUID.randomUUID().toString();
            putString(decode("").intern(), imei);
        }
        return imei;
    }

    /**
     * This method return the current value of the recorded device (phone) type.
     *
     * @return the recorded type; -1 is recorded and returned if none is stored yet.
     */
    public final int getTelephonyType() {
        int type = getInt(decode("").intern(), -9999);
        if (type == -9999) {
            String key = decode("").intern();
            type = -1;
            putInt(key, type);
        }
        return type;
    }

    /**
     * This method writes the version of the storage.
     *
     * @param version version to store
     */
    public final void setStorageVersion(int version) {
        putInt(decode("").intern(), version);
    }

    /**
     * This method obtains the current version for the storage.
     * A value of <b>0</b> means the storage is not initialized; it is recorded if no version is stored yet.
     *
     * @return the current storage version
     */
    public final int getStorageVersion() {
        int result = getInt(decode("").intern(), -1);
        if (result == -1) {
            putInt(decode("").intern(), 0);
            result = 0;
        }
        return result;
    }

    /**
     * Increment the value of the storage version by one.
     */
    public final void updateStorageVersion() {
        int storageVersion = getStorageVersion() + 1;
        putInt(decode("").intern(), storageVersion);
    }

    /**
     * This method records the serial number, if it is neither null nor empty.
     *
     * @param serialNumber serial number to record
     */
    public final void setSerialNumber(String serialNumber) {
        if (serialNumber != null && !"".equals(serialNumber)) {
            putString(decode("").intern(), serialNumber);
        }
    }

    /**
     * This method records the imei, if it is neither null nor empty.
     *
     * @param imei imei to record
     */
    public final void setImei(String imei) {
        if (imei != null && !"".equals(imei)) {
            putString(decode("").intern(), imei);
        }
    }

    /**
     * This method records the type of the phone.
     *
     * @param telephonyType phone type to record
     */
    public final void setTelephonyType(int telephonyType) {
        putInt(decode("").intern(), telephonyType);
    }


}
