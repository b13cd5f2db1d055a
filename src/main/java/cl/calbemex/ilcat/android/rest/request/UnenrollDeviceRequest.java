/*
 * Serializable request carrying appKey, ilcatId, userId and a map of device details for
 * unenrolling a device. Fields are set through the four-argument constructor or the setters, and
 * every getter returns the stored value without copying it.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.io.Serializable;
import java.util.HashMap;

public class UnenrollDeviceRequest implements Serializable {
    private String appKey;
    private String ilcatId;
    private String userId;
    /**
     * The constructor and setter keep the caller's map itself, so later edits to that map show up
     * here. Java serialization only succeeds if every stored value is itself serializable.
     */
    private HashMap<String, Object> deviceInfo;

    /**
     * The no-argument constructor leaves every field null, including the map.
     */
    public UnenrollDeviceRequest() {
    }

    public UnenrollDeviceRequest(String appKey, String ilcatId, String userId, HashMap<String, Object> deviceInfo) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.userId = userId;
        this.deviceInfo = deviceInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public HashMap<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceInfo(HashMap<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
