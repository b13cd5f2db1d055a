/*
 * Runs the complete-checkout payment form in a web view and reports how it ended. init rebuilds
 * the transaction from its JSON launch extra and loads the form URL filled in with its occ and
 * application id. Page starts then decide the outcome. An error page reports a user cancel. A
 * voucher page marks the payment as shown, so a later back press counts as success. The finish
 * page reports success. Results go only to local receivers on their own filter before the activity
 * finishes.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.VoucherDataDTO;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

import com.google.gson.Gson;

public class PinAppTBKWebPayCompleteWebViewDelegate {

    private static final String TAG = "TBKWebpayWebViewDelegate";

    private PinAppTBKWebPayCompleteWebViewActivity view;
    /**
     * Set once a voucher URL has been seen and never cleared; it turns a back press into a success
     * report.
     */
    boolean isVoucherDisplay;
    /**
     * Transaction parsed at launch, kept so its voucher token can be copied onto other transaction
     * objects.
     */
    private GetTransactionResponseDTO transactionResponseDTO;


    public PinAppTBKWebPayCompleteWebViewDelegate(PinAppTBKWebPayCompleteWebViewActivity pinAppTBKWebPayCompleteWebViewActivity) {
        this.view = pinAppTBKWebPayCompleteWebViewActivity;
        init();
    }

    private void init() {


        String gsonTransaction = this.view.getIntent().getStringExtra("EXTRA_TRANSACTION");

        Gson gson = new Gson();
        this.transactionResponseDTO = gson.fromJson(gsonTransaction, GetTransactionResponseDTO.class);

        String url = GenericUtils.serverUrl("https://dev.checkout.example/payment-form/creditCard?occ=#1&applicationUid=#2");

        // Placeholders are filled in the string serverUrl returns; e.g. occ "123" and application
        // id "A1" give ...?occ=123&applicationUid=A1 when the placeholders come back unchanged.
        url = url.replace("#1", transactionResponseDTO.getOcc());
        url = url.replace("#2", transactionResponseDTO.getApplicationUid());

        LogUtils.d(TAG, "Url : " + url);

       this.view.transbankWebView.loadUrl(url);

    }

    /**
     * Sets no activity result, so callers learn the outcome only from the broadcast.
     */
    private void sendIntentFinish(Intent intent){
        LocalBroadcastManager.getInstance(this.view).sendBroadcast(intent);
        this.view.finish();
    }

    public void notifyFinishOperation(boolean resulta, int errorCode,
                                      String errorMessage) {

        Intent intent = new Intent("pendingCheckoutWebPayComplete");

        intent.putExtra("EXTRA_RESULT", resulta);

        intent.putExtra("EXTRA_ERROR_CODE", errorCode);

        intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);

        sendIntentFinish(intent);

    }


    public void notifyFinishOperation(boolean resulta) {

        Intent intent = new Intent("pendingCheckoutWebPayComplete");

        intent.putExtra("EXTRA_RESULT", resulta);

        sendIntentFinish(intent);

    }

    /**
     * Copies the voucher token from the launch transaction onto the given transaction's voucher
     * data and returns that same object, changed in place.
     */
    private GetTransactionResponseDTO setTokenTransaction(GetTransactionResponseDTO transaction) {
        VoucherDataDTO voucherData = transaction.getVoucherData();
        voucherData.setToken(this.transactionResponseDTO.getVoucherData().getToken());

        transaction.setVoucherData(voucherData);
        return transaction;
    }

    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");

        // Once the voucher has been shown, leaving is reported as success rather than cancel.
        if (this.isVoucherDisplay) {
            notifyFinishOperation(true);
        }  else {
            ResponsCodeEnum userCancel = ResponsCodeEnum.USER_CANCEL;
            notifyFinishOperation(false, userCancel.getCode(), userCancel.getMessage());
        }
    }


    public void onPageStarted(String url) {

        LogUtils.d(TAG, "url : " + url);

        // The three checks are independent, so a URL matching several patterns runs every matching
        // branch.
        if (url.contains("errorPage")) {
            LogUtils.d(TAG, "Url error detectada");

            this.view.transbankWebView.stopLoading();

            ResponsCodeEnum userCancel = ResponsCodeEnum.USER_CANCEL;
            notifyFinishOperation(false, userCancel.getCode(), userCancel.getMessage());

        }

        // Voucher pages keep loading; only the flag changes.
        if (url.contains("voucher")) {
            LogUtils.d(TAG, "Url voucher detectada");
            this.isVoucherDisplay = true;
        }

        if (url.contains("finishPage")) {
            LogUtils.d(TAG, "Url final detectada");

            this.view.transbankWebView.stopLoading();

            notifyFinishOperation(true);

        }

    }
}
