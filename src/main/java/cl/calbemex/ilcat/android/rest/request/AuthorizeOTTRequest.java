/*
 * Request body holding an app key, an id, an ott value, a long occ, a signature and a map of user
 * data. It is filled through one of four constructors or through setters.
 */
package cl.calbemex.ilcat.android.rest.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

public class AuthorizeOTTRequest {

    private String appKey;
    private String ilcatId;
    private String ott;
    private long   occ;
    /**
     * JsonIgnore leaves the signature out of the JSON Jackson writes and ignores it when reading.
     * It stays reachable only from Java through its getter and setter.
     */
    @JsonIgnore
    private String signature;
    /**
     * The caller's map is stored as given, so later changes to it appear in the serialized
     * request.
     */
    private HashMap<String,Object> userData;

    public AuthorizeOTTRequest(String appKey, String ilcatId, String ott, long occ, String signature, HashMap<String,Object> userData) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.ott = ott;
        this.occ = occ;
        this.signature = signature;
        this.userData = userData;
    }

    /**
     * Constructors that omit occ leave it 0, and those that omit userData or signature leave them
     * null.
     */
    public AuthorizeOTTRequest(String appKey, String ilcatId, String ott, HashMap<String,Object> userData) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.ott = ott;
        this.userData = userData;
    }

    public AuthorizeOTTRequest(String appKey, String ilcatId, String ott) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.ott = ott;
    }

    /**
     * Jackson can create instances through this constructor and then fill the fields through the
     * setters.
     */
    public AuthorizeOTTRequest() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public long getOcc() {
        return occ;
    }

    public String getOtt() {
        return ott;
    }

    public String getSignature() {
        return signature;
    }

    public HashMap<String, Object> getUserData() {
        return userData;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setOcc(long occ) {
        this.occ = occ;
    }

    public void setOtt(String ott) {
        this.ott = ott;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserData(HashMap<String, Object> userData) {
        this.userData = userData;
    }
}
