/*
 * Checked exception holding a Status; its message is the status code, ": " and the status message,
 * or empty text when that message is null.
 */
package app.auth;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
