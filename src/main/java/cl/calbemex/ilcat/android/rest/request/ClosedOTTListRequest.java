/*
 * Request body holding an app key, an id and a maxRows limit.
 */
package cl.calbemex.ilcat.android.rest.request;

public class ClosedOTTListRequest {

    private String appKey;
    private String ilcatId;
    /**
     * Integer rather than int, so the limit can be null when it is not set; an int would default
     * to 0 instead.
     */
    private Integer maxRows;

    public ClosedOTTListRequest(String appKey, String ilcatId, Integer maxRows) {
        this.appKey = appKey;
        this.ilcatId = ilcatId;
        this.maxRows = maxRows;
    }

    public ClosedOTTListRequest() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public Integer getMaxRows() {
        return maxRows;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setMaxRows(Integer maxRows) {
        this.maxRows = maxRows;
    }
}
