/*
 * Final ApiStatusException subclass that only passes its Status to the parent.
 */
package app.auth;

import com.google.android.gms.common.api.Status;

public final class SimpleApiStatusException extends ApiStatusException {

    public SimpleApiStatusException(Status status) {
        super(status);
    }
}
