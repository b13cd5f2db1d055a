/*
 * Result codes as bare constants, with no attached messages or numbers.
 */
package cl.calbemex.beneficiarios.services.enums;

public enum ResponseCode {
    OK,
    SUCCESS,
    ERROR,
    CHANNEL_MISSING,
    PUSH_ID_MISSING,
    USERNAME_MISSING,
    CHANNEL_NOT_SUPPORTED,
    USER_NOT_FOUND
}
