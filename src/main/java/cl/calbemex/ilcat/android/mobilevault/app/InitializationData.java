/*
 * Holds the values that DataManager.initializeData copies into the vault, which it does only while
 * the stored version is still 0; the setters let a caller change any value before that call.
 */
package cl.calbemex.ilcat.android.mobilevault.app;

import java.util.Map;

/**
 * This class represents the data that can be loaded into the storage at the begining of its life cycle.
 */
public class InitializationData {

    /**
     * A null or empty serial or IMEI is skipped by the store's setters, leaving any recorded value
     * in place.
     */
    private String serialNumber;
    private String imei;
    private int telephonyType;
    /**
     * Each entry is stored under its own key as String.valueOf(value), so a null value becomes
     * "null"; a null map is skipped.
     */
    private Map<String, Object> additionalData;

    public InitializationData(String serialNumber, String imei, int telephonyType, Map<String, Object> additionalData) {
        super();
        this.serialNumber = serialNumber;
        this.imei = imei;
        this.telephonyType = telephonyType;
        this.additionalData = additionalData;
    }

    public Map<String, Object> getAdditionalData() {
        return additionalData;
    }

    public String getImei() {
        return imei;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getTelephonyType() {
        return telephonyType;
    }

    public void setAdditionalData(Map<String, Object> additionalData) {
        this.additionalData = additionalData;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTelephonyType(int telephonyType) {
        this.telephonyType = telephonyType;
    }

}
