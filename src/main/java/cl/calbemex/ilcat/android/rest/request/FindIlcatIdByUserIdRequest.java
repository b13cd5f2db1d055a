/*
 * A Serializable request body holding an app key and an id. Only the two-argument constructor
 * exists, so both values are given when it is created.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.io.Serializable;

public class FindIlcatIdByUserIdRequest implements Serializable {

    private String appKey;
    private String ilcatId;

    public FindIlcatIdByUserIdRequest(String appKey, String ilcatId) {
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
