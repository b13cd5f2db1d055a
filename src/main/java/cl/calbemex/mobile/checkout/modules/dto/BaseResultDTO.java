package cl.calbemex.mobile.checkout.modules.dto;

import cl.calbemex.mobile.checkout.modules.enums.ResponseCode;

/**
 * Base payment result: an outcome code and a message.
 */
public class BaseResultDTO {

    private ResponseCode responseCode;
    private String message;

    /**
     * Keeps both values as given; a null code or message is accepted unchanged.
     */
    public BaseResultDTO(ResponseCode responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }
}
