/*
 * Shows the payment voucher page for a web-pay-plus authorization and reports when it ends. init
 * parses the authorization from its JSON launch extra and posts its token as token_ws to the
 * redirection URL it carries. When a page start matches the fixed site prefix, or the user presses
 * back, success is broadcast to local receivers on the web-pay-plus filter and the activity
 * finishes. Both of these end paths report success.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;
import cl.calbemex.android.utils.LogUtils;

import com.google.gson.Gson;

public class PinAppTBKWebPayPlusVoucherDelegate {

    private static final String TAG = "PinAppTBKWebPayPlusVoucherDelegate";

    private PinAppTBKWebPayPlusVoucherActivity view;


    public PinAppTBKWebPayPlusVoucherDelegate(PinAppTBKWebPayPlusVoucherActivity pinAppTBKWebPayPlusVoucherActivity) {
        this.view = pinAppTBKWebPayPlusVoucherActivity;
        init();
    }

    private void init() {

        String gsonAuthorizeResponse = this.view.getIntent().getStringExtra("EXTRA_TRANSACTION");

        Gson gson = new Gson();
        AuthorizeResponseDTO authorizeResponseDTO = gson.fromJson(gsonAuthorizeResponse, AuthorizeResponseDTO.class);

        String url = authorizeResponseDTO.getVoucherData().getUrlRedirection();

        String postData = "token_ws=" + authorizeResponseDTO.getVoucherData().getTokenTbk();

        // Only a masked form of the parameters is logged, keeping the token out of the log.
        LogUtils.d(TAG, "paramsz: token_ws=***");

        this.view.transbankWebView.postUrl(url, postData.getBytes());
    }

    /**
     * Sets no activity result; the broadcast is the only outcome signal.
     */
    private void sendIntentFinish(Intent intent){
        LocalBroadcastManager.getInstance(this.view).sendBroadcast(intent);
        this.view.finish();
    }

    public void notifyFinishOperation(boolean resulta, int errorCode,
                                      String errorMessage) {

        Intent intent = new Intent("pendingCheckoutWebPayPlus");

        intent.putExtra("EXTRA_RESULT", resulta);

        intent.putExtra("EXTRA_ERROR_CODE", errorCode);

        intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);



        sendIntentFinish(intent);

    }


    public void notifyFinishOperation(boolean resulta) {

        Intent intent = new Intent("pendingCheckoutWebPayPlus");

        intent.putExtra("EXTRA_RESULT", resulta);

        sendIntentFinish(intent);

    }


    /**
     * Back is treated as completion and reports success, the same as reaching the final URL.
     */
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");


        notifyFinishOperation(true);

    }


    public void onPageStarted(String url) {
        LogUtils.d(TAG, "url: " + url);

        // Substring match, so any URL containing the site prefix, including deeper pages under it,
        // ends the flow.
        if (url.contains("https://www.checkout.example/")) {
            LogUtils.d(TAG, "Url fin detectada");

            this.view.transbankWebView.stopLoading();

            notifyFinishOperation(true);

        }
    }
}
