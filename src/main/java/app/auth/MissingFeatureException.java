/*
 * Unchecked exception naming an unavailable Feature; getMessage returns "Missing " plus the
 * feature's string form, which is "null" when no feature was given.
 */
package app.auth;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }

}
