/*
 * Request body holding an app key, a user id, a registration signature, a PIN, a notification id,
 * and two maps for app data and device info.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.util.HashMap;

public class EnrollDeviceRequest {

    private String appKey;
    private String userId;
    private String registrationSignature;
    /**
     * The PIN is a String, so leading zeros are kept, and it is written into the body along with
     * the other fields.
     */
    private String pin;
    private String notificationId;
    /**
     * The six-argument constructor does not set appData, so it stays null unless setAppData is
     * called.
     */
    private HashMap<String,Object> appData;
    private HashMap<String,Object> deviceInfo;

    /**
     * Stores the deviceInfo map by reference, so changes the caller makes to it afterwards appear
     * when the request is serialized.
     */
    public EnrollDeviceRequest(String appKey, String userId, String registrationSignature, String pin, String notificationId, HashMap<String, Object> deviceInfo) {
        this.appKey = appKey;
        this.userId = userId;
        this.registrationSignature = registrationSignature;
        this.pin = pin;
        this.notificationId = notificationId;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Leaves all seven fields null, to be filled by the setters or by Jackson.
     */
    public EnrollDeviceRequest() {
    }

    public HashMap<String, Object> getAppData() {
        return appData;
    }

    public String getAppKey() {
        return appKey;
    }

    public HashMap<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getPin() {
        return pin;
    }

    public String getRegistrationSignature() {
        return registrationSignature;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppData(HashMap<String, Object> appData) {
        this.appData = appData;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceInfo(HashMap<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRegistrationSignature(String registrationSignature) {
        this.registrationSignature = registrationSignature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
