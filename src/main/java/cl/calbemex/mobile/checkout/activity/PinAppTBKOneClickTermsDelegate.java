/*
 * Holds the terms screen's logic. On construction it copies the URI, token, channel id and terms
 * URL out of the activity's launch extras and starts loading the logo. Enroll passes the first
 * three on to the enrollment web view, and terms opens the terms URL in an external viewer. A back
 * press ends the flow by broadcasting a user-cancel result on the local filter, setting it as the
 * activity result and finishing.
 */
package cl.calbemex.mobile.checkout.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

public class PinAppTBKOneClickTermsDelegate {


    private static final String TAG = "PinAppTBKOneClickTermsDelegate";
    private String uri;
    private String token;
    private String channelUid;
    private String termsUrl;
    private PinAppTBKOneClickTermsActivity view;
    public static final int REQUEST_WEB_VIEW = 1;




    /**
     * Must be built after the activity has set picasso and ivLogo, because init loads the logo
     * right away.
     */
    public PinAppTBKOneClickTermsDelegate(PinAppTBKOneClickTermsActivity pinAppTBKOneClickTermsActivity) {
        this.view = pinAppTBKOneClickTermsActivity;
        init();

    }

    private void init(){
        // Missing keys fall back to empty strings, so later code sees "" rather than null; an
        // empty terms URL leads to the general error message.
        this.uri = this.view.getIntent().getExtras().getString("EXTRA_URI","");
        this.token = this.view.getIntent().getExtras().getString("EXTRA_TOKEN","");
        this.channelUid = this.view.getIntent().getExtras().getString("EXTRA_PAYMENT_CHANNEL_UID","");
        String pathImage = this.view.getIntent().getExtras().getString("EXTRA_PATH_IMAGE", "");
        this.termsUrl = this.view.getIntent().getExtras().getString("EXTRA_PAYMENT_CHANNEL_TERMS_URL", "");


        this.view.loadImage(pathImage, this.view.ivLogo);

    }

    /**
     * Both notify overloads end here: the same intent goes to local receivers and becomes the
     * activity result, always tagged RESULT_CANCELED whatever EXTRA_RESULT holds.
     */
    private void sendIntentFinish(Intent intent){
        LocalBroadcastManager.getInstance(this.view).sendBroadcast(intent);
        this.view.setResult(Activity.RESULT_CANCELED,intent);
        this.view.finish();
    }


    public void onBackPressed(){

        LogUtils.d(TAG, "onBackPressed()");
        ResponsCodeEnum userCancel = ResponsCodeEnum.USER_CANCEL;
        notifyFinishOperation(false, userCancel.getCode(), userCancel.getMessage());

    }


    public void onClickEnroll() {
      // Forwards the values read in init; the web view's result comes back to the activity's
      // onActivityResult under REQUEST_WEB_VIEW.
      Intent intent = new Intent(view, PinAppTBKOneClickWebViewActivity.class);
        intent.putExtra("EXTRA_URI", this.uri);
        intent.putExtra("EXTRA_TOKEN", this.token);
        intent.putExtra("EXTRA_PAYMENT_CHANNEL_UID", this.channelUid);


        view.startActivityForResult(intent, REQUEST_WEB_VIEW);
    }


    public void notifyFinishOperation(boolean success, int errorCode,
                                      String errorMessage) {
        Intent intent = new Intent("pendingAddPaymentMethodTbkFilter");

        intent.putExtra("EXTRA_RESULT", success);

        intent.putExtra("EXTRA_ERROR_CODE", errorCode);

        intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);


        sendIntentFinish(intent);

    }

    public void notifyFinishOperation(boolean success) {

        Intent intent = new Intent("pendingAddPaymentMethodTbkFilter");

        intent.putExtra("EXTRA_RESULT", success);

        sendIntentFinish(intent);

    }

    public void onClickTerms() {
        try {
            // Whitespace-only URLs count as missing, e.g. "  " shows the general error message
            // instead of opening a viewer.
            if (this.termsUrl != null && !"".equals(this.termsUrl.trim())) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.termsUrl));
                this.view.startActivity(browserIntent);
            } else {
                Utils.showMessage(this.view, this.view.getString(R.string.pinapp_general_error));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Error al cargar los terminos y condiciones");
        }
    }
}
