/*
 * Request body holding an app key, an id, an ott and an occ, all as strings.
 */
package cl.calbemex.ilcat.android.rest.request;

public class CancelOttByUserRequest {

    private String appKey;
    private String ilcatId;
    private String ott;
    /**
     * occ is a String here, while AuthorizeOTTRequest holds it as a long, so callers pass its text
     * form.
     */
    private String occ;

    public CancelOttByUserRequest(String appKey, String ilcatId, String ott, String occ) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.ott = ott;
        this.occ = occ;
    }

    /**
     * All four fields stay null until they are set, which lets Jackson build the object through
     * the setters.
     */
    public CancelOttByUserRequest() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getOcc() {
        return occ;
    }

    public String getOtt() {
        return ott;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public void setOtt(String ott) {
        this.ott = ott;
    }
}
