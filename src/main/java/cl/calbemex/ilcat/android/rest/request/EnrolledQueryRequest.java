/*
 * Request body holding an app key, a user id and a device info map.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.util.HashMap;

public class EnrolledQueryRequest {

    private String appKey;
    private String userId;
    private HashMap<String,Object> deviceInfo;

    /**
     * There is no no-argument constructor, so every instance is created with all three values
     * through this one. The map is stored by reference.
     */
    public EnrolledQueryRequest(String appKey, String userId, HashMap<String, Object> deviceInfo) {
        this.appKey = appKey;
        this.userId = userId;
        this.deviceInfo = deviceInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public HashMap<String, Object> getDeviceInfo() {
        return deviceInfo;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
