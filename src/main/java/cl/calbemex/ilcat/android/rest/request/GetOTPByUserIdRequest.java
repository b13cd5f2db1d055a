/*
 * Request body holding an app key, a user id, an id, an otpOffline string, two int indexes, a
 * string timestamp and a device info map. Its toString prints every field.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.util.HashMap;

public class GetOTPByUserIdRequest {

    private String appKey;
    private String userId;
    private String ilcatId;
    private String otpOffline;
    /**
     * methodIndex and keyIndex are ints, so they read 0 after the no-argument constructor rather
     * than null.
     */
    private int methodIndex;
    private int keyIndex;
    /**
     * The timestamp is a String, so its format is set by whoever builds the request; this class
     * does not check it.
     */
    private String timestamp;
    /**
     * deviceInfo is stored by reference and printed by the map's own toString, for example
     * {model=x}.
     */
    private HashMap<String,Object> deviceInfo;

    public GetOTPByUserIdRequest(String appKey, String userId, String ilcatId, String otpOffline, int methodIndex, int keyIndex, String timestamp, HashMap<String,Object> deviceInfo) {
        this.appKey = appKey;
        this.userId = userId;
        this.ilcatId = ilcatId;
        this.otpOffline = otpOffline;
        this.methodIndex = methodIndex;
        this.keyIndex = keyIndex;
        this.timestamp = timestamp;
        this.deviceInfo = deviceInfo;
    }

    public GetOTPByUserIdRequest() {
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

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getMethodIndex() {
        return methodIndex;
    }

    public String getOtpOffline() {
        return otpOffline;
    }

    public String getTimestamp() {
        return timestamp;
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

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setMethodIndex(int methodIndex) {
        this.methodIndex = methodIndex;
    }

    public void setOtpOffline(String otpOffline) {
        this.otpOffline = otpOffline;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'; the numbers and
     * the map are unquoted. For example, methodIndex 1 and keyIndex 2 appear as ", methodIndex=1,
     * keyIndex=2".
     */
    @Override
    public String toString() {
        return "GetOTPByUserIdRequest{" +
                "appKey='" + appKey + '\'' +
                ", userId='" + userId + '\'' +
                ", ilcatId='" + ilcatId + '\'' +
                ", otpOffline='" + otpOffline + '\'' +
                ", methodIndex=" + methodIndex +
                ", keyIndex=" + keyIndex +
                ", timestamp='" + timestamp + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
