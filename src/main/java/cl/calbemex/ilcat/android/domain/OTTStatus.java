/*
 * The seven status values an OTT can carry.
 */
package cl.calbemex.ilcat.android.domain;

public enum OTTStatus {
    PENDING,
    BURNED,
    CANCELLED,
    EXPIRED,
    REJECTED,
    REVERSED,
    CANCELLED_BY_USER;
}
