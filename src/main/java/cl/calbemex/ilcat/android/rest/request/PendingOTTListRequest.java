/*
 * Holds the two strings, appKey and ilcatId, sent when asking for the pending OTT list. Both
 * fields stay null until the two-argument constructor or the setters fill them.
 */
package cl.calbemex.ilcat.android.rest.request;

public class PendingOTTListRequest {
    private String appKey;
    private String ilcatId;
    
    /**
     * The no-argument constructor leaves both fields null, so code that builds the object empty
     * must call the setters.
     */
    public PendingOTTListRequest() {}

    public PendingOTTListRequest(String appKey, String ilcatId) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }
}
