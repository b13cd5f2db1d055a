/*
 * Bundles appKey, ilcatId and notificationId into one request for registering a notification ID.
 * The fields are filled either all at once by the three-argument constructor or one at a time by
 * the setters.
 */
package cl.calbemex.ilcat.android.rest.request;

public class SubmitGCMRegistrationRequest {
    private String appKey;
    private String ilcatId;
    private String notificationId;

    /**
     * This constructor leaves all three fields null.
     */
    public SubmitGCMRegistrationRequest() {
    }

    /**
     * The arguments are stored as given, with no null or empty checks.
     */
    public SubmitGCMRegistrationRequest(String appKey, String ilcatId, String notificationId) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.notificationId = notificationId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
