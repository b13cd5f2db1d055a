/*
 * Enum that declares no constants, so it has no values at all.
 */
package cl.calbemex.ilcat.android.domain;

public enum EnrollmentStatus {

    ;


}
