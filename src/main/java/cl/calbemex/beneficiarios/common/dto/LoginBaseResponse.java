package cl.calbemex.beneficiarios.common.dto;

/**
 * Why a login ended without success, as the login screen reports it: an error code and its
 * message.
 */
public class LoginBaseResponse {

    /**
     * Both values are fixed at construction, and the class exposes neither.
     */
    private final int code;
    private final String message;

    public LoginBaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
