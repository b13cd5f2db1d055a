/*
 * Request body holding an app key, an id and an activateOtp flag.
 */
package cl.calbemex.ilcat.android.rest.request;

public class EnableFeatureRequest {

    private String appKey;
    private String ilcatId;
    /**
     * Because this is a primitive boolean, it is false after the no-argument constructor and is
     * never null. Jackson maps the isActivateOtp getter to the property name activateOtp.
     */
    private boolean activateOtp;

    public EnableFeatureRequest(String appKey, String ilcatId, boolean activateOtp) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.activateOtp = activateOtp;
    }

    public EnableFeatureRequest() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public boolean isActivateOtp() {
        return activateOtp;
    }

    public void setActivateOtp(boolean activateOtp) {
        this.activateOtp = activateOtp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }
}
