/*
 * Request body holding an app key, an id and a new label. All three fields are null after the
 * no-argument constructor.
 */
package cl.calbemex.ilcat.android.rest.request;

public class ChangeDeviceLabelRequest {

    private String appKey;
    private String ilcatId;
    /**
     * The label is not checked, so empty or null values are passed on as given.
     */
    private String newIlcatLabel;

    public ChangeDeviceLabelRequest(String appKey, String ilcatId, String newIlcatLabel) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.newIlcatLabel = newIlcatLabel;
    }

    public ChangeDeviceLabelRequest() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getNewIlcatLabel() {
        return newIlcatLabel;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setNewIlcatLabel(String newIlcatLabel) {
        this.newIlcatLabel = newIlcatLabel;
    }
}
