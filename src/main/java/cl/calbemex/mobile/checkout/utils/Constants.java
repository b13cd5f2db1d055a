/*
 * Collects the shared string and int keys that tie the checkout code together: names for pending
 * operations, intent extra keys, and the keys of the string maps sent to and read from the server.
 * The same literal, such as "token" or "userUid", appears under several names because each belongs
 * to a different map, so the values never collide within one map. Changing a value breaks any
 * sender and receiver that no longer agree on it.
 */
package cl.calbemex.mobile.checkout.utils;

public class Constants {

    /**
     * Filter names for pending operations
     */
    public static final String ADD_PAYMENT_METHOD_IXDEBEX_PENDING_FILTER = "pendingAddPaymentMethodIxdebex";
    /**
     * Each filter name is a distinct string, and they must stay distinct so one pending operation
     * is never matched as another.
     */
    public static final String ADD_PAYMENT_METHOD_TBK_PENDING_FILTER = "pendingAddPaymentMethodTbkFilter";
    public static final String AUTHENTICATE_PENDING_FILTER               = "pendingAuthenticateReceiver";
    public static final String CHANGE_PIN_PENDING_FILTER                 = "changePinFilter";
    public static final String CHECKOUT_WEBPAY_COMPLETE_PENDING_FILTER   = "pendingCheckoutWebPayComplete";
    public static final String CHECKOUT_WEBPAY_PLUS_PENDING_FILTER       = "pendingCheckoutWebPayPlus";
    public static final String CONFIRM_PAYMENT_PENDING_FILTER            = "pendingConfirmPaymentFilter";
    public static final String CREATE_PIN_PENDING_FILTER                 = "createPinFilter";
    public static final String INIT_PAYMENT_PENDING_FILTER               = "pendingInitPaymentFilter";

    /**
     * The two confirm modes are told apart only by these int values, so they must stay different.
     */
    public static final int CONFIRM_MODE_POST_INSCRIPTION = 1;
    public static final int CONFIRM_MODE_REGISTERED_CARD  = 2;

    // *************** //
    // ** CONSTANTS ** //
    // ***************

    public static final String EXTRA_AMOUNT                 = "EXTRA_AMOUNT";
    public static final String EXTRA_BRAND                  = "EXTRA_BRAND";
    public static final String EXTRA_BUY_ORDER              = "EXTRA_BUY_ORDER";
    /**
     * GenericMethods.getResponseFromIntent reads the error code under this key with -1 as the
     * missing value, and the message under the next key.
     */
    public static final String EXTRA_ERROR_CODE             = "EXTRA_ERROR_CODE";
    public static final String EXTRA_ERROR_MESSAGE          = "EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_INIT_CHECKOUT          = "EXTRA_INIT_CHECKOUT";
    public static final String EXTRA_LAST_FOUR_DIGITS       = "EXTRA_LAST_FOUR_DIGITS";
    public static final String EXTRA_OCC                    = "EXTRA_OCC";
    public static final String EXTRA_MODE                   = "EXTRA_MODE";
    /**
     * EXTRA_PATH_IMAGE, EXTRA_PAYMENT_CHANNEL_TERMS_URL, EXTRA_PAYMENT_CHANNEL_UID, EXTRA_TOKEN
     * and EXTRA_URI are filled by GenericMethods.startPinAppTBKTerms.
     */
    public static final String EXTRA_PATH_IMAGE             = "EXTRA_PATH_IMAGE";
    public static final String EXTRA_PAYMENT_CHANNEL_TERMS_URL = "EXTRA_PAYMENT_CHANNEL_TERMS_URL";
    public static final String EXTRA_PAYMENT_CHANNEL_UID    = "EXTRA_PAYMENT_CHANNEL_UID";
    /**
     * GenericOpenActivities.startPinAppInitPayment stores the request under this key as a JSON
     * string, not as a serialized object.
     */
    public static final String EXTRA_REQUEST                = "EXTRA_REQUEST";
    public static final String EXTRA_RESULT                 = "EXTRA_RESULT";
    public static final String EXTRA_TOKEN                  = "EXTRA_TOKEN";
    public static final String EXTRA_TRANSACTION            = "EXTRA_TRANSACTION";
    public static final String EXTRA_URI                    = "EXTRA_URI";

    // ************************************* //
    // ** INIT INSCRIPTION REQUEST CONSTS ** //
    // *************************************

    public static final String INIT_INSCRIPTION_REQUEST_MAP_KEY_CARD_NUMBER = "cardNumber";
    /**
     * Keys of the data map in an init inscription request;
     * GenericMethods.setInitInscriptionRequestDTO fills the return URL and user uid keys.
     */
    public static final String INIT_INSCRIPTION_REQUEST_MAP_KEY_RETURN_URL  = "returnUrl";
    public static final String INIT_INSCRIPTION_REQUEST_MAP_KEY_USER_UID    = "userUid";
    /**
     * Fixed return URL sent with every init inscription request built by GenericMethods.
     */
    public static final String INIT_INSCRIPTION_RETURN_URL = "https://www.return-page.example/";

    // ************************************** //
    // ** INIT INSCRIPTION RESPONSE CONSTS ** //
    // **************************************

    public static final String INIT_INSCRIPTION_RESPONSE_MAP_KEY_MESSAGE = "message";
    /**
     * Keys read from the init inscription response map; startPinAppTBKTerms takes the uri and
     * token entries and casts them to String.
     */
    public static final String INIT_INSCRIPTION_RESPONSE_MAP_KEY_TOKEN   = "token";
    public static final String INIT_INSCRIPTION_RESPONSE_MAP_KEY_URI     = "uri";
    public static final String INIT_INSCRIPTION_RESPONSE_MAP_KEY_URL     = "url";

    // ***************************************** //
    // ** FINISH INSCRIPTION REQUEST CONSTS  ** //
    // *****************************************

    public static final String FINISH_INSCRIPTION_REQUEST_MAP_KEY_TOKEN = "token";
    public static final String FINISH_INSCRIPTION_REQUEST_MAP_KEY_USER_UID = "userUid";

    // **************************************************** //
    // ** AUTHORIZE CHECKOUT REQUEST DTO PAYMENT CONSTS  ** //
    // ****************************************************

    public static final String AUTHORIZE_EXTRA_AMOUNT                           = "amount";
    /**
     * Despite the EXTRA prefix, these are keys of the payment data map built in
     * setAuthorizeRequestDTO, not intent extras.
     */
    public static final String AUTHORIZE_EXTRA_BUY_ORDER                        = "buyOrder";
    public static final String AUTHORIZE_EXTRA_INSTALLMENTS_NUMBER              = "installmentsNumber";
    /**
     * Installment count always sent by setAuthorizeRequestDTO, as the string "1".
     */
    public static final String AUTHORIZE_EXTRA_INSTALLMENTS_NUMBER_DAFAULT_MONOCODIGO = "1";
    public static final String AUTHORIZE_EXTRA_USER_UID                         = "userUid";
    public static final String AUTHORIZE_EXTRA_TOKEN                            = "token";

    // ************************************** //
    // ** PAYMENT METHOD DATA CONSTS ** //
    // **************************************

    public static final String PAYMENT_METHOD_MAP_KEY_BRAND                = "cardBrand";
    /**
     * Keys looked up in each payment method's data map by setGetPaymentMethods; a missing key
     * leaves that field unset.
     */
    public static final String PAYMENT_METHOD_MAP_KEY_LAST_FOUR_DIGITS      = "lastFourDigits";
    public static final String PAYMENT_METHOD_MAP_KEY_TOKEN                 = "token";

    // ***********************
    // ** WEBPAY COMPLETE REDIRECT CONSTS ** //
    // ***********************

    public static final String WEBPAY_COMPLETE_REDIRECT_ERROR  = "errorPage";
    public static final String WEBPAY_COMPLETE_REDIRECT_FINISH = "finishPage";
    public static final String WEBPAY_COMPLETE_REDIRECT_VOUCHER = "voucher";
}
