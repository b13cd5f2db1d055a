package cl.calbemex.mobile.checkout.http.dto;

/**
 * Reply of the deprecated testSecurityFilter call; nothing reads it.
 */
public class ResponseTestDTO {
}
