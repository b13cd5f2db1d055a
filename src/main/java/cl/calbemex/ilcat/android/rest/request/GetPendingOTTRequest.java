/*
 * Request body holding an app key, an id, a device info map and an ott value.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.util.HashMap;

public class GetPendingOTTRequest {

    private String appKey;
    private String ilcatId;
    private HashMap<String,Object> deviceInfo;
    /**
     * ott is an Integer here, while the other request bodies hold it as a String. So it can be
     * null, and when it is set Jackson writes it as a JSON number.
     */
    private Integer ott;

    public GetPendingOTTRequest(String appKey, String ilcatId, HashMap<String, Object> deviceInfo, Integer ott) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.deviceInfo = deviceInfo;
        this.ott = ott;
    }

    /**
     * Leaves all four fields null, to be filled by the setters or by Jackson.
     */
    public GetPendingOTTRequest() {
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

    public Integer getOtt() {
        return ott;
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

    public void setOtt(Integer ott) {
        this.ott = ott;
    }
}
