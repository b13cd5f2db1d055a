package cl.calbemex.mobile.checkout.http.dto;

/**
 * Body of the deprecated testSecurityFilter call; it carries no data.
 */
public class RequestTestDTO {
}
