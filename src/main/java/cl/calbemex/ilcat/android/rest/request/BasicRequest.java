/*
 * Request body holding only an app key and an id. It has a no-argument constructor for Jackson and
 * a setter for each field.
 */
package cl.calbemex.ilcat.android.rest.request;

public class BasicRequest {

    private String appKey;
    private String ilcatId;

    public BasicRequest() {
    }

    public BasicRequest(String appKey, String ilcatId) {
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
