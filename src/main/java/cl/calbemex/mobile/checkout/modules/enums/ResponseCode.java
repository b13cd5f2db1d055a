/*
 * Outcome codes for checkout operations: success, failure, user cancel or rejected credentials.
 */
package cl.calbemex.mobile.checkout.modules.enums;

public enum ResponseCode {
    OK,
    FAIL,
    CANCEL,
    INVALID_CREDENTIALS
}
