/*
 * Runs one checkout screen from start to end. On construction it decodes the checkout request from
 * the launching intent, fetches the transaction, shows its amount and product, then loads the
 * payment channels into the spinner. On checkout it may first check device enrollment, then
 * branches on the channel UID: two channel UIDs open a web-view activity, and the one-click UIDs
 * list the stored methods, enroll one when there are none, and open a confirmation activity. Each
 * hand-off to another activity pairs with a local broadcast receiver that is registered after
 * startActivity and unregisters itself on its first delivery. Every path ends in sendIntentFinish,
 * which broadcasts the result and finishes the activity.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_request.EnrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_request.RenewKeyRequest;
import cl.calbemex.mobile.checkout.BuildConfig;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.adapters.PaymentChannelAdapter;
import cl.calbemex.mobile.checkout.dto.BaseResponse;
import cl.calbemex.mobile.checkout.dto.BusinessData;
import cl.calbemex.mobile.checkout.dto.InitCheckoutRequest;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IGetChannelPaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetPaymentChannelsServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetTransactionServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IIsIlcatEnrollDeviceServiceCallback;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.mobile.checkout.tasks.GetChannelPaymentMethodTask;
import cl.calbemex.mobile.checkout.tasks.GetPaymentChannelsTask;
import cl.calbemex.mobile.checkout.tasks.GetTransactionTask;
import cl.calbemex.mobile.checkout.tasks.InitInscriptionTask;
import cl.calbemex.mobile.checkout.tasks.IsIlcatEnrollTask;
import cl.calbemex.mobile.checkout.utils.Constants;
import cl.calbemex.mobile.checkout.utils.GenericMethods;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Holds no views of its own; it reads and writes the activity's public fields (text views, image
 * view, spinner, adapter, checkout button) and uses the activity as the Context for tasks, toasts
 * and LocalBroadcastManager.
 */
public class PinAppInitPaymentDelegate {

    private static final String TAG = "PinAppInitPaymentDelegate";

    public static int REQUEST_WEB_VIEW = 2;

    private PinAppInitPaymentActivity view;
    private InitCheckoutRequest initCheckoutRequest;
    /**
     * Set only when the transaction fetch returns a non-null response. While it is null,
     * processCheckout finishes with BUSINESS_GET_TRX_FAIL instead of paying.
     */
    private GetTransactionResponseDTO currentTransaction;
    /**
     * Read by processCheckout, selectProcessByPaymentChannel and the one-click and confirmation
     * steps. While it is null, the checkout click shows the invalid-method toast and starts
     * nothing.
     */
    private PaymentChannelDTO paymentChannelSelected;
    /**
     * Each receiver field is assigned just before its activity is launched, and its
     * register/unregister pair acts only on the instance stored here, so a new flow replaces the
     * previous instance.
     */
    private BroadcastReceiver pendingAddPaymentMethodTbkReceiver;
    private BroadcastReceiver pendingCheckoutWebPayPlus;
    private BroadcastReceiver pendingCheckoutWebPayComplete;
    private BroadcastReceiver pendingConfirmPaymentReceiver;

    /**
     * The activity must already carry its intent and have its views bound, because init reads the
     * intent and starts the transaction fetch, whose callbacks write into those views.
     */
    public PinAppInitPaymentDelegate(PinAppInitPaymentActivity view) {
        this.view = view;
        init();
    }

    private void init() {
        // The extra holds the request as JSON. If it is absent, Gson returns null for a null
        // string, and the getOcc call below throws out of the constructor.
        String jsonString = view.getIntent().getStringExtra("EXTRA_REQUEST");
        Gson gson = new Gson();
        initCheckoutRequest = gson.fromJson(jsonString, InitCheckoutRequest.class);
        LogUtils.d(TAG, "Log utils... Occ de la trx " + initCheckoutRequest.getOcc());
        getTransaction();
    }

    private void getTransaction() {
        try {
            // This loading indicator stays up through both fetches. It is hidden in
            // showPaymentChannelsData on success, or in sendIntentFinish on any failure.
            view.showLoading();
            // On success the chain continues to showTransactionData. A failure closes the screen
            // with BUSINESS_GET_TRX_FAIL, the same code used for a null response or a thrown
            // exception.
            GetTransactionTask getTransactionTask = new GetTransactionTask(new IGetTransactionServiceCallback() {
                @Override
                public void onSuccess(GetTransactionResponseDTO response) {
                    showTransactionData(response);
                }

                @Override
                public void onFail() {
                    notifyFinishOperation(false,
                            ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(),
                            ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage());
                }
            });
            GetTransactionRequestDTO getTransactionRequestDTO = GenericMethods
                    .setTransactionRequestDTO(initCheckoutRequest);
            getTransactionTask.execute(getTransactionRequestDTO);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error al obtener la trasaccion", e);
            notifyFinishOperation(false,
                    ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(),
                    ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage());
        }
    }

    private void showTransactionData(GetTransactionResponseDTO response) {
        // A null response is treated exactly like a failed fetch.
        if (response != null) {
            currentTransaction = response;
            try {
                // longValue drops any fractional part before formatting, so an amount of 1500.75
                // is shown as 1500. A null amount throws here, and the catch below ends the screen
                // with BUSINESS_GET_TRX_FAIL.
                view.tvAmountTransaction.setText(view.getString(R.string.pinapp_desc_amount, Utils.formatCurrency(response.getAmount().longValue())));
                BusinessData businessDataDTO = response.getBusinessData();
                if (businessDataDTO != null) {
                    // An empty product name leaves the layout's default description. Unlike the
                    // image path below, the name is not trimmed, so a name of only spaces is still
                    // shown.
                    if (businessDataDTO.getProductName() != null && !"".equalsIgnoreCase(businessDataDTO.getProductName())) {
                        view.tvDescTransaction.setText(businessDataDTO.getProductName());
                    }
                    // The path is trimmed before the empty check, so a path of only spaces does
                    // not trigger an image load.
                    if (businessDataDTO.getProductImagePath() != null && !"".equalsIgnoreCase(businessDataDTO.getProductImagePath().trim())) {
                        view.loadImage(businessDataDTO.getProductImagePath(), view.ivProductImage);
                    }
                }
                // Channels are requested only after currentTransaction is stored, so the spinner
                // cannot be filled before a transaction exists.
                getPaymentChannels();
            } catch (Exception e) {
                LogUtils.e(TAG, "Error obteniendo businessData", e);
                notifyFinishOperation(false,
                        ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(),
                        ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage());
            }
        } else {
            LogUtils.d(TAG, "Response transaction nulo");
            notifyFinishOperation(false,
                    ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(),
                    ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage());
        }
    }

    private void getPaymentChannels() {
        try {
            GetPaymentChannelsTask task = new GetPaymentChannelsTask(view, new IGetPaymentChannelsServiceCallback() {
                @Override
                public PaymentChannelResponseDTO onSuccess(PaymentChannelResponseDTO response) {
                    showPaymentChannelsData(response);
                    return null;
                }

                @Override
                public void onFail() {
                    notifyFinishOperation(false,
                            ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getCode(),
                            ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getMessage());
                }
            });
            // The request is sent with no fields set by this code.
            task.execute(new PaymentChannelRequestDTO());
        } catch (Exception e) {
            LogUtils.e(TAG, "Error al obtener los medios de pago", e);
            notifyFinishOperation(false,
                    ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getCode(),
                    ResponsCodeEnum.PAYMENT_NON_PAYMENT_CHANNEL.getMessage());
        }
    }

    private void showPaymentChannelsData(PaymentChannelResponseDTO response) {
        // A new adapter replaces the old one. Selecting an entry in the spinner is what feeds
        // onSelectedPaymentChannel.
        view.paymentsAdapter = new PaymentChannelAdapter(view, response.getPaymentChannels());
        view.spPaymentMethods.setAdapter(view.paymentsAdapter);
        // This is the only place the initial loading indicator is hidden on the success path.
        view.hideLoading();
    }

    /**
     * Only stores the choice. Passing null makes the next checkout click show the invalid-method
     * toast.
     */
    public void onSelectedPaymentChannel(PaymentChannelDTO paymentChannelDTO) {
        paymentChannelSelected = paymentChannelDTO;
    }

    public void onClickButtonCheckout() {
        if (isValidPaymentMethod()) {
            // The button is disabled before any work starts, so repeated taps cannot launch a
            // second checkout flow while this one is pending.
            view.buttonCheckout.setEnabled(false);
            processCheckout();
        } else {
            Toast.makeText(view,
                    view.getString(R.string.pinapp_invalid_payment_method),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isValidPaymentMethod() {
        return paymentChannelSelected != null;
    }

    private boolean isValidTransaction() {
        return currentTransaction != null;
    }

    private void processCheckout() {
        if (isValidTransaction()) {
            // The enrollment gate applies only to channels that have stored payment methods. Other
            // channels go straight to the branch selection below.
            if (paymentChannelSelected.getHasStoredPaymentMethod()) {
                LogUtils.d(TAG, "Canal de pago seleccionado con medios almacenables, " +
                        "validacion de enrollamiento ");
                // When the build flag is off, the enrollment check is skipped and execution falls
                // through to selectProcessByPaymentChannel.
                if (BuildConfig.enableAuthentication) {
                    IsIlcatEnrollTask isIlcatEnrollTask = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                        @Override
                        public void onSuccess(Boolean enrolled) {
                            LogUtils.d(TAG, "isIlcatEnrollDeviceTask " + enrolled);
                            // An enrolled device continues at once. Otherwise enrollment is
                            // started through IlcatWrapper, and its outcome is expected in
                            // ilcatEnrollCallback, which resumes the same branch selection.
                            if (enrolled) {
                                selectProcessByPaymentChannel();
                            } else {
                                // The request uses the account id cached in Preferences.
                                EnrollDeviceRequest enrollDeviceRequest = new EnrollDeviceRequest(view, Preferences.accountIdCache, "0");
                                IlcatWrapper.getInstance().enrollDevice(enrollDeviceRequest);
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed check only shows a message. The activity stays open and no
                            // result is broadcast.
                            LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                            Utils.showMessage(view,
                                    view.getString(R.string.pinapp_payment_channel_generic_fail));
                        }
                    });
                    isIlcatEnrollTask.execute();
                    // This return stops the direct call to selectProcessByPaymentChannel below
                    // from running before the asynchronous enrollment answer arrives.
                    return;
                } else {
                    LogUtils.d(TAG, "Variable enableAuthentication h\u00e1bilitada");
                }
            }
            selectProcessByPaymentChannel();
        } else {
            // Reached when checkout is pressed without a fetched transaction.
            LogUtils.d(TAG, "Notificacion Fail, invalid transaction");
            notifyFinishOperation(false,
                    ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getCode(),
                    ResponsCodeEnum.BUSINESS_GET_TRX_FAIL.getMessage());
        }
    }

    private void selectProcessByPaymentChannel() {
        // Switching on a String throws NullPointerException for a null UID. For example,
        // "WEBPAY_ONECLICK_MC" and "WEBPAY_ONECLICK" share the stored-card flow, while an unknown
        // UID such as "X" finishes with PAYMENT_CHANNEL_DISABLED.
        switch (paymentChannelSelected.getChannelUid()) {
            case "WEBPAY_MC":
                processCheckoutWebPayPlus();
                break;
            case "WEBPAY_ONECLICK_MC":
            case "WEBPAY_ONECLICK":
                processCheckoutWebPayOneClick();
                break;
            case "WEBPAY_COMPLETE":
                processCheckoutWebPayComplete();
                break;
            default:
                LogUtils.d(TAG, "Notificacion Fail, payment method default");
                notifyFinishOperation(false,
                        ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getCode(),
                        ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getMessage());
                break;
        }
    }

    private void processCheckoutWebPayPlus() {
        LogUtils.e(TAG, "Inicia proceso Checkout WebPayPlus");
        // The receiver is built before the activity starts and unregisters itself on its first
        // delivery, so only one result is handled per launch. An intent without EXTRA_RESULT
        // counts as failure.
        pendingCheckoutWebPayPlus = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                LogUtils.d(TAG, "WebPayPlus finalizado...");
                unregisterReceiverCheckoutWebPayPlus();
                if (data != null && data.getBooleanExtra("EXTRA_RESULT", false)) {
                    LogUtils.d(TAG, "webView finalizado y exitoso ...");
                    notifyFinishOperation(true);
                } else {
                    LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                    // A failed web-view result is reported without an error code or message.
                    notifyFinishOperation(false);
                }
            }
        };
        LogUtils.d(TAG, "se levanta webView ...");
        Intent intent = new Intent(view, PinAppTBKWebPayPlusWebViewActivity.class);
        Gson gson = new Gson();
        // The transaction is passed as Gson JSON, so the receiving activity must decode the same
        // DTO type.
        intent.putExtra("EXTRA_TRANSACTION", gson.toJson(currentTransaction));
        view.startActivity(intent);
        // The IntentFilter action used during registration must match the action the web-view
        // activity broadcasts. Without registration, the screen never learns the outcome and never
        // finishes.
        registerReceiverCheckoutWebPayPlus();
    }

    private void processCheckoutWebPayComplete() {
        LogUtils.e(TAG, "Inicia proceso Checkout WebPayComplete");
        // This follows the same one-shot receiver pattern as processCheckoutWebPayPlus, but on its
        // own filter action, so neither web-view flow can consume the other's result.
        pendingCheckoutWebPayComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                LogUtils.d(TAG, "WebPayPlus finalizado...");
                unregisterReceiverCheckoutWebPayComplete();
                if (data != null && data.getBooleanExtra("EXTRA_RESULT", false)) {
                    LogUtils.d(TAG, "webView finalizado y exitoso ...");
                    notifyFinishOperation(true);
                } else {
                    LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                    notifyFinishOperation(false);
                }
            }
        };
        LogUtils.d(TAG, "se levanta webView ...");
        Intent intent = new Intent(view, PinAppTBKWebPayCompleteWebViewActivity.class);
        Gson gson = new Gson();
        // Receives the same JSON-serialized transaction as the other web-view flow.
        intent.putExtra("EXTRA_TRANSACTION", gson.toJson(currentTransaction));
        view.startActivity(intent);
        registerReceiverCheckoutWebPayComplete();
    }

    private void processCheckoutWebPayOneClick() {
        LogUtils.d(TAG, "processCheckoutWebPayOneClick()...");
        try {
            // The loading indicator is hidden again by enrollPaymentMethod, or by sendIntentFinish
            // once the confirmation result arrives.
            view.showLoading();
            GetChannelPaymentMethodTask getChannelPaymentMethodTask = new GetChannelPaymentMethodTask(view, new IGetChannelPaymentMethodServiceCallback() {
                @Override
                public void onSuccess(ChannelPaymentMethodResponseDTO response) {
                    // A null or empty list of methods leads to enrollment. Otherwise the default
                    // stored method is charged directly.
                    if (response.getPaymentMethods() == null || response.getPaymentMethods().isEmpty()) {
                        enrollPaymentMethod();
                    } else {
                        // Realiza Cobro
                        ChannelPaymentMethodDTO methodDefault = GenericMethods
                                .getPaymentMethodDefault(response.getPaymentMethods());
                        confirmPaymentRegisteredCard(methodDefault);
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "fallo la obtencion de los payments methodos asociados al " +
                            "channel, se intentara inscribir");
                    // A failed lookup also falls back to enrolling a card rather than closing the
                    // screen.
                    enrollPaymentMethod();
                }
            });
            ChannelPaymentMethodRequestDTO requestDTO = GenericMethods
                    .setPaymentMethodRequestDTO(paymentChannelSelected.getChannelUid());
            getChannelPaymentMethodTask.execute(requestDTO);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error proceso de pago WebPay", e);
            // The failure is reported without an error code, so the listener sees only
            // EXTRA_RESULT false.
            notifyFinishOperation(false);
        }
    }

    private void enrollPaymentMethod() {
        // Loading is hidden before the inscription request, because the next visible step is the
        // terms screen that GenericMethods launches.
        view.hideLoading();
        // Si no se encontro la tarjeta, se intentara inscribir nuevamente
        InitInscriptionTask initInscriptionTask = new InitInscriptionTask(view, new IInitInscriptionServiceCallback() {
            @Override
            public void onSuccess(InitInscriptionResponseDTO response) {
                // This receiver is created only after the inscription succeeds. A successful
                // result hands the returned token, last four digits and brand to the
                // post-inscription confirmation.
                pendingAddPaymentMethodTbkReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent data) {
                        LogUtils.d(TAG, "webView finalizado...");
                        unregisterReceiverAddPaymentMethodTbk();
                        if (data != null && data.getBooleanExtra("EXTRA_RESULT", false)) {
                            LogUtils.d(TAG, "webView finalizado y exitoso ...");
                            String token = data.getStringExtra("EXTRA_TOKEN");
                            String lastFourDigits = data.getStringExtra("EXTRA_LAST_FOUR_DIGITS");
                            String brand = data.getStringExtra("EXTRA_BRAND");
                            confirmPaymentPostInscription(token, lastFourDigits, brand);
                        } else {
                            LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                            notifyFinishOperation(false,
                                    ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getCode(),
                                    ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getMessage());
                        }
                    }
                };
                LogUtils.d(TAG, "se levanta webView...");
                // The inscription response and the selected channel are handed to GenericMethods,
                // which starts the next activity.
                GenericMethods.startPinAppTBKTerms(view, response, paymentChannelSelected, false);
                // Se debe registrar receiver apenas se inicia el activity respectivo
                registerReceiverAddPaymentMethodTbk();
            }

            @Override
            public void onFail() {
                LogUtils.d(TAG, "Notificacion Fail, inscripccion fallida");
                notifyFinishOperation(false,
                        ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getCode(),
                        ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL.getMessage());
            }

            @Override
            public void onFail(Map<String, Object> responses) {

            }
        });
        // The inscription request is built from the activity and the selected channel.
        InitInscriptionRequestDTO initInscriptionRequestDTO = GenericMethods
                .setInitInscriptionRequestDTO(view, paymentChannelSelected);
        initInscriptionTask.execute(initInscriptionRequestDTO);
    }

    /**
     * modelo tells the confirmation screen which flow produced the token and is sent as
     * EXTRA_MODE. It is either CONFIRM_MODE_POST_INSCRIPTION or CONFIRM_MODE_REGISTERED_CARD.
     */
    private void confirmPayment(int modelo, String token, String lastFourDigits, String brand) {
        pendingConfirmPaymentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                unregisterReceiverConfirmPayment();
                if (data != null && data.getBooleanExtra("EXTRA_RESULT", false)) {
                    LogUtils.d(TAG, "pago exitoso ...");
                    notifyFinishOperation(true);
                } else {
                    LogUtils.d(TAG, "Notificacion Fail, proceso fallido");
                    // On failure, a BaseResponse read from the result intent is preferred, so its
                    // code and message are forwarded. Without one, a bare failure is sent.
                    BaseResponse baseResponse = GenericMethods.getResponseFromIntent(data);
                    if (baseResponse != null) {
                        notifyFinishOperation(false, baseResponse.getCode(), baseResponse.getMessage());
                    } else {
                        notifyFinishOperation(false);
                    }
                }
            }
        };
        LogUtils.d(TAG, "se levanta confirmacion pago...");
        Intent intent = new Intent(view, PinAppConfirmPaymentActivity.class);
        // The OCC comes from the decoded checkout request, while the amount and buy order come
        // from the fetched transaction, so both must be set before this runs.
        intent.putExtra("EXTRA_OCC", initCheckoutRequest.getOcc());
        // The amount is sent as its String.valueOf text, not as a number, so the receiving screen
        // has to parse it.
        intent.putExtra("EXTRA_AMOUNT", String.valueOf(currentTransaction.getAmount()));
        intent.putExtra("EXTRA_BUY_ORDER", currentTransaction.getCommerceBuyOrder());
        intent.putExtra("EXTRA_TOKEN", token);
        intent.putExtra("EXTRA_LAST_FOUR_DIGITS", lastFourDigits);
        intent.putExtra("EXTRA_BRAND", brand);
        intent.putExtra("EXTRA_MODE", modelo);
        intent.putExtra("EXTRA_PAYMENT_CHANNEL_UID", paymentChannelSelected.getChannelUid());

        // This is the only launch in this class that adds FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(intent);
        // Se debe registrar receiver apenas se inicia el activity respectivo
        registerReceiverConfirmPayment();
    }

    private void confirmPaymentPostInscription(String token, String lastFourDigits, String brand) {
        // Used when a card has just been inscribed, with the token and card details taken from the
        // inscription result broadcast.
        confirmPayment(Constants.CONFIRM_MODE_POST_INSCRIPTION, token, lastFourDigits, brand);
    }

    /**
     * The last four digits and brand are read from the payment method data map.
     */
    private void confirmPaymentRegisteredCard(ChannelPaymentMethodDTO methodDefault) {
        // The stored method's public token is sent as EXTRA_TOKEN. A key absent from the data map
        // passes null for that extra.
        confirmPayment(Constants.CONFIRM_MODE_REGISTERED_CARD, methodDefault.getPublicToken(),
                methodDefault.getPaymentMethodData().get("lastFourDigits"),
                methodDefault.getPaymentMethodData().get("cardBrand"));
    }

    /**
     * The null guard makes a call before the receiver exists a no-op. A registration error is
     * logged and swallowed, which leaves the flow waiting with no result delivered here.
     */
    private void registerReceiverAddPaymentMethodTbk() {
        try {
            if (pendingAddPaymentMethodTbkReceiver != null) {
                LocalBroadcastManager.getInstance(view).registerReceiver(pendingAddPaymentMethodTbkReceiver,
                        new IntentFilter("pendingAddPaymentMethodTbkFilter"));
                LogUtils.d(TAG, "registerReceiverAddPaymentMethodTbk() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiverAddPaymentMethodTbk()", e);
        }
    }

    /**
     * Called from inside the receiver's own onReceive. The field keeps its reference, so a later
     * register call would reuse the same instance.
     */
    private void unregisterReceiverAddPaymentMethodTbk() {
        try {
            if (pendingAddPaymentMethodTbkReceiver != null) {
                LocalBroadcastManager.getInstance(view).unregisterReceiver(pendingAddPaymentMethodTbkReceiver);
                LogUtils.d(TAG, "unregisterReceiverAddPaymentMethodTbk() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiverAddPaymentMethodTbk()", e);
        }
    }

    /**
     * The action "pendingConfirmPaymentFilter" must equal the one the confirmation activity
     * broadcasts on.
     */
    private void registerReceiverConfirmPayment() {
        try {
            if (pendingConfirmPaymentReceiver != null) {
                LocalBroadcastManager.getInstance(view).registerReceiver(pendingConfirmPaymentReceiver,
                        new IntentFilter("pendingConfirmPaymentFilter"));
                LogUtils.d(TAG, "registerReceiverConfirmPayment() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiverConfirmPayment()", e);
        }
    }

    /**
     * Called first thing in onReceive, so each confirmation result is handled only once.
     */
    private void unregisterReceiverConfirmPayment() {
        try {
            if (pendingConfirmPaymentReceiver != null) {
                LocalBroadcastManager.getInstance(view).unregisterReceiver(pendingConfirmPaymentReceiver);
                LogUtils.d(TAG, "unregisterReceiverConfirmPayment() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiverConfirmPayment()", e);
        }
    }

    /**
     * This action differs from the complete flow's action, keeping the two web-view results apart.
     */
    private void registerReceiverCheckoutWebPayPlus() {
        try {
            if (pendingCheckoutWebPayPlus != null) {
                LocalBroadcastManager.getInstance(view).registerReceiver(pendingCheckoutWebPayPlus,
                        new IntentFilter("pendingCheckoutWebPayPlus"));
                LogUtils.d(TAG, "registerReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiverCheckoutWebPayPlus()", e);
        }
    }

    /**
     * Exceptions are only logged, so the result handling in onReceive still runs after a failed
     * unregister.
     */
    private void unregisterReceiverCheckoutWebPayPlus() {
        try {
            if (pendingCheckoutWebPayPlus != null) {
                LocalBroadcastManager.getInstance(view).unregisterReceiver(pendingCheckoutWebPayPlus);
                LogUtils.d(TAG, "unregisterReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiverCheckoutWebPayPlus()", e);
        }
    }

    /**
     * Registers under "pendingCheckoutWebPayComplete". Its log text matches the plus helper, so
     * the exception and log output are the way to tell the two apart.
     */
    private void registerReceiverCheckoutWebPayComplete() {
        try {
            if (pendingCheckoutWebPayComplete != null) {
                LocalBroadcastManager.getInstance(view).registerReceiver(pendingCheckoutWebPayComplete,
                        new IntentFilter("pendingCheckoutWebPayComplete"));
                LogUtils.d(TAG, "registerReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiverCheckoutWebPayPlus()", e);
        }
    }

    /**
     * Called from the receiver itself before the result is read.
     */
    private void unregisterReceiverCheckoutWebPayComplete() {
        try {
            if (pendingCheckoutWebPayComplete != null) {
                LocalBroadcastManager.getInstance(view).unregisterReceiver(pendingCheckoutWebPayComplete);
                LogUtils.d(TAG, "unregisterReceiverCheckoutWebPayPlus() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiverCheckoutWebPayPlus()", e);
        }
    }

    /**
     * A true status resumes the channel branch exactly as an already enrolled device would. A
     * false status only shows a message and hides loading, leaving the activity open.
     */
    public void ilcatEnrollCallback(boolean enrollStatus) {
        if (enrollStatus) {
            selectProcessByPaymentChannel();
        } else {
            Context context = view;
            Utils.showMessage(context, context.getString(R.string.pinapp_pin_enroll_fail));
            view.hideLoading();
        }
    }

    /**
     * Only requests a key renewal from the wrapper. Nothing here resumes the checkout afterwards.
     */
    public void ilcatAuthenticateResyncCallback() {
        LogUtils.d(TAG, "Llaves Ilcat unsync");
        IlcatWrapper.getInstance().renewKey(new RenewKeyRequest(view));
    }

    public void onBackPressed() {
        // se canceló la operacion
        LogUtils.d(TAG, "onBackPressed()");
        // A back press is reported as a failed result carrying the USER_CANCEL code and message.
        notifyFinishOperation(false, ResponsCodeEnum.USER_CANCEL.getCode(), ResponsCodeEnum.USER_CANCEL.getMessage());
    }

    /**
     * Public form that sends only the result flag. Listeners get no EXTRA_ERROR_CODE and must
     * handle that extra being absent.
     */
    public void notifyFinishOperation(boolean result) {
        Intent resultIntent = new Intent("pendingInitPaymentFilter");
        resultIntent.putExtra("EXTRA_RESULT", result);
        sendIntentFinish(resultIntent);
    }

    /**
     * Adds an error code and message next to the flag. It is used by every failure that maps to a
     * ResponsCodeEnum entry or a BaseResponse.
     */
    private void notifyFinishOperation(boolean result, int code, String message) {
        Intent resultIntent = new Intent("pendingInitPaymentFilter");
        resultIntent.putExtra("EXTRA_RESULT", result);
        resultIntent.putExtra("EXTRA_ERROR_CODE", code);
        resultIntent.putExtra("EXTRA_ERROR_MESSAGE", message);
        sendIntentFinish(resultIntent);
    }

    /**
     * Every exit path goes through here, making it the single place that hides loading, broadcasts
     * on "pendingInitPaymentFilter" and finishes the activity.
     */
    private void sendIntentFinish(Intent resultIntent) {
        view.hideLoading();

        LocalBroadcastManager.getInstance(view).sendBroadcast(resultIntent);
        view.finish();
    }

}
