/*
 * Drives the one-click enrollment web view and the call that completes the inscription. init posts
 * the launch token as form data to the launch URI. The activity reports each page start to
 * onPageStarted, and once the return URL appears the load is stopped and a FinishInscriptionTask
 * runs with the channel id, token and stored user id. A response carrying a token opens the
 * enroll-success screen. A response without a token, a task failure or a back press instead
 * broadcasts a failure on the local filter, sets it as the activity result and finishes.
 */
package cl.calbemex.mobile.checkout.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IFinishInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.tasks.FinishInscriptionTask;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Constants;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

import java.util.HashMap;

public class PinAppTBKOneClickWebViewDelegate {

    private static final String TAG = "TBKWebViewOneclickDelegate";


    private PinAppTBKOneClickWebViewActivity view;
    /**
     * Token and channel id from the launch extras, kept for the finish-inscription request sent
     * after the page flow ends.
     */
    private String extraToken;
    private String extraChannelUid;


    /**
     * Request code used when starting the enroll-success screen.
     */
    public static final int REQUEST_WEB_VIEW = 1;



    public PinAppTBKOneClickWebViewDelegate(PinAppTBKOneClickWebViewActivity pinAppTBKOneClickWebViewActivity) {
        this.view = pinAppTBKOneClickWebViewActivity;

        init();
    }

    public void notifyFinishOperation(boolean resulta, int errorCode,
                                      String errorMessage) {
        Intent intent = new Intent("pendingAddPaymentMethodTbkFilter");

        intent.putExtra("EXTRA_RESULT", resulta);

        intent.putExtra("EXTRA_ERROR_CODE", errorCode);

        intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);


        sendIntentFinish(intent);

    }
    public void notifyFinishOperation(boolean resulta) {

        Intent intent = new Intent("pendingAddPaymentMethodTbkFilter");

        intent.putExtra("EXTRA_RESULT", resulta);

        sendIntentFinish(intent);

    }

    /**
     * Passes the card data from the finish-inscription response to the enroll-success screen;
     * brand and digits are null when the response map has no such keys.
     */
    private void goEnrollSuccess(String token, String brand, String lastFourDigits) {
        Intent intent = new Intent(this.view, PinAppTBKOneClickEnrollSuccessActivity.class);
        intent.putExtra("EXTRA_TOKEN", token);
        intent.putExtra("EXTRA_BRAND", brand);
        intent.putExtra("EXTRA_LAST_FOUR_DIGITS", lastFourDigits);


        this.view.startActivityForResult(intent, REQUEST_WEB_VIEW);
    }


    private void init(){
        String uri = this.view.getIntent().getExtras().getString("EXTRA_URI", "");
        extraToken = this.view.getIntent().getExtras().getString("EXTRA_TOKEN", "");
        this.extraChannelUid = this.view.getIntent().getExtras().getString("EXTRA_PAYMENT_CHANNEL_UID", "");



        // Sent as the form field TBK_TOKEN; the log line below masks the token, so it is not
        // written to the log here.
        String postData = "TBK_TOKEN=" + extraToken;
        LogUtils.d(TAG, "params : TBK_TOKEN=***");
        // getBytes encodes the form body with the platform default charset.
        this.view.transbankWebView.postUrl(uri,postData.getBytes());

    }

    private void processFinishInscription() {
        // The user id comes from stored preferences, not from the launch extras.
        String userUid = Preferences.getUUID(this.view);

        FinishInscriptionRequestDTO sendDTO = new FinishInscriptionRequestDTO();

        sendDTO.setChannelUid(extraChannelUid);

        HashMap<String, String> paymentMethodData = new HashMap<>();

        paymentMethodData.put("token", extraToken);
        paymentMethodData.put("userUid", userUid);

        sendDTO.setPaymentMethodData(paymentMethodData);


        FinishInscriptionTask task = new FinishInscriptionTask(this.view, new IFinishInscriptionServiceCallback() {
            @Override
            public void onSuccess(FinishInscriptionResponseDTO receiveDTO) {

                LogUtils.d(TAG, "finish inscription exitoso");


                // Only the key is checked, so a token entry mapped to null still takes the success
                // path and passes null on.
                if (receiveDTO.getPaymentMethodData().containsKey("token")) {

                    String token = (String) receiveDTO.getPaymentMethodData().get("token");
                    String brand = (String) receiveDTO.getPaymentMethodData().get("cardBrand");
                    String lastFourDigits = (String) receiveDTO.getPaymentMethodData().get("lastFourDigits");

                    goEnrollSuccess(token,brand,lastFourDigits);

                } else {
                    LogUtils.d(TAG, "finish inscription no exitoso, no se encuentra token");
                    ResponsCodeEnum paymentFinisInscriptionFail = ResponsCodeEnum.PAYMENT_FINISH_INSCRIPTION_FAIL;
                    notifyFinishOperation(false, paymentFinisInscriptionFail.getCode(), paymentFinisInscriptionFail.getMessage());

                }
            }


            // Task failure and a missing token produce the same PAYMENT_FINISH_INSCRIPTION_FAIL
            // result for the caller.
            @Override
            public void onFail() {

                LogUtils.d(TAG, "finish inscription no exitoso");
                ResponsCodeEnum paymentFinisInscriptionFail = ResponsCodeEnum.PAYMENT_FINISH_INSCRIPTION_FAIL;
                notifyFinishOperation(false, paymentFinisInscriptionFail.getCode(), paymentFinisInscriptionFail.getMessage());


            }
        });

        LogUtils.d(TAG, "Se ejecuta finish inscription");
        // The callbacks above decide how the activity ends once the task reports back.
        task.execute(sendDTO);

    }

    /**
     * Shared end of the failure paths: a local broadcast, an activity result always tagged
     * RESULT_CANCELED, then finish.
     */
    private void sendIntentFinish(Intent intent) {
        LocalBroadcastManager.getInstance(this.view).sendBroadcast(intent);
        this.view.setResult(Activity.RESULT_CANCELED, intent);
        this.view.finish();
    }

    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");

        ResponsCodeEnum userCancel = ResponsCodeEnum.USER_CANCEL;
        notifyFinishOperation(false, userCancel.getCode(), userCancel.getMessage());

    }


    public void onPageStarted(String url) {

        LogUtils.d(TAG, "url : " + url);
        // Matches by substring anywhere in the URL, so any URL containing the return URL that the
        // inscription sent triggers completion.
        if (url.contains(Constants.INIT_INSCRIPTION_RETURN_URL)) {
            LogUtils.d(TAG, "Url fin detectada");

            // Stopping the load keeps the return page from loading further while the inscription
            // is finished.
            this.view.transbankWebView.stopLoading();
            processFinishInscription();
        }
    }
}
