/*
 * Serializable request naming a user, the sending ilcatId and a second ID, ilcatIdToDelete, for
 * removing another device. Its only constructor takes all four strings, so the language gives it
 * no no-argument constructor.
 */
package cl.calbemex.ilcat.android.rest.request;

import java.io.Serializable;

public class UnenrollOtherDeviceRequest implements Serializable {
    private String appKey;
    private String ilcatId;
    /**
     * This is a separate field from ilcatId, and nothing here requires the two values to differ.
     */
    private String ilcatIdToDelete;
    private String userId;

    /**
     * Values are stored unchecked, and any of them may be null.
     */
    public UnenrollOtherDeviceRequest(String appKey, String ilcatId, String ilcatIdToDelete, String userId) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.ilcatIdToDelete = ilcatIdToDelete;
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getIlcatIdToDelete() {
        return ilcatIdToDelete;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setIlcatIdToDelete(String ilcatIdToDelete) {
        this.ilcatIdToDelete = ilcatIdToDelete;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
