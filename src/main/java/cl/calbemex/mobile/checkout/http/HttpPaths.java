/*
 * Relative endpoint paths that PinAppAPI places in its @POST annotations. Retrofit resolves each
 * one against the base URL set in PinAppEngine. A path starting with a slash would instead resolve
 * from the host root, so none of them has one.
 */
package cl.calbemex.mobile.checkout.http;

public class HttpPaths {

    /**
     * These must stay compile-time constants, because annotation arguments in PinAppAPI accept
     * only those.
     */
    public static final String URI_PART_ENROLL_DEVICE = "device/enrollDevice";
    // Channel

    public static final String URI_PART_CHANNEL_PAYMENT_METHOD_LIST = "payment-method/list";
    public static final String URI_PART_GET_PAYMENT_CHANNELS = "payment-channel/getPaymentChannels";
    public static final String URI_PART_INIT_INSCRIPTION = "payment-channel/initInscription";
    /**
     * Versioned variant of the path above; PinAppAPI.initInscriptionV2 posts here.
     */
    public static final String URI_PART_INIT_INSCRIPTION_V2 = "payment-channel/v2/initInscription";
    public static final String URI_PART_FINISH_INSCRIPTION = "payment-channel/finishInscription";
    public static final String URI_PART_REMOVE_INSCRIPTION = "payment-channel/removeInscription";
    /**
     * URI_PART_FILTER_TEST below holds the same string, so both of the PinAppAPI methods that use
     * them post to one endpoint.
     */
    public static final String URI_PART_CHANNEL_PAYMENT_METHOD_SET_DEFAULT = "payment-method/setDefault";

    // Transaction
    public static final String URI_PART_CREATE_TRANSACTION = "transactions/createTransaction";
    public static final String URI_PART_GET_TRANSACTION = "transactions/getTransaction";
    public static final String URI_PART_ACKNOW_TRANSACTION = "transactions/acknowledgeTransaction";

    // PAYMENT CHANNEL
    public static final String URI_PART_AUTHORIZE = "payment-channel/authorize";

    // AUTH
    public static final String URI_PART_FILTER_TEST = "payment-method/setDefault";

}
