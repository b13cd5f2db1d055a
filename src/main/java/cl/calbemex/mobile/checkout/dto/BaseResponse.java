package cl.calbemex.mobile.checkout.dto;

/**
 * Result handed to every connector callback: a ResponsCodeEnum code and its message.
 */
public class BaseResponse
{
    private int code;
    private String message;

    /**
     * Both values are fixed at construction, and there are no setters.
     */
    public BaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
