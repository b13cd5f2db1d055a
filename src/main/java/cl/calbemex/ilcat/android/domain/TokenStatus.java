/*
 * The five status values a Token can carry.
 */
package cl.calbemex.ilcat.android.domain;

public enum TokenStatus {

    NEW,
    ACTIVE,
    INACTIVE,
    BURNED,
    EXPIRED;
}
