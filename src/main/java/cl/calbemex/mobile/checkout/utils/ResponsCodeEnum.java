/*
 * Enumerates each result the checkout library can report as a numeric code plus an English
 * message. Codes are grouped by range: 1–5 for builder input checks, 100–104 for the guard layer,
 * 200–202 for base outcomes, 300–306 for business rules, 400–413 for payment steps and 500–508 for
 * ilcat. Every code is unique and none is -1, so GenericMethods.getResponseFromIntent never
 * mistakes a real code for a missing one.
 */
package cl.calbemex.mobile.checkout.utils;

public enum ResponsCodeEnum {

    /************************************************************************************
     ** VALIDACIONES BUILDER                                                           **
     ************************************************************************************/
    BUILDER_COMMERCE_APPKEY_INVALID(1 ,"commerceAppKey is invalid, you must set a valid commerceKey."),
    BUILDER_ACCOUNT_ID_EMPTY(2, "accountId is invalid, you must set a valid accountId."),
    BUILDER_TOKEN_EMPTY(3, "token is invalid, you must set a valid token."),
    BUILDER_ILCAT_APPKEY_EMPTY(4, "ilcatAppKey is invalid, you must set a valid ilcatAppKey."),
    BUILDER_CONTEXT_NULL(5, "context is invalid, you must set a valid context."),

    /************************************************************************************
     ** ERRORES GUARD                                                                  **
     ************************************************************************************/
    GUARD_INITIALIZATION(100, "could not initialize guard library."),
    GUARD_PARAMETERS_INVALID(101, "the data of the request are invalid."),
    GUARD_REQUEST_FAIL(102, "the submission of the request could not be completed.."),
    GUARD_HEADERS_INVALID(103, "the data of the headers are invalid."),
    GUARD_BODY_INVALID(104, "the data of the body are invalid."),

    /************************************************************************************
     ** ERRORES BASES ( no son de la guard )                                           **
     ************************************************************************************/
    SUCCESS(200, "process completed successfully."),
    GENERIC_ERROR(201, "unknown error"),
    USER_CANCEL(202, "process canceled by the user."),

    /************************************************************************************
     ** ERRORES BUSINESS                                                               **
     ************************************************************************************/
    BUSINESS_ENROLL_FAIL(300, "the enrollment could not be completed."),
    BUSINESS_OCC_INVALID(301, "occ is invalid, you must set a valid occ."),
    /**
     * Code 302 states a pairing rule: channel and token are either both set or both null.
     */
    BUSINESS_TOKEN_AND_CHANNEL(302, "the channel and the token must both have value or be null."),
    BUSINESS_NON_PAYMENT_METHODS(303, "no registered payment methods were found."),
    BUSINESS_GET_TRX_FAIL( 304, "the transaction could not be loaded."),
    BUSINESS_INVALID_INPUT_DATA(305, "invalid input parameters."),
    BUSINESS_AUTH_DISABLED(306, "disabled authentication for commerce."),

    /************************************************************************************
     ** ERRORES PAYMENT                                                                **
     ************************************************************************************/
    PAYMENT_NON_PAYMENT_CHANNEL(400, "there are no payment channels."),
    PAYMENT_CHANNEL_WITHOUT_PAYMENT_METHODS(401, "the channel has no associated payment methods."),
    PAYMENT_NON_PAYMENT_METHODS(402, "could not load payment methods."),
    PAYMENT_PAYMENT_METHODS_FAIL(403,"an error occurred when obtaining the payment methods."),
    PAYMENT_SET_DEFAULT_FAIL(404, "the default payment method could not be assigned."),
    PAYMENT_DELETE_FAIL(405, "the payment method could not be deleted."),
    PAYMENT_CHANNEL_DISABLED(406, "the payment channel is not enabled for this route."),
    PAYMENT_ADD_PAYMENT_METHOD_FAIL(407, "failed add payment method."),
    PAYMENT_INSCRIPTION_FAIL(408, "failed to initiate enrollment of the payment method."),
    PAYMENT_FINISH_INSCRIPTION_FAIL(409, "failed to finish enrollment of the payment method."),
    PAYMENT_AUTHORIZE_CHECKOUT_FAIL(410, "payment could not be authorized."),
    PAYMENT_CREATE_TRANSACTION_FAIL(411, "transaction could not be created."),
    PAYMENT_TRANSACTION_NOT_PENDING(412, "transaction not pending authorization."),
    PAYMENT_AUTHORIZE_CHECKOUT_TIMEOUT(413, "the transaction could not be authorized, timeout."),

    /************************************************************************************
     ** ERRORES ILCAT                                                                  **
     ************************************************************************************/
    ILCAT_UNENROLL_FAIL(500, "the device could not be unenroll."),
    ILCAT_UNENROLL(501, "user unrolled."),
    ILCAT_AUTHENTICATE_FAIL(502, "the user could not be authenticated."),
    ILCAT_CHANGE_PIN_FAIL(503, "the pin could not be changed."),
    ILCAT_CREATE_PIN_FAIL(504, "the pin could not be created."),
    ILCAT_GET_OTP_FAIL(505, "the otp was not delivered."),
    ILCAT_DEVICE_NOT_ENROLL(506, "the device has not enrolled."),
    ILCAT_INVALID_APP_ID(507, "invalid application identifier."),
    ILCAT_ALREADY_ENROLLED(508, "The user is already enrolled in ilcat.");

    /**
     * Code and message are final and set only by the constructor, so each constant's pair never
     * changes at run time.
     */
    private final int code;
    private final String message;

    ResponsCodeEnum(int code, String message){
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Messages are returned as written, in English, with no localization.
     */
    public String getMessage() {
        return message;
    }
}
