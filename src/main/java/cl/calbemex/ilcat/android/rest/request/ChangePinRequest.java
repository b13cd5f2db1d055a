/*
 * Request body holding an app key, an id and a new PIN. The PIN is a String, which keeps any
 * leading zeros that a numeric type would drop.
 */
package cl.calbemex.ilcat.android.rest.request;

public class ChangePinRequest {

    private String appKey;
    private String ilcatId;
    private String newPin;

    public ChangePinRequest(String appKey, String ilcatId, String newPin) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.newPin = newPin;
    }

    public ChangePinRequest() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }
}
