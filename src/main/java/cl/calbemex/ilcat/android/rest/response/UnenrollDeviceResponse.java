package cl.calbemex.ilcat.android.rest.response;

import java.util.Date;

/**
 * Extends GenericResponse raw, so getResult returns Object. It adds a deleteDate field beside the
 * inherited result.
 */
public class UnenrollDeviceResponse extends GenericResponse {
    private Date deleteDate;

    public Date getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(Date deleteDate) {
        this.deleteDate = deleteDate;
    }
}
