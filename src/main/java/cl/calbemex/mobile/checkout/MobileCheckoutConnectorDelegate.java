/*
 * Gives a host app one entry point for checkout work: user authentication, PIN creation and
 * change, OTP retrieval, enrolling, listing, removing and choosing a default payment method, and
 * creating, authorizing and checking out transactions. Most outcomes reach the caller as a
 * response code and message on its notifiable. init must run first, because every other path reads
 * the stored Context. Apart from init and logout, each public method builds an IdentityModule and
 * works only inside that module's success callback, usually after checking
 * BuildConfig.enableAuthentication and running the device enrollment task. Steps that need a
 * screen finish through a local broadcast: a receiver field is filled, the screen starts, and the
 * receiver is registered under a fixed action. The receiver unregisters itself before reading the
 * boolean EXTRA_RESULT.
 */
package cl.calbemex.mobile.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_response.OTPResult;
import cl.calbemex.mobile.checkout.activity.PinAppTBKWebPayCompleteWebViewActivity;
import cl.calbemex.mobile.checkout.activity.PinAppTBKWebPayPlusWebViewActivity;
import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;
import cl.calbemex.mobile.checkout.dto.AuthorizeTransactionRequest;
import cl.calbemex.mobile.checkout.dto.AuthorizeTransactionResponse;
import cl.calbemex.mobile.checkout.dto.BaseResponse;
import cl.calbemex.mobile.checkout.dto.ChangePinResponse;
import cl.calbemex.mobile.checkout.dto.CreatePinResponse;
import cl.calbemex.mobile.checkout.dto.CreateTransactionRequest;
import cl.calbemex.mobile.checkout.dto.CreateTransactionResponse;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodResponse;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsRequest;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.dto.InitCheckoutRequest;
import cl.calbemex.mobile.checkout.dto.InitCheckoutResponse;
import cl.calbemex.mobile.checkout.dto.IsEnrolledDeviceRequest;
import cl.calbemex.mobile.checkout.dto.LogoutResponse;
import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodResponse;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodResponse;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.CreateTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.enums.TransactionStatus;
import cl.calbemex.mobile.checkout.interfaces.connector.AuthenticateNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.AuthorizeTransactionNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.ChangePinNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.CreatePinNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.CreateTransactionNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.EnrollPaymentMethodNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetIlcatIdNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetOtpNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.InitCheckoutNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.IsEnrolledDeviceNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.LogoutNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.RemovePaymentMethodNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.SetDefaultPaymentMethodNotifiable;
import cl.calbemex.mobile.checkout.interfaces.services.IAuthorizeServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.ICreateTransactionServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetChannelPaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetOTPServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetPaymentChannelsServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetTransactionServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IIsIlcatEnrollDeviceServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IRemovePaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.ISetPaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.modules.id.IdentityModule;
import cl.calbemex.mobile.checkout.modules.id.IdentityModuleNotifiable;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.mobile.checkout.tasks.AuthorizeTask;
import cl.calbemex.mobile.checkout.tasks.CreateTransactionTask;
import cl.calbemex.mobile.checkout.tasks.GetChannelPaymentMethodTask;
import cl.calbemex.mobile.checkout.tasks.GetOtpOnlineTask;
import cl.calbemex.mobile.checkout.tasks.GetOtpTask;
import cl.calbemex.mobile.checkout.tasks.GetPaymentChannelsTask;
import cl.calbemex.mobile.checkout.tasks.GetTransactionTask;
import cl.calbemex.mobile.checkout.tasks.InitInscriptionTask;
import cl.calbemex.mobile.checkout.tasks.IsIlcatEnrollTask;
import cl.calbemex.mobile.checkout.tasks.RemoveInscriptionPaymentMethodTask;
import cl.calbemex.mobile.checkout.tasks.SetDefaultPaymentMethodTask;
import cl.calbemex.mobile.checkout.utils.GenericMethods;
import cl.calbemex.mobile.checkout.utils.GenericOpenActivities;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Holds the Context and credentials passed to init, plus one pending BroadcastReceiver per
 * screen-driven flow, and no other instance state. Two overlapping calls of the same flow share
 * one receiver field, so the later call replaces the reference stored by the earlier one.
 */
public class MobileCheckoutConnectorDelegate {

    private static final String TAG = "MobileCheckoutConnector";
    /**
     * Set only by init. Screen launches, Preferences calls, request builders and every
     * LocalBroadcastManager lookup read it, so each of those paths depends on init having run
     * first.
     */
    private Context context;
    /**
     * Kept from init. In this class it is read only inside init, where it is written to
     * Preferences as the app key.
     */
    private String commerceAppKey;
    /**
     * Kept from init and used there only to initialize the shared IlcatWrapper instance. Unlike
     * the other keys, it is not written to Preferences here.
     */
    private String ilcatAppKey;
    private String accountId;
    /**
     * Written to Preferences by init. In processAuthorizeTransaction a local variable with the
     * same name hides it; that local holds the request's card token, not this value.
     */
    private String token;

    /**
     * Completes authenticate. It listens on the action pendingAuthenticateReceiver and removes
     * itself from LocalBroadcastManager in its own onReceive.
     */
    private BroadcastReceiver pendingAuthenticateReceiver;
    /**
     * Shared by createPin and by the enrollIlcat step of enrollPaymentMethod, and both listen on
     * createPinFilter. Whichever of them runs last owns the stored reference.
     */
    private BroadcastReceiver pendingCreatePinReceiver;
    /**
     * Completes changePin and listens on changePinFilter.
     */
    private BroadcastReceiver pendingChangePinReceiver;
    /**
     * Completes one-click enrollment after the terms screen and listens on
     * pendingAddPaymentMethodTbkFilter.
     */
    private BroadcastReceiver pendingAddPaymentMethodTbkReceiver;
    /**
     * Completes enrollment for the IXDEBEX channels and listens on pendingAddPaymentMethodIxdebex.
     */
    private BroadcastReceiver pendingAddPaymentMethodToIxdebex;
    /**
     * Completes initCheckout and listens on pendingInitPaymentFilter.
     */
    private BroadcastReceiver pendingInitPaymentReceiver;
    /**
     * Completes the WEBPAY_MC checkout screen and listens on pendingCheckoutWebPayPlus. It has its
     * own field, so it does not overwrite the WEBPAY_COMPLETE receiver.
     */
    private BroadcastReceiver pendingCheckoutWebPayPlus;
    /**
     * Completes the WEBPAY_COMPLETE checkout screen and listens on pendingCheckoutWebPayComplete.
     */
    private BroadcastReceiver pendingCheckoutWebPayComplete;

    /**
     * Second leg of one-click enrollment. InitInscriptionTask runs with a request built from the
     * Context and the chosen channel. The terms screen opens only when that task succeeds, and its
     * broadcast gives the final result. If the inscription fails, the caller gets
     * PAYMENT_INSCRIPTION_FAIL and no screen opens.
     */
    private void addPaymentChannelToWebPayOneClick(final PaymentChannelDTO paymentSelected, final EnrollPaymentMethodNotifiable notifiable) {

        new InitInscriptionTask(new IInitInscriptionServiceCallback() {
            @Override
            public void onSuccess(InitInscriptionResponseDTO responseInit) {
                // Built before the screen starts, so the field is already non-null when
                // registerReceiverAddPaymentMethodTbk checks it right after the launch.
                pendingAddPaymentMethodTbkReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        LogUtils.d(TAG, "webView finalizado...");
                        // Unregistering first makes the receiver one-shot: a later broadcast on
                        // the same action no longer reaches it, and the notifiable is not called
                        // twice by this receiver.
                        unregisterReceiverAddPaymentMethodTbk();
                        // A null intent, or one without EXTRA_RESULT, counts as failure, because
                        // getBooleanExtra returns the false default when the extra is absent.
                        if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                            LogUtils.d(TAG, "webView finalizado y exitoso ...");
                            notifiable.onSuccess(new EnrollPaymentMethodResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                        } else {
                            LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                            // A code and message carried by the intent take priority over the
                            // generic PAYMENT_ADD_PAYMENT_METHOD_FAIL fallback.
                            // getResponseFromIntent is called even when the intent is null, and a
                            // null return picks the fallback.
                            BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                            if (response!=null)
                                notifiable.onFail(new EnrollPaymentMethodResponse(response.getCode(),response.getMessage()));
                            else
                                notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_ADD_PAYMENT_METHOD_FAIL.getCode(), ResponsCodeEnum.PAYMENT_ADD_PAYMENT_METHOD_FAIL.getMessage()));
                        }
                    }
                };
                LogUtils.d(TAG, "se levanta webView...");
                // Passes the inscription result and the chosen channel to the terms screen. The
                // trailing true is handed through unchanged to startPinAppTBKTerms.
                GenericMethods.startPinAppTBKTerms(context, responseInit,paymentSelected,true);
                // Registered under pendingAddPaymentMethodTbkFilter. The caller gets a result only
                // if the terms screen sends a local broadcast with that exact action.
                registerReceiverAddPaymentMethodTbk();
            }

            // Both onFail overloads report the same code. The map passed to this overload is
            // neither read nor logged, so service details are lost to the caller.
            @Override
            public void onFail(Map<String, Object> responsePinApp) {
                LogUtils.d(TAG, "Notificacion Fail, inscripccion fallida");
                notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getCode(), ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getMessage()));
            }

            @Override
            public void onFail() {
                LogUtils.d(TAG, "Notificacion Fail, inscripccion fallida");
                notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getCode(), ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getMessage()));
            }
        }).execute(GenericMethods.setInitInscriptionRequestDTO(context,paymentSelected));
    }

    /**
     * Opens the Ixdebex enrollment screen and reports its outcome through the broadcast result. No
     * network task runs here.
     */
    private void addPaymentMethodToIxdebex(final EnrollPaymentMethodRequest paymentMethod, final EnrollPaymentMethodNotifiable notifiable) {

        // Same one-shot receiver shape as the one-click path. Its fallback code is also
        // PAYMENT_ADD_PAYMENT_METHOD_FAIL, so that code alone does not tell the caller which
        // channel family failed.
        pendingAddPaymentMethodToIxdebex = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removed before the result is read, so a repeated broadcast cannot call the
                // notifiable a second time through this receiver.
                unregisterReceiverAddPaymentMethodToIxdebex();
                LogUtils.d(TAG, "El proceso de enroll payment method ixdebex terminó ...");
                if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                    LogUtils.d(TAG, "El enroll ixdebex fue exitoso ...");
                    notifiable.onSuccess(new EnrollPaymentMethodResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                } else {
                    LogUtils.d(TAG, "El enroll en ixdebex fue fallido ...");
                    // A code and message carried by the intent take priority; a null result from
                    // getResponseFromIntent falls back to the generic add-method failure code.
                    BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                    if (response!=null)
                        notifiable.onFail(new EnrollPaymentMethodResponse(response.getCode(),response.getMessage()));
                    else
                        notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_ADD_PAYMENT_METHOD_FAIL.getCode(), ResponsCodeEnum.PAYMENT_ADD_PAYMENT_METHOD_FAIL.getMessage()));
                }
            }
        };
        // Opens the enrollment screen with the caller's full request, not just its channel, and
        // the receiver is registered only after the launch.
        GenericOpenActivities.startPinAppEnrollCardIxdebex(context,paymentMethod);
        // Registered under pendingAddPaymentMethodIxdebex. That action has no Filter suffix, so
        // the screen's broadcast must use exactly this string.
        registerReceiverAddPaymentMethodToIxdebex();
    }

    /**
     * Authorizes a transaction that has already been fetched, using a card token. The request
     * carries the token, the transaction's commerce buy order, its amount as text, the payment
     * channel and its OCC. Success requires a response whose status is exactly
     * TransactionStatus.AUTHORIZED. Any other status, or no status, is reported with
     * PAYMENT_AUTHORIZE_CHECKOUT_FAIL, the same code as a transport failure, so the caller cannot
     * tell them apart.
     */
    private void confirmPayment(GetTransactionResponseDTO result, String cardToken , final String paymentChannel, final AuthorizeTransactionNotifiable notifiable) {

        try{
            AuthorizeTask authorizeTask = new AuthorizeTask(null, new IAuthorizeServiceCallback() {
                @Override
                public void onFail() {
                    notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
                }

                @Override
                public void onSuccess(AuthorizeResponseDTO responseAuthorize) {
                    LogUtils.d(TAG, "onSuccess");
                    // For example, a response with status null, or with any constant other than
                    // AUTHORIZED, goes to onFail, even though the task itself reported success.
                    if (responseAuthorize.getStatus() != null && TransactionStatus.AUTHORIZED == responseAuthorize.getStatus()) {
                        LogUtils.d(TAG, "onSuccess Ok!!");
                        notifiable.onSuccess(new AuthorizeTransactionResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                    } else {
                        LogUtils.d(TAG, "onSuccess NOK!!");
                        notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
                    }
                }
            });
            // The amount is converted with String.valueOf, so an amount of 15000 is sent as
            // "15000". Buy order and OCC come from the fetched transaction, not from the caller's
            // request.
            authorizeTask.execute(GenericMethods.setAuthorizeRequestDTO(this.context,cardToken,result.getCommerceBuyOrder(),String.valueOf(result.getAmount()),paymentChannel,result.getOcc()));

        }catch(Exception exception){
            // Only exceptions thrown synchronously while building the task, building the request
            // or calling execute reach this catch. Outcomes reported later come back through the
            // callback.
            LogUtils.e(TAG, "Error proceso de pago WebPay en confirmPayment", exception);
            notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
        }
    }

    /**
     * Uses the stored method's public token and that method's own payment channel. The channel
     * sent for authorization therefore comes from the selected method, not from the channel string
     * the caller asked for.
     */
    private void confirmPaymentRegisteredCard(final GetTransactionResponseDTO result, ChannelPaymentMethodDTO paymentSelected, final AuthorizeTransactionNotifiable notifiable) {

        confirmPayment(result,paymentSelected.getPublicToken(),paymentSelected.getPaymentChannel(),notifiable);
    }

    /**
     * Sends the request through SetDefaultPaymentMethodTask. The response DTO is never read: any
     * onSuccess becomes SUCCESS and any onFail becomes PAYMENT_SET_DEFAULT_FAIL.
     */
    private void defaultPayment(SetDefaultPaymentMethodRequest defaultPayment, final SetDefaultPaymentMethodNotifiable notifiable) {

        SetDefaultPaymentMethodTask defaultPaymentMethodTask = new SetDefaultPaymentMethodTask(null, new ISetPaymentMethodServiceCallback() {
            @Override
            public void onSuccess(SetDefaultPaymentMethodResponseDTO result) {
                notifiable.onSuccess(new SetDefaultPaymentMethodResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
            }
            @Override
            public void onFail() {
                notifiable.onFail(new SetDefaultPaymentMethodResponse(ResponsCodeEnum.PAYMENT_SET_DEFAULT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_SET_DEFAULT_FAIL.getMessage()));
            }
        });
        defaultPaymentMethodTask.execute(GenericMethods.setDefaultPaymentMethodRequestDTO(defaultPayment));
    }

    /**
     * First leg of enrollment on a device that is not yet enrolled. It opens the PIN-creation
     * screen and continues with selectChannelToAddPaymentMethod only when that screen reports
     * success. A failed PIN creation ends the enrollment with the intent's code, or
     * ILCAT_CREATE_PIN_FAIL, wrapped in an EnrollPaymentMethodResponse.
     */
    private void enrollIlcat(final EnrollPaymentMethodRequest paymentMethod, final EnrollPaymentMethodNotifiable notifiable) {
        LogUtils.d(TAG, "Se inicia el enroll en ilcat");
        // Uses the same field and createPinFilter action as createPin, so a createPin call made
        // while this step is pending replaces the stored receiver.
        pendingCreatePinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterReceiverCreatePin();
                LogUtils.d(TAG, "El proceso de creacion de pin termino ...");
                if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                    LogUtils.d(TAG, "El enroll en ilcat fue exitoso ...");
                    // The original request and notifiable are handed on, so the caller gets no
                    // separate result for the PIN. The next callback it sees comes from the
                    // channel step.
                    selectChannelToAddPaymentMethod(paymentMethod, notifiable);
                } else {
                    LogUtils.d(TAG, "El cambio de pin fue fallido ...");
                    BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                    if (response!=null)
                        notifiable.onFail(new EnrollPaymentMethodResponse(response.getCode(),response.getMessage()));
                    else
                        notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.ILCAT_CREATE_PIN_FAIL.getCode(), ResponsCodeEnum.ILCAT_CREATE_PIN_FAIL.getMessage()));
                }
            }
        };
        GenericOpenActivities.startPinAppIlcatCreatePinBridge(context);
        registerReceiverCreatePin();
    }

    /**
     * Fetches the stored methods for the request's channel. Only a null list counts as having no
     * methods. An empty non-null list still goes to onSuccess through
     * GenericMethods.setGetPaymentMethods, whereas processCheckoutWebPayOneClick rejects an empty
     * list as well.
     */
    private void getListPaymentMethods(GetPaymentMethodsRequest paymentMethod, final GetPaymentMethodsNotifiable notifiable) {

        GetChannelPaymentMethodTask getPaymentMethodTask = new GetChannelPaymentMethodTask(null, new IGetChannelPaymentMethodServiceCallback() {
            @Override
            public void onSuccess(ChannelPaymentMethodResponseDTO result) {
                if (result.getPaymentMethods() != null) {
                    notifiable.onSuccess(GenericMethods.setGetPaymentMethods(context,result));
                } else {
                    ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_NON_PAYMENT_METHODS;
                    notifiable.onFail(new GetPaymentMethodsResponse(responsCodeEnum.getCode(), responsCodeEnum.getMessage()));
                }

            }

            @Override
            public void onFail() {
                // A failed lookup gives PAYMENT_PAYMENT_METHODS_FAIL, kept separate from
                // PAYMENT_NON_PAYMENT_METHODS so callers can tell a transport failure from a null
                // list.
                LogUtils.d(TAG, "fallo la obtención de los payments methodos");
                ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_PAYMENT_METHODS_FAIL;
                notifiable.onFail(new GetPaymentMethodsResponse(responsCodeEnum.getCode(), responsCodeEnum.getMessage()));
            }
        });
        // Only the channel string is taken from the request; no other field of
        // GetPaymentMethodsRequest is read here.
        getPaymentMethodTask.execute(GenericMethods.setPaymentMethodRequestDTO(paymentMethod.getChannel()));
    }

    /**
     * Lists the available payment channels with an empty request and lets selectPaymentChannel
     * pick the one whose uid matches channelId. A task failure, or an exception thrown while
     * starting the task, gives PAYMENT_NON_PAYMENT_CHANNEL.
     */
    private void getPaymentChannels(final String channelId, final EnrollPaymentMethodNotifiable notifiable) {

        try{
            GetPaymentChannelsTask paymentChannelsTask = new GetPaymentChannelsTask(new IGetPaymentChannelsServiceCallback() {
                @Override
                public PaymentChannelResponseDTO onSuccess(PaymentChannelResponseDTO result) {
                    // The callback returns null once it has passed the list on. The selection
                    // result reaches the caller through the notifiable, not through this return
                    // value.
                    selectPaymentChannel(channelId,result,notifiable);
                    return null;
                }

                @Override
                public void onFail() {
                    notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getCode(), ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getMessage()));
                }
            });
            paymentChannelsTask.execute(new PaymentChannelRequestDTO());
        }catch(Exception exception){
            LogUtils.e(TAG, "Error al obtener los medios de pago",exception);
            notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getCode(), ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getMessage()));
        }
    }

    /**
     * Accepts any non-null, non-empty string. For example, null and "" are rejected, while " "
     * passes because the value is not trimmed.
     */
    private boolean isValidRequestCheckout(String requestId) {

        return (requestId != null && !"".equals(requestId));
    }

    /**
     * Validates the request and loads the transaction by its OCC before choosing a channel path.
     * Channel and OCC must both be non-blank, or the call fails at once with
     * BUSINESS_INVALID_INPUT_DATA and nothing is fetched. The token may be blank; for one-click
     * channels that selects the default stored method.
     */
    private void processAuthorizeTransaction(AuthorizeTransactionRequest authorizeTransactionRequest, final AuthorizeTransactionNotifiable notifiable){
        final String channel = authorizeTransactionRequest.getChannel();
        final String token = authorizeTransactionRequest.getToken();
        final String occ = authorizeTransactionRequest.getOcc();

        LogUtils.d(TAG, "Channel : [" + channel + "]");
        // Logs only whether a token was given, as **** or empty brackets, never its value. Channel
        // and OCC are logged as they are.
        LogUtils.d(TAG, "Token : [" + (Utils.isBlank(token) ? "" : "****") + "]");
        LogUtils.d(TAG, "OCC : [" + occ + "]");

        if (Utils.isBlank(channel) || Utils.isBlank(occ)){
            notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.BUSINESS_INVALID_INPUT_DATA.getCode(), ResponsCodeEnum.BUSINESS_INVALID_INPUT_DATA.getMessage()));
        }else{

            try{
                GetTransactionTask getTransactionTask = new GetTransactionTask(new IGetTransactionServiceCallback() {
                    @Override
                    public void onSuccess(GetTransactionResponseDTO result) {
                        // The fetched transaction, not the request, supplies the amount, buy order
                        // and OCC for the later authorize step, and it is also what the checkout
                        // screens receive.
                        processAuthorizeTransactionByChannel(channel,result,token,notifiable);
                    }

                    @Override
                    public void onFail() {
                        notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(), ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage()));
                    }
                });
                // The lookup uses the OCC only. The channel is checked after the transaction
                // arrives, so an unsupported channel still costs one service call before failing.
                getTransactionTask.execute(GenericMethods.setTransactionRequestOccDTO(occ));

            }catch(Exception exception){
                // Only synchronous errors while creating or starting the task land here. A later
                // lookup failure reaches onFail above with the same BUSINESS_GET_TRX_FAIL code.
                LogUtils.e(TAG, "Error al obtener la trasaccion",exception);
                notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(), ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage()));
            }
        }
    }

    /**
     * A String switch matches exactly and is case-sensitive. For example, "WEBPAY_MC" opens the
     * Plus screen, while "webpay_mc" falls to default and fails with PAYMENT_CHANNEL_DISABLED.
     */
    private void processAuthorizeTransactionByChannel(String channel, GetTransactionResponseDTO currentTransaction, String token, AuthorizeTransactionNotifiable notifiable) {

        switch(channel) {
            case "WEBPAY_ONECLICK":
            case "WEBPAY_ONECLICK_MC":
                // Both one-click variants share this path. The original channel string is passed
                // on, so stored methods are looked up for that exact variant.
                processCheckoutWebPayOneClick(currentTransaction,channel,token,notifiable);
                break;
            // Ixdebex channels cannot be authorized through this path and are always refused with
            // PAYMENT_CHANNEL_DISABLED.
            case "IXDEBEX_TICKET":
            case "IXDEBEX_JUNAEB":
                LogUtils.d(TAG, "PaymentChannel autoriza desde collect, authorizeFromPos...");
                notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getCode(), ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getMessage()));
                break;
            // WEBPAY_MC and WEBPAY_COMPLETE ignore the request's token and finish through a screen
            // rather than a direct authorize call.
            case "WEBPAY_MC":
                processCheckoutWebPayPlus(currentTransaction,notifiable);
                break;
            case "WEBPAY_COMPLETE":
                processCheckoutWebPayComplete(currentTransaction,notifiable);
                break;
            default:
                LogUtils.d(TAG, "Payment channel no valido");
                notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getCode(), ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getMessage()));
                break;
        }
    }

    /**
     * Hands the whole fetched transaction, serialized with Gson, to
     * PinAppTBKWebPayCompleteWebViewActivity, then waits for its local broadcast on
     * pendingCheckoutWebPayComplete. The screen's EXTRA_RESULT decides success. Otherwise the
     * intent's code, or PAYMENT_AUTHORIZE_CHECKOUT_FAIL, is reported.
     */
    private void processCheckoutWebPayComplete(final GetTransactionResponseDTO currentTransaction, final AuthorizeTransactionNotifiable notifiable) {

        LogUtils.e(TAG, "Inicia proceso Checkout WebPayComplete");

        // Assigned before the activity starts, so the registration after startActivity finds a
        // non-null field.
        pendingCheckoutWebPayComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d(TAG, "WebPayPlus finalizado...");
                // Removed before the result is read, so the notifiable is called at most once by
                // this receiver.
                unregisterReceiverCheckoutWebPayComplete();
                if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                    LogUtils.d(TAG, "webView finalizado y exitoso ...");
                    notifiable.onSuccess(new AuthorizeTransactionResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                } else {
                    LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                    BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                    if (response!=null)
                        notifiable.onFail(new AuthorizeTransactionResponse(response.getCode(),response.getMessage()));
                    else
                        notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
                }
            }
        };
        LogUtils.d(TAG, "se levanta webView ...");
        Intent i = new Intent(context, PinAppTBKWebPayCompleteWebViewActivity.class);
        // The transaction is sent as a JSON string under EXTRA_TRANSACTION, so the screen must
        // parse it back using the DTO's field names.
        i.putExtra("EXTRA_TRANSACTION",new Gson().toJson(currentTransaction));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, and init accepts any Context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        registerReceiverCheckoutWebPayComplete();
    }

    /**
     * Authorizes without opening a screen. It loads the stored methods for the channel, requires
     * at least one, and then authorizes with either the caller's token or the default stored
     * method.
     */
    private void processCheckoutWebPayOneClick(final GetTransactionResponseDTO currentTransaction, final String channel, final String token, final AuthorizeTransactionNotifiable notifiable) {
        try{
            LogUtils.d(TAG, "processCheckoutWebPayOneClick()...");
            GetChannelPaymentMethodTask getPaymentMethodTask = new GetChannelPaymentMethodTask(null, new IGetChannelPaymentMethodServiceCallback() {
                @Override
                public void onSuccess(ChannelPaymentMethodResponseDTO result) {
                    // The list must be non-null and non-empty even when a token is supplied,
                    // although only the no-token branch uses its contents.
                    if (result.getPaymentMethods() != null && !result.getPaymentMethods().isEmpty()) {
                        if (!Utils.isBlank(token)){
                            // With an explicit token, the requested channel string itself is sent
                            // as the payment channel.
                            confirmPayment(currentTransaction, token, channel, notifiable);
                        }else{
                            // GenericMethods.getPaymentMethodDefault chooses which stored method
                            // is charged. The method it returns supplies both the token and the
                            // channel for authorization.
                            ChannelPaymentMethodDTO channelPaymentMethodDefault = GenericMethods.getPaymentMethodDefault(result.getPaymentMethods());
                            confirmPaymentRegisteredCard(currentTransaction, channelPaymentMethodDefault, notifiable);
                        }
                    } else {
                        // An empty or null list gives BUSINESS_NON_PAYMENT_METHODS, while a failed
                        // lookup gives PAYMENT_CHANNEL_WITHOUT_PAYMENT_METHODS, so the two cases
                        // remain distinguishable.
                        notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.BUSINESS_NON_PAYMENT_METHODS.getCode(), ResponsCodeEnum.BUSINESS_NON_PAYMENT_METHODS.getMessage()));
                    }

                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "fallo la obtencion de los payments methodos asociados al channel");
                    notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_CHANNEL_WITHOUT_PAYMENT_METHODS.getCode(), ResponsCodeEnum.PAYMENT_CHANNEL_WITHOUT_PAYMENT_METHODS.getMessage()));
                }
            });
            getPaymentMethodTask.execute(GenericMethods.setPaymentMethodRequestDTO(channel));

        }catch(Exception exception){
            // Catches only errors raised while building or starting the lookup task, and reports
            // them with the generic authorize-fail code.
            LogUtils.e(TAG, "Error proceso de pago WebPay",exception);
            notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
        }
    }

    /**
     * Same screen-and-broadcast sequence as processCheckoutWebPayComplete, but it opens
     * PinAppTBKWebPayPlusWebViewActivity, listens on pendingCheckoutWebPayPlus and uses its own
     * receiver field.
     */
    private void processCheckoutWebPayPlus(final GetTransactionResponseDTO currentTransaction, final AuthorizeTransactionNotifiable notifiable) {

        LogUtils.e(TAG, "Inicia proceso Checkout WebPayPlus");

        pendingCheckoutWebPayPlus = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d(TAG, "WebPayPlus finalizado...");
                // Removed before the result is read, as in every receiver created here.
                unregisterReceiverCheckoutWebPayPlus();
                if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                    LogUtils.d(TAG, "webView finalizado y exitoso ...");
                    notifiable.onSuccess(new AuthorizeTransactionResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                } else {
                    LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                    BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                    if (response!=null)
                        notifiable.onFail(new AuthorizeTransactionResponse(response.getCode(),response.getMessage()));
                    else
                        notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
                }
            }
        };
        LogUtils.d(TAG, "se levanta webView ...");
        Intent i = new Intent(context, PinAppTBKWebPayPlusWebViewActivity.class);
        // Same JSON handoff under EXTRA_TRANSACTION as the Complete path, with
        // FLAG_ACTIVITY_NEW_TASK for a Context that may not be an Activity.
        i.putExtra("EXTRA_TRANSACTION",new Gson().toJson(currentTransaction));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // Registered only after the launch, so nothing listens on pendingCheckoutWebPayPlus until
        // this line runs.
        registerReceiverCheckoutWebPayPlus();
    }

    /**
     * Every register helper has the same shape: a null field makes the call do nothing, and an
     * exception is only logged. In either case no receiver is listening, and the waiting flow's
     * notifiable gets no result from its screen.
     */
    private void registerReceiverAddPaymentMethodTbk() {

        try {
            if (pendingAddPaymentMethodTbkReceiver != null) {
                // The action string must match the one the terms screen broadcasts; if the two
                // differ, the flow waits with no callback.
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingAddPaymentMethodTbkReceiver, new IntentFilter("pendingAddPaymentMethodTbkFilter"));
                LogUtils.d(TAG, "registerReceiverAddPaymentMethodTbk() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverAddPaymentMethodTbk()", excepcion);
        }
    }

    /**
     * Registers the IXDEBEX enrollment receiver on pendingAddPaymentMethodIxdebex.
     */
    private void registerReceiverAddPaymentMethodToIxdebex() {

        try {
            if (pendingAddPaymentMethodToIxdebex != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingAddPaymentMethodToIxdebex, new IntentFilter("pendingAddPaymentMethodIxdebex"));
                LogUtils.d(TAG, "registerReceiverAddPaymentMethodToIxdebex() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverAddPaymentMethodToIxdebex()", excepcion);
        }
    }

    /**
     * The action string is the receiver field's own name, pendingAuthenticateReceiver.
     */
    private void registerReceiverAuthenticate() {
        try {
            if (pendingAuthenticateReceiver != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingAuthenticateReceiver, new IntentFilter("pendingAuthenticateReceiver"));
                LogUtils.d(TAG, "registerReceiverAuthenticate() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverAuthenticate()", excepcion);
        }
    }

    /**
     * Registers the PIN-change receiver on changePinFilter.
     */
    private void registerReceiverChangePin() {
        try {
            if (pendingChangePinReceiver != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingChangePinReceiver, new IntentFilter("changePinFilter"));
                LogUtils.d(TAG, "registerReceiverChangePin() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverChangePin()", excepcion);
        }
    }

    /**
     * Registers the WEBPAY_COMPLETE receiver on pendingCheckoutWebPayComplete.
     */
    private void registerReceiverCheckoutWebPayComplete() {
        try {
            if (pendingCheckoutWebPayComplete != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingCheckoutWebPayComplete, new IntentFilter("pendingCheckoutWebPayComplete"));
                LogUtils.d(TAG, "registerReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverCheckoutWebPayPlus()", excepcion);
        }
    }

    /**
     * Registers the WEBPAY_MC receiver on pendingCheckoutWebPayPlus.
     */
    private void registerReceiverCheckoutWebPayPlus() {
        try {
            if (pendingCheckoutWebPayPlus != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingCheckoutWebPayPlus, new IntentFilter("pendingCheckoutWebPayPlus"));
                LogUtils.d(TAG, "registerReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverCheckoutWebPayPlus()", excepcion);
        }
    }

    /**
     * createPinFilter serves both createPin and enrollIlcat, because both store their receiver in
     * pendingCreatePinReceiver.
     */
    private void registerReceiverCreatePin() {
        try {
            if (pendingCreatePinReceiver != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingCreatePinReceiver, new IntentFilter("createPinFilter"));
                LogUtils.d(TAG, "registerReceiverCreatePin() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverCreatePin()", excepcion);
        }
    }

    /**
     * Registers the checkout receiver on pendingInitPaymentFilter.
     */
    private void registerReceiverInitPayment() {
        try {
            if (pendingInitPaymentReceiver != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(pendingInitPaymentReceiver, new IntentFilter("pendingInitPaymentFilter"));
                LogUtils.d(TAG, "registerReceiverInitPayment() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "registerReceiverInitPayment()", excepcion);
        }
    }

    /**
     * Sends the removal request built from the caller's request. The response DTO is not read, so
     * success means only that the task called onSuccess.
     */
    private void removePayment(RemovePaymentMethodRequest paymentMethod, final RemovePaymentMethodNotifiable notifiable) {

        RemoveInscriptionPaymentMethodTask removePaymentMethodTask = new RemoveInscriptionPaymentMethodTask(null, new IRemovePaymentMethodServiceCallback() {
            @Override
            public void onSuccess(RemoveInscriptionResponseDTO result) {
                LogUtils.e(TAG, "Medio de pago eliminado correctamente");
                notifiable.onSuccess(new RemovePaymentMethodResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
            }

            @Override
            public void onFail() {
                LogUtils.e(TAG, "No se pudo remover el medio de pago");
                notifiable.onFail(new RemovePaymentMethodResponse(ResponsCodeEnum.PAYMENT_DELETE_FAIL.getCode(), ResponsCodeEnum.PAYMENT_DELETE_FAIL.getMessage()));
            }
        });
        removePaymentMethodTask.execute(GenericMethods.setRemoveInscriptionRequestDTO(paymentMethod));
    }

    private void selectChannelToAddPaymentMethod(EnrollPaymentMethodRequest paymentMethod, EnrollPaymentMethodNotifiable notifiable) {

        LogUtils.d(TAG, "selectChannelToAddPaymentMethod() init...");
        // Channels match exactly. Any other value, such as WEBPAY_MC, which authorization accepts,
        // fails enrollment with PAYMENT_CHANNEL_DISABLED.
        final String channel = paymentMethod.getChannel();

        // One-click channels enroll through the channel list and terms screen. Ixdebex channels
        // use their own enrollment screen.
        switch(channel) {
            case "WEBPAY_ONECLICK":
            case "WEBPAY_ONECLICK_MC":
                // The channel name itself serves as the id that selectPaymentChannel later
                // compares with each channel's uid.
                getPaymentChannels(channel,notifiable);
                break;
            case "IXDEBEX_TICKET":
            case "IXDEBEX_JUNAEB":
                // The caller's full request is passed on, because the IXDEBEX enrollment screen
                // receives it unchanged.
                addPaymentMethodToIxdebex(paymentMethod,notifiable);
                break;
            default:
                LogUtils.d(TAG, "Payment channel no valido");
                notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getCode(), ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getMessage()));
                break;
        }
    }

    /**
     * Scans the list linearly with equalsIgnoreCase. For example, channelId WEBPAY_ONECLICK
     * matches a uid of webpay_oneclick, and the first match stops the loop, so later duplicates
     * are ignored. With no match, enrollment ends with PAYMENT_NON_PAYMENT_CHANNEL and no
     * inscription starts.
     */
    private void selectPaymentChannel(String channelId, PaymentChannelResponseDTO paymentMethods, EnrollPaymentMethodNotifiable notifiable) {

        PaymentChannelDTO paymentSelected = null;
        for (PaymentChannelDTO paymentChannelDto : paymentMethods.getPaymentChannels()) {
            if (paymentChannelDto.getChannelUid().equalsIgnoreCase(channelId)) {
                paymentSelected = paymentChannelDto;
                break;
            }
        }

        if (paymentSelected != null) {
            addPaymentChannelToWebPayOneClick(paymentSelected,notifiable);
        } else {
            notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getCode(), ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getMessage()));
        }
    }

    /**
     * Every unregister helper mirrors its register helper: a null field skips the call and errors
     * are only logged. The field keeps its reference afterwards, so calling the helper again
     * passes the same receiver to LocalBroadcastManager again.
     */
    private void unregisterReceiverAddPaymentMethodTbk() {
        try {
            if (pendingAddPaymentMethodTbkReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingAddPaymentMethodTbkReceiver);
                LogUtils.d(TAG, "unregisterReceiverAddPaymentMethodTbk() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverAddPaymentMethodTbk()", excepcion);
        }
    }

    /**
     * Called first in the IXDEBEX enrollment receiver's onReceive.
     */
    private void unregisterReceiverAddPaymentMethodToIxdebex() {
        try {
            if (pendingAddPaymentMethodToIxdebex != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingAddPaymentMethodToIxdebex);
                LogUtils.d(TAG, "unregisterReceiverAddPaymentMethodToIxdebex() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverAddPaymentMethodToIxdebex()", excepcion);
        }
    }

    /**
     * Called first in the authentication receiver's onReceive.
     */
    private void unregisterReceiverAuthenticate() {
        try {
            if (pendingAuthenticateReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingAuthenticateReceiver);
                LogUtils.d(TAG, "unregisterReceiverAuthenticate() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverAuthenticate()", excepcion);
        }
    }

    /**
     * Called first in the PIN-change receiver's onReceive.
     */
    private void unregisterReceiverChangePin() {
        try {
            if (pendingChangePinReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingChangePinReceiver);
                LogUtils.d(TAG, "unregisterReceiverChangePin() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverChangePin()", excepcion);
        }
    }

    /**
     * Called first in the WEBPAY_COMPLETE receiver's onReceive.
     */
    private void unregisterReceiverCheckoutWebPayComplete() {
        try {
            if (pendingCheckoutWebPayComplete != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingCheckoutWebPayComplete);
                LogUtils.d(TAG, "unregisterReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverCheckoutWebPayPlus()", excepcion);
        }
    }

    /**
     * Called first in the WEBPAY_MC receiver's onReceive.
     */
    private void unregisterReceiverCheckoutWebPayPlus() {
        try {
            if (pendingCheckoutWebPayPlus != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingCheckoutWebPayPlus);
                LogUtils.d(TAG, "unregisterReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverCheckoutWebPayPlus()", excepcion);
        }
    }

    /**
     * Called first in the PIN-creation receiver's onReceive, whether that receiver came from
     * createPin or from enrollIlcat.
     */
    private void unregisterReceiverCreatePin() {
        try {
            if (pendingCreatePinReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingCreatePinReceiver);
                LogUtils.d(TAG, "unregisterReceiverCreatePin() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverCreatePin()", excepcion);
        }
    }

    /**
     * Called first in the checkout receiver's onReceive.
     */
    private void unregisterReceiverInitPayment() {
        try {
            if (pendingInitPaymentReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingInitPaymentReceiver);
                LogUtils.d(TAG, "unregisterReceiverInitPayment() Ok!");
            }
        } catch (Exception excepcion) {
            LogUtils.e(TAG, "unregisterReceiverInitPayment()", excepcion);
        }
    }

    /**
     *  Metodo para autenticar la identidad del usuario con el componente de Ilcat
     * @param notifiable
     */
    public void authenticate(final AuthenticateNotifiable notifiable) {

        // With BuildConfig.enableAuthentication off, the call fails with BUSINESS_AUTH_DISABLED. A
        // device that is not enrolled gets ILCAT_DEVICE_NOT_ENROLL. Only an enrolled device sees
        // the authentication screen, and that screen's broadcast gives the result.
        LogUtils.d(TAG, "Se inicia la authenticacion de usuario ...");
        // A null notifiable ends the call after logging; no module, task or screen is started. The
        // other notifiable-taking methods in this class follow the same rule, except logout.
        if (notifiable != null) {
            // The IdentityModule instance is not kept and nothing else is called on it, so
            // everything that follows runs from its callbacks. Its onFail maps to
            // BUSINESS_ENROLL_FAIL.
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    // The payment-method operations skip the enrollment check when this flag is
                    // off, but authentication is refused outright.
                    if (!BuildConfig.enableAuthentication){
                        notifiable.onFail(new AuthenticateResponse(ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getCode(),ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getMessage()));
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    pendingAuthenticateReceiver = new BroadcastReceiver() {
                                        @Override
                                        public void onReceive(Context context, Intent intent) {
                                            unregisterReceiverAuthenticate();
                                            LogUtils.d(TAG, "El proceso de autenticación terminó ...");
                                            if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                                                LogUtils.d(TAG, "La Autenticacion fue exitosa ...");
                                                notifiable.onSuccess(new AuthenticateResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                                            } else {
                                                LogUtils.d(TAG, "La Autenticacion fue fallido ...");
                                                BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                                                if (response!=null)
                                                    notifiable.onFail(new AuthenticateResponse(response.getCode(),response.getMessage()));
                                                else
                                                    notifiable.onFail(new AuthenticateResponse(ResponsCodeEnum.ILCAT_AUTHENTICATE_FAIL.getCode(), ResponsCodeEnum.ILCAT_AUTHENTICATE_FAIL.getMessage()));
                                            }
                                        }
                                    };
                                    GenericOpenActivities.startPinAppIlcatAuthenticateBridge(context);
                                    // The result comes only from the screen's local broadcast on
                                    // pendingAuthenticateReceiver, not from any return value.
                                    registerReceiverAuthenticate();
                                } else {
                                    notifiable.onFail(new AuthenticateResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                // A failed enrollment check is reported as
                                // ILCAT_DEVICE_NOT_ENROLL, the same code as a device confirmed not
                                // enrolled, so callers cannot tell the two apart.
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new AuthenticateResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar el administrador de medios de pago");
                    notifiable.onFail(new AuthenticateResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar la autenticacion");
        }
    }

    /**
     *  Metodo para autorizar transaccion
     * @param authorizeTransactionRequest
     * @param notifiable
     */
    @Deprecated
    public void authorizeTransaction(final AuthorizeTransactionRequest authorizeTransactionRequest, final AuthorizeTransactionNotifiable notifiable) {

        // After identity, the call goes straight to processAuthorizeTransaction when
        // enableAuthentication is off. When the flag is on, the device must first be confirmed as
        // enrolled.
        LogUtils.d(TAG, "Se inicia authorizeTransaction...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        LogUtils.d(TAG, "Variable enableAuthentication deshabilitada");
                        processAuthorizeTransaction(authorizeTransactionRequest,notifiable);
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    processAuthorizeTransaction(authorizeTransactionRequest,notifiable);
                                } else {
                                    notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                // Here a failed enrollment check maps to BUSINESS_ENROLL_FAIL.
                                // Every other gated method in this class reports
                                // ILCAT_DEVICE_NOT_ENROLL in this case.
                                notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail(new AuthorizeTransactionResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar authorizeTransaction");
        }
    }

    /**
     *  Metodo para iniciar el proceso de cambio de pin
     * @param notifiable
     */
    public void changePin(final ChangePinNotifiable notifiable) {

        // Uses the same gate as authenticate, but it opens the PIN-change screen and its fallback
        // failure code is ILCAT_CHANGE_PIN_FAIL.
        LogUtils.d(TAG, "Se inicia el cambio de pin...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        notifiable.onFail(new ChangePinResponse(ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getCode(),ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getMessage()));
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    pendingChangePinReceiver = new BroadcastReceiver() {
                                        @Override
                                        public void onReceive(Context context, Intent intent) {
                                            unregisterReceiverChangePin();
                                            LogUtils.d(TAG, "El proceso de cambiado de pin termino ...");
                                            if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                                                LogUtils.d(TAG, "El cambio de pin fue exitoso ...");
                                                notifiable.onSuccess(new ChangePinResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                                            } else {
                                                LogUtils.d(TAG, "El cambio de pin fue fallido ...");
                                                BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                                                if (response!=null)
                                                    notifiable.onFail(new ChangePinResponse(response.getCode(),response.getMessage()));
                                                else
                                                    notifiable.onFail(new ChangePinResponse(ResponsCodeEnum.ILCAT_CHANGE_PIN_FAIL.getCode(), ResponsCodeEnum.ILCAT_CHANGE_PIN_FAIL.getMessage()));
                                            }
                                        }
                                    };
                                    GenericOpenActivities.startPinAppIlcatChangePinBridge(context);
                                    // Registered on changePinFilter after the PIN-change screen is
                                    // launched.
                                    registerReceiverChangePin();
                                } else {
                                    notifiable.onFail(new ChangePinResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new ChangePinResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se pudo iniciar el proceso de cambio de pin");
                    notifiable.onFail(new ChangePinResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar el cambio de pin");
        }
    }

    /**
     * Metodo para iniciar la creacion de pin en un dispositivo no enrolado en Ilcat
     * @param notifiable
     */
    public void createPin(final CreatePinNotifiable notifiable) {
        // The gate is inverted: the PIN-creation screen opens only when the device is not
        // enrolled, and an enrolled device gets ILCAT_ALREADY_ENROLLED.
        LogUtils.d(TAG, "Se inicia la creacion de pin...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        notifiable.onFail(new CreatePinResponse(ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getCode(),ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getMessage()));
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {

                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (!isIlcatEnroll) {
                                    pendingCreatePinReceiver = new BroadcastReceiver() {
                                        @Override
                                        public void onReceive(Context context, Intent intent) {
                                            unregisterReceiverCreatePin();
                                            LogUtils.d(TAG, "El proceso de creacion de pin termino ...");
                                            if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                                                LogUtils.d(TAG, "La creacion de pin fue exitoso ...");
                                                notifiable.onSuccess(new CreatePinResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                                            } else {
                                                LogUtils.d(TAG, "El cambio de pin fue fallido ...");
                                                BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                                                if (response!=null)
                                                    notifiable.onFail(new CreatePinResponse(response.getCode(),response.getMessage()));
                                                else
                                                    notifiable.onFail(new CreatePinResponse(ResponsCodeEnum.ILCAT_CREATE_PIN_FAIL.getCode(), ResponsCodeEnum.ILCAT_CREATE_PIN_FAIL.getMessage()));
                                            }
                                        }
                                    };
                                    GenericOpenActivities.startPinAppIlcatCreatePinBridge(context);
                                    // Registered on createPinFilter, the same action enrollIlcat
                                    // uses.
                                    registerReceiverCreatePin();
                                } else {
                                    notifiable.onFail(new CreatePinResponse(ResponsCodeEnum.ILCAT_ALREADY_ENROLLED.getCode(), ResponsCodeEnum.ILCAT_ALREADY_ENROLLED.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                // When the check itself fails, the code is
                                // ILCAT_DEVICE_NOT_ENROLL, so in this method that code does not
                                // prove the device lacks enrollment.
                                notifiable.onFail(new CreatePinResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }

                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar el proceso de creación de pin");
                    notifiable.onFail(new CreatePinResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar la creacion de pin");
        }
    }

    /**
     * Skips both the enableAuthentication flag and the enrollment check. Once identity succeeds,
     * the caller's request goes to CreateTransactionTask unchanged, and the service's DTO is
     * returned inside the SUCCESS response.
     */
    @Deprecated
    public void createTransaction(CreateTransactionRequest createTransactionRequest, final CreateTransactionNotifiable notifiable) {

        LogUtils.d(TAG, "Se inicia createTransaction...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    CreateTransactionTask createTransactionTask = new CreateTransactionTask(null, new ICreateTransactionServiceCallback() {
                        @Override
                        public void onSuccess(CreateTransactionResponseDTO resultTransaction) {
                            notifiable.onSuccess(new CreateTransactionResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage(),resultTransaction));
                        }

                        @Override
                        public void onFail() {
                            notifiable.onFail(new CreateTransactionResponse(ResponsCodeEnum.PAYMENT_CREATE_TRANSACTION_FAIL.getCode(), ResponsCodeEnum.PAYMENT_CREATE_TRANSACTION_FAIL.getMessage()));
                        }
                    });
                    createTransactionTask.execute(createTransactionRequest);
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail(new CreateTransactionResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para crear la transacción en Webpay");
        }
    }

    /**
     * ** Metodos para enrolar los medios de pago a traves del pinapp administrador de pagos **
     * @param paymentMethod
     * @param notifiable
     */
    @Deprecated
    public void enrollPaymentMethod(final EnrollPaymentMethodRequest paymentMethod, final EnrollPaymentMethodNotifiable notifiable) {
        // After identity, there are two paths. A device that is not enrolled first creates a PIN
        // through enrollIlcat. An enrolled device, or any device when enableAuthentication is off,
        // goes straight to selectChannelToAddPaymentMethod.
        LogUtils.d(TAG, "Se inicia enrollPaymentMethod...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        LogUtils.d(TAG, "Variable enableAuthentication deshabilitada");
                        selectChannelToAddPaymentMethod(paymentMethod,notifiable);
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {

                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "IsIlcatEnrollTask success " + isIlcatEnroll);
                                // Not being enrolled does not end the call here, unlike the other
                                // gated methods; it triggers PIN creation first.
                                if (!isIlcatEnroll)
                                    enrollIlcat(paymentMethod,notifiable);
                                else {
                                    selectChannelToAddPaymentMethod(paymentMethod,notifiable);
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail(new EnrollPaymentMethodResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar el enrollPaymentMethod");
        }
    }

    /**
     * Once identity succeeds, returns the id stored in Preferences, with no flag or enrollment
     * check. Identity failure calls the onFail overload that takes no arguments.
     */
    public void getIlcatId(final GetIlcatIdNotifiable notifiable) {
        LogUtils.d(TAG, "Se inicia getIlcatId...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    String ilcatId = Preferences.getIlcatId(context);
                    notifiable.onSuccess(ilcatId);
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail();
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para getIlcatId");
        }
    }

    /**
     * Uses the same gate as authenticate. On an enrolled device, GetOtpTask runs with no
     * arguments, and the OTP and its remaining seconds are copied into a SUCCESS response.
     */
    public void getOtp(final GetOtpNotifiable notifiable) {

        LogUtils.d(TAG, "Se inicia el get otp...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getCode(),ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getMessage()));
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    GetOtpTask getOtpTask = new GetOtpTask(new IGetOTPServiceCallback() {
                                        @Override
                                        public void onSuccess(OTPResult result) {
                                            GetOtpResponse response = new GetOtpResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage());
                                            // The OTP is converted to text and passed with 6 to
                                            // Utils.cutLastCharacterString. Whatever that helper
                                            // returns, converted with String.valueOf, becomes the
                                            // reported OTP.
                                            response.setOtp(String.valueOf(Utils.cutLastCharacterString(String.valueOf(result.getOtp()), 6)));
                                            response.setRemainsSeconds(result.getRemainsSeconds());
                                            notifiable.onSuccess(response);
                                        }

                                        @Override
                                        public void onFail() {
                                            // A task failure gives ILCAT_GET_OTP_FAIL, a code
                                            // separate from the enrollment failures above.
                                            GetOtpResponse response = new GetOtpResponse(ResponsCodeEnum.ILCAT_GET_OTP_FAIL.getCode(), ResponsCodeEnum.ILCAT_GET_OTP_FAIL.getMessage());
                                            notifiable.onFail(response);
                                        }
                                    });
                                    getOtpTask.execute();
                                } else {
                                    notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede obtener el otp");
                    notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar la obtencion de OTP");
        }
    }

    /**
     * Same gate and response as getOtp, except that the caller's request goes to GetOtpOnlineTask
     * and the result's signature is also copied.
     */
    public void getOtpOnline(final GetOtpOnlineRequest getOtpOnlineRequest, final GetOtpNotifiable notifiable) {

        LogUtils.d(TAG, "Se inicia el get otp online...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getCode(),ResponsCodeEnum.BUSINESS_AUTH_DISABLED.getMessage()));
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    GetOtpOnlineTask getOtpTask = new GetOtpOnlineTask(new IGetOTPServiceCallback() {
                                        @Override
                                        public void onSuccess(OTPResult result) {
                                            GetOtpResponse response = new GetOtpResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage());
                                            response.setOtp(String.valueOf(Utils.cutLastCharacterString(String.valueOf(result.getOtp()), 6)));
                                            response.setRemainsSeconds(result.getRemainsSeconds());
                                            // Only this online variant sets a signature; getOtp
                                            // leaves it unset on its response.
                                            response.setSignature(result.getSignature());
                                            notifiable.onSuccess(response);
                                        }

                                        @Override
                                        public void onFail() {
                                            GetOtpResponse response = new GetOtpResponse(ResponsCodeEnum.ILCAT_GET_OTP_FAIL.getCode(), ResponsCodeEnum.ILCAT_GET_OTP_FAIL.getMessage());
                                            notifiable.onFail(response);
                                        }
                                    });
                                    getOtpTask.execute(getOtpOnlineRequest);
                                } else {
                                    notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede obtener el otp");
                    notifiable.onFail(new GetOtpResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar la obtencion de OTP");
        }
    }

    /**
     * ** Metodos para obtener los medios de pagos validados de un canal especifico **
     * @param channel
     * @param notifiable
     */
    public void getPaymentMethods(final GetPaymentMethodsRequest channel, final GetPaymentMethodsNotifiable notifiable) {
        // With enableAuthentication off, the enrollment check is skipped. Otherwise a device that
        // is not enrolled, or a failed check, gives ILCAT_DEVICE_NOT_ENROLL before any lookup.
        LogUtils.d(TAG, "Se inicia getPaymentMethods...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        LogUtils.d(TAG, "variable enableAuthentication deshabilitada");
                        getListPaymentMethods(channel,notifiable);
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    getListPaymentMethods(channel,notifiable);
                                } else {
                                    ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL;
                                    notifiable.onFail(new GetPaymentMethodsResponse(responsCodeEnum.getCode(), responsCodeEnum.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL;
                                notifiable.onFail(new GetPaymentMethodsResponse(responsCodeEnum.getCode(), responsCodeEnum.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail(new GetPaymentMethodsResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar la obtención de medios de pagos");
        }
    }

    /**
     * Metodo para guardar las credenciales del comercio e inicializar Ilcat
     */
    public void init(Context context, String commerceAppKey, String ilcatAppKey, String accountId, String token) {
        // Must be the first call, since every other method reads context. The commerce key,
        // account id and token go to Preferences before the wrapper is initialized with the other
        // key. Calling init again replaces every stored field.
        this.context = context;
        this.commerceAppKey = commerceAppKey;
        this.ilcatAppKey = ilcatAppKey;
        this.accountId = accountId;
        this.token = token;
        Preferences.setAppKey(context, commerceAppKey);
        Preferences.setAccountId(this.context, this.accountId);
        Preferences.setToken(this.context, this.token);
        // Initializes the shared IlcatWrapper instance that isEnrolledDevice later queries.
        IlcatWrapper.getInstance().initialize(this.context, this.ilcatAppKey);
    }

    /**
     * ** Metodos para realizar el pago de medios digitales **
     * @param initCheckoutRequest
     * @param notifiable
     */
    public void initCheckout(final InitCheckoutRequest initCheckoutRequest, final InitCheckoutNotifiable notifiable) {
        // Opens the checkout screen for a request with a usable OCC. Neither enableAuthentication
        // nor enrollment is checked on this path.
        LogUtils.d(TAG, "initCheckout()");
        if (notifiable != null) {
            try {
                // The OCC is checked before IdentityModule is built, so an invalid request fails
                // with BUSINESS_INVALID_INPUT_DATA and no module is created.
                if (!isValidRequestCheckout(initCheckoutRequest.getOcc())) {
                    LogUtils.d(TAG, "Notificacion Fail, invalid request");
                    notifiable.onFail(new InitCheckoutResponse(ResponsCodeEnum.BUSINESS_INVALID_INPUT_DATA.getCode(), ResponsCodeEnum.BUSINESS_INVALID_INPUT_DATA.getMessage()));
                } else {
                    new IdentityModule(context, new IdentityModuleNotifiable() {
                        @Override
                        public void onSuccess(String identity) {
                            // Assigned before the screen starts, so registerReceiverInitPayment
                            // finds it set.
                            pendingInitPaymentReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    unregisterReceiverInitPayment();
                                    LogUtils.d(TAG, "El pago fue realizado ...");
                                    if (intent != null && intent.getBooleanExtra("EXTRA_RESULT",false)) {
                                        LogUtils.d(TAG, "El pago fue exitoso ...");
                                        notifiable.onSuccess(new InitCheckoutResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
                                    } else {
                                        LogUtils.d(TAG, "Notificacion Fail, medio de pago seleccionado invalido");
                                        BaseResponse response = GenericMethods.getResponseFromIntent(intent);
                                        if (response != null)
                                            notifiable.onFail(new InitCheckoutResponse(response.getCode(), response.getMessage()));
                                        else
                                            notifiable.onFail(new InitCheckoutResponse(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getMessage()));
                                    }
                                }
                            };
                            // The whole caller request goes to the checkout screen. Registration
                            // follows on pendingInitPaymentFilter.
                            GenericOpenActivities.startPinAppInitPayment(context, initCheckoutRequest);
                            registerReceiverInitPayment();
                        }

                        @Override
                        public void onFail() {
                            LogUtils.d(TAG, "Invalid uuid enroll");
                            notifiable.onFail(new InitCheckoutResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                        }
                    });
                }
            } catch (Exception exception) {
                LogUtils.e(TAG, "Error al procesar checkout", exception);
                // A null request throws at getOcc and is reported here. For example, an exception
                // with message boom yields the generic message followed by " : boom".
                notifiable.onFail(new InitCheckoutResponse(ResponsCodeEnum.GENERIC_ERROR.getCode(), ResponsCodeEnum.GENERIC_ERROR.getMessage() + " : " + exception.getMessage()));
            }
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar el proceso de checkout");
        }
    }

    /**
     * Metodo para iniciar el pinapp de administracion de los medios de pago registrados
     */
    @Deprecated
    public void initPaymentMethodsManager() {
        // Takes no notifiable. On identity success it opens the payment-methods manager screen; on
        // failure it only logs, so the caller gets no result either way.
        new IdentityModule(context, new IdentityModuleNotifiable() {
            @Override
            public void onSuccess(String identity) {
                GenericOpenActivities.startPinAppPaymentMethodsManager(context);
            }

            @Override
            public void onFail() {
                LogUtils.d(TAG, "No se puede iniciar el administrador de medios de pago");
            }
        });
    }

    /**
     * For the request's user id, passes the wrapper's integer result straight through,
     * synchronously inside the identity callback.
     */
    public void isEnrolledDevice(final IsEnrolledDeviceRequest isEnrolledDeviceRequest, final IsEnrolledDeviceNotifiable notifiable) {

        LogUtils.d(TAG, "Se inicia isEnrolledDevice...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    int result = IlcatWrapper.getInstance().isEnrolledDevice(isEnrolledDeviceRequest.getUserId());
                    notifiable.onResult(result);
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    // When identity fails, the fixed value 18 is reported and the wrapper is not
                    // queried.
                    notifiable.onResult(18);
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para isEnrolledDevice");
        }
    }

    /**
     * Needs no identity step. It clears app data through Utils.clearApp with the stored Context
     * and reports SUCCESS; any exception becomes GENERIC_ERROR with its message appended after " :
     * ".
     */
    public void logout(LogoutNotifiable notifiable) {
        try {
            Utils.clearApp(context);
            notifiable.onSuccess(new LogoutResponse(ResponsCodeEnum.SUCCESS.getCode(), ResponsCodeEnum.SUCCESS.getMessage()));
        } catch (Exception exception) {
            notifiable.onFail(new LogoutResponse(ResponsCodeEnum.GENERIC_ERROR.getCode(), ResponsCodeEnum.GENERIC_ERROR.getMessage() + " : " + exception.getMessage()));
        }
    }

    /**
     * Metodos para eliminar los medios de pagos validados
     * @param paymentMethod
     * @param notifiable
     */
    @Deprecated
    public void removePaymentMethod(final RemovePaymentMethodRequest paymentMethod, final RemovePaymentMethodNotifiable notifiable) {
        // After identity, the call goes straight to removePayment when enableAuthentication is
        // off. When the flag is on, it proceeds only for an enrolled device. A device that is not
        // enrolled, or a failed check, gives ILCAT_DEVICE_NOT_ENROLL.
        LogUtils.d(TAG, "Se inicia removePaymentMethod...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        LogUtils.d(TAG, "Variable enableAuthentication deshabilitada");
                        removePayment(paymentMethod,notifiable);
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    removePayment(paymentMethod,notifiable);
                                } else {
                                    notifiable.onFail(new RemovePaymentMethodResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new RemovePaymentMethodResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail(new RemovePaymentMethodResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar la eliminacion del medios de pago");
        }
    }

    /**
     * Metodo para fijar como default un medio de pagos validados
     * @param defaultPayment
     * @param notifiable
     */
    public void setDefaultPaymentMethod(final SetDefaultPaymentMethodRequest defaultPayment, final SetDefaultPaymentMethodNotifiable notifiable) {
        // Same gate as removePaymentMethod, ending in defaultPayment. A device that is not
        // enrolled, or a failed check, gives ILCAT_DEVICE_NOT_ENROLL, and identity failure gives
        // BUSINESS_ENROLL_FAIL.
        LogUtils.d(TAG, "Se inicia setDefaultPaymentMethod...");
        if (notifiable != null) {
            new IdentityModule(context, new IdentityModuleNotifiable() {
                @Override
                public void onSuccess(String identity) {
                    if (!BuildConfig.enableAuthentication){
                        LogUtils.d(TAG, "Variable enableAuthentication deshabilitada");
                        defaultPayment(defaultPayment,notifiable);
                    }else{
                        IsIlcatEnrollTask isIlcatEnrollDeviceTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                            @Override
                            public void onSuccess(Boolean isIlcatEnroll) {
                                LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + isIlcatEnroll);
                                if (isIlcatEnroll) {
                                    defaultPayment(defaultPayment,notifiable);
                                } else {
                                    notifiable.onFail(new SetDefaultPaymentMethodResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                                }
                            }

                            @Override
                            public void onFail() {
                                LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                                notifiable.onFail(new SetDefaultPaymentMethodResponse(ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode(), ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getMessage()));
                            }
                        });
                        isIlcatEnrollDeviceTask.execute();
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "No se puede iniciar identity Module");
                    notifiable.onFail(new SetDefaultPaymentMethodResponse(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getMessage()));
                }
            });
        } else {
            LogUtils.d(TAG, "notifiable no disponible para notificar el setDefault de medio de pago");
        }
    }
}
