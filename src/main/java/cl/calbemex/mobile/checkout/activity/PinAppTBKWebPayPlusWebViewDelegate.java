/*
 * Runs a WebPay Plus card inscription and payment inside the activity's WebView, then reports the
 * outcome. Construction parses the transaction JSON from the launching intent and starts an
 * inscription request. When that succeeds, the returned token is posted to the returned URL in the
 * WebView. The activity forwards page starts to onPageStarted, which starts authorization on the
 * return URL or reports failure on the final URL. The inscription token kept in tokenTbk must be
 * set before authorization reads it. Failures and back presses send a local broadcast and close
 * the activity, while an authorized payment opens the voucher screen instead.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.http.dto.AuthorizeRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestWebPayPlusDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.enums.TransactionStatus;
import cl.calbemex.mobile.checkout.interfaces.services.IAuthorizeServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.tasks.AuthorizeTask;
import cl.calbemex.mobile.checkout.tasks.InitInscriptionWebPayPlusTask;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PinAppTBKWebPayPlusWebViewDelegate {

    private final static String TAG = "TBKWebpayWebViewDelegate";

    /**
     * Activity that owns the WebView and loading indicator. It is also the context for the tasks,
     * broadcasts and started activities.
     */
    private PinAppTBKWebPayPlusWebViewActivity view;

    /**
     * Token from the inscription response. loadUrl sets it, and authorizeTransaction sends it as
     * tokenInput and copies it into the voucher data. It stays null until inscription succeeds.
     */
    private String tokenTbk;

    /**
     * Parsed from the EXTRA_TRANSACTION extra in init. It supplies the commerce, the OCC and the
     * business data, which include the return and final URLs.
     */
    private GetTransactionResponseDTO transactionResponseDTO;

    /**
     * Calls init at once, so the activity's intent must already hold the EXTRA_TRANSACTION extra
     * when the delegate is built.
     */
    public PinAppTBKWebPayPlusWebViewDelegate(PinAppTBKWebPayPlusWebViewActivity view) {
        this.view = view;
        init();
    }

    /**
     * Sends an authorization request built from the transaction's commerce id and OCC plus the
     * inscription token. It runs once the WebView reaches the return URL.
     */
    private void authorizeTransaction() {
        try {
            AuthorizeRequestDTO authorizeRequestDTO = new AuthorizeRequestDTO();
            authorizeRequestDTO.setChannelUid("WEBPAY_MC");
            authorizeRequestDTO.setCommerceUid(transactionResponseDTO.getCommerceId());
            authorizeRequestDTO.setOcc(transactionResponseDTO.getOcc());

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tokenInput", tokenTbk);
            authorizeRequestDTO.setPaymentData(map);

            AuthorizeTask task = new AuthorizeTask(view, new IAuthorizeServiceCallback() {
                @Override
                public void onSuccess(AuthorizeResponseDTO authorizeResponseDTO) {
                    LogUtils.e(TAG, "authorizeTransaction finish!!");
                    // Only an AUTHORIZED status counts as success. A null or any other status
                    // broadcasts PAYMENT_AUTHORIZE_CHECKOUT_FAIL.
                    if (authorizeResponseDTO.getStatus() != null && TransactionStatus.AUTHORIZED == authorizeResponseDTO.getStatus()) {

                        LogUtils.e(TAG, "authorizeTransaction AUTHORIZED!!");
                        // The token is attached to the voucher data so the voucher screen gets it
                        // inside the serialized response.
                        if (authorizeResponseDTO.getVoucherData() != null) {
                            authorizeResponseDTO.getVoucherData().setTokenTbk(tokenTbk);
                        }
                        showVoucher(authorizeResponseDTO);
                    } else {
                        ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL;
                        notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
                    }
                }

                @Override
                public void onFail() {
                    LogUtils.e(TAG, "authorizeTransaction Error!");
                    ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL;
                    notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
                }
            });

            task.execute(authorizeRequestDTO);
        } catch (Exception e) {
            // Only errors thrown while building or starting the task end up here. They broadcast a
            // failure with no error code or message.
            LogUtils.e(TAG, "Error authorizeTransaction", e);
            notifyFinishOperation(false);
        }
    }

    /**
     * Reads the transaction JSON from the intent and then starts inscription, because
     * initInscription reads transactionResponseDTO.
     */
    private void init() {
        String trString = view.getIntent().getStringExtra("EXTRA_TRANSACTION");
        transactionResponseDTO = new Gson().fromJson(trString, GetTransactionResponseDTO.class);
        initInscription();
    }

    /**
     * Requests a WebPay Plus inscription for the transaction's commerce with its business data.
     * Both failure callbacks broadcast PAYMENT_INSCRIPTION_FAIL and close the activity.
     */
    private void initInscription() {
        InitInscriptionRequestWebPayPlusDTO initInscriptionRequestDTO = new InitInscriptionRequestWebPayPlusDTO();
        initInscriptionRequestDTO.setChannelUid("WEBPAY_MC");
        initInscriptionRequestDTO.setCommerceUid(transactionResponseDTO.getCommerceUid());
        initInscriptionRequestDTO.setPaymentMethodData(transactionResponseDTO.getBusinessData());

        InitInscriptionWebPayPlusTask task = new InitInscriptionWebPayPlusTask(view, new IInitInscriptionServiceCallback() {
            @Override
            public void onSuccess(InitInscriptionResponseDTO initInscriptionResponse) {
                loadUrl(initInscriptionResponse);
            }

            @Override
            public void onFail(Map<String, Object> errorData) {
                ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL;
                notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
            }

            @Override
            public void onFail() {
                LogUtils.d(TAG, "Fail, inscripccion fallida");
                ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL;
                notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
            }
        });

        task.execute(initInscriptionRequestDTO);
    }

    private void loadUrl(InitInscriptionResponseDTO initInscriptionResponseDTO) {

        // The loading indicator is hidden before the response is checked, so it is hidden on both
        // the failure path and the WebView path.
        view.hideLoading();

        // A null or empty paymentMethodData map has no URL or token to load, so it is treated as
        // an inscription failure.
        if (initInscriptionResponseDTO.getPaymentMethodData() == null || initInscriptionResponseDTO.getPaymentMethodData().isEmpty()) {
            ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_INSCRIPTION_FAIL;
            notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());

        } else {

            String url = (String) initInscriptionResponseDTO.getPaymentMethodData().get("url");
            tokenTbk = (String) initInscriptionResponseDTO.getPaymentMethodData().get("token");

            // The token goes out as a form-style POST body; for example, token abc gives the body
            // token_ws=abc.
            String params = "token_ws=" + tokenTbk;

            LogUtils.d(TAG, "params : " + params);

            view.transbankWebView.postUrl(url, params.getBytes());
        }
    }

    /**
     * Called by the activity on each page start. Matching is by substring, so any URL that
     * contains the return or final URL counts. The two checks are independent, so a URL containing
     * both would start authorization and also broadcast a failure.
     */
    public void onPageStarted(String url) {
        LogUtils.d(TAG, "url : " + url);

        if (url.contains(transactionResponseDTO.getBusinessData().getReturnURL())) {
            LogUtils.d(TAG, "Url return detectada");
            // Loading stops so the WebView does not go on with the return page while the app
            // authorizes the payment.
            view.transbankWebView.stopLoading();
            authorizeTransaction();
        }

        if (url.contains(transactionResponseDTO.getBusinessData().getFinalURL())) {
            LogUtils.d(TAG, "Url fin detectada");
            view.transbankWebView.stopLoading();
            ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL;
            notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
        }

    }

	/**
	 * Broadcasts the result alone, with no error code or message.
	 */
	public void notifyFinishOperation(final boolean result) {
		Intent intent = new Intent("pendingCheckoutWebPayPlus");
		intent.putExtra("EXTRA_RESULT", result);
		sendIntentFinish(intent);
	}

	/**
	 * Broadcasts the result together with the code and message that the callers here take from
	 * ResponsCodeEnum.
	 */
	public void notifyFinishOperation(final boolean result, final int errorCode, final String errorMessage) {
		Intent intent = new Intent("pendingCheckoutWebPayPlus");
		intent.putExtra("EXTRA_RESULT", result);
		intent.putExtra("EXTRA_ERROR_CODE",errorCode);
		intent.putExtra("EXTRA_ERROR_MESSAGE",errorMessage);
		sendIntentFinish(intent);
	}

    /**
     * Every failure path ends here. The broadcast reaches receivers registered with
     * LocalBroadcastManager inside this app, and then the activity closes.
     */
    private void sendIntentFinish(Intent intent) {
        LocalBroadcastManager.getInstance(view).sendBroadcast(intent);
        view.finish();
    }

    /**
     * The success path sends no broadcast. It passes the JSON-serialized authorize response to the
     * voucher activity under EXTRA_TRANSACTION and closes this activity.
     */
    private void showVoucher(AuthorizeResponseDTO authorizeResponseDTO) {
        view.hideLoading();
        Intent bridgeActivityIntent = new Intent(view, PinAppTBKWebPayPlusVoucherActivity.class);
        bridgeActivityIntent.putExtra("EXTRA_TRANSACTION", new Gson().toJson(authorizeResponseDTO));
        view.startActivity(bridgeActivityIntent);
        view.finish();
    }

    /**
     * Treats leaving the WebView as a user cancellation: it broadcasts USER_CANCEL and closes the
     * activity.
     */
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");
        ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.USER_CANCEL;
        notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
    }
}
