/*
 * Fills the enrollment success screen from its launch intent and, when the user leaves, announces
 * the enrollment through a local broadcast and the activity result. The constructor reads the
 * token, brand and last-four-digits extras once into fields; notifyFinish sends those same three
 * back with the SUCCESS code and message, on the action that the payment methods screen's receiver
 * listens on.
 */
package cl.calbemex.mobile.checkout.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

public class PinAppTBKOneClickEnrollSuccessDelegate {

    private static String TAG = "PinAppTBKOneClickEnrollSuccessDelegate";

    private PinAppTBKOneClickEnrollSuccessActivity view;

    private String token;
    private String brand;
    private String lastFourDigits;

    public PinAppTBKOneClickEnrollSuccessDelegate(PinAppTBKOneClickEnrollSuccessActivity view) {
        this.view = view;
        init();
    }


    /**
     * Se asignan valores de la vista en base a los extras del intent
     */
    private void init(){

        // getExtras() must not be null. Missing or null values become empty strings, so brand is
        // never null when the switch runs.
        token = view.getIntent().getExtras().getString("EXTRA_TOKEN", "");
        brand = view.getIntent().getExtras().getString("EXTRA_BRAND", "");
        lastFourDigits = view.getIntent().getExtras().getString("EXTRA_LAST_FOUR_DIGITS", "");

        view.tvLastFourDigits.setText(Utils.decorateLastFourDigits(lastFourDigits));

        int resource;

        // Brand matching is exact and case-sensitive: "VISA" selects the visa drawable, while
        // "Visa" or an empty brand falls to the default card image.
        switch (brand){

            case "MASTERCARD":
                resource = R.drawable.pinapp_card_brand_mastercard;
                break;
            case "DINERSCLUB":
                resource = R.drawable.pinapp_card_brand_diners;
                break;
            case "VISA":
                resource = R.drawable.pinapp_card_brand_visa;
                break;
            case "MAGNA":
                resource = R.drawable.pinapp_card_brand_magna;
                break;
            case "AMERICANEXPRESS":
                resource = R.drawable.pinapp_card_brand_amex;
                break;
            default: resource = R.drawable.pinapp_card_default;
        }

        view.ivCardBrand.setImageResource(resource);
    }


    /**
     * Back key path: logs, then takes the same route as the back-home button.
     */
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");
        notifyFinish();
    }

    public void onClickBackToHome() {
        notifyFinish();
    }

    /**
     * Transmite el resultado de la inscripción mediante un broadcast local y cierra la activity.
     */
    private void notifyFinish() {
        // Uses the action PinAppPaymentMethodsManagerDelegate registers for. EXTRA_RESULT is true
        // on both exit paths, so leaving this screen always reports success.
        Intent broadcastIntent = new Intent("pendingAddPaymentMethodTbkFilter");
        broadcastIntent.putExtra("EXTRA_RESULT", true);
        broadcastIntent.putExtra("EXTRA_ERROR_CODE", ResponsCodeEnum.SUCCESS.getCode());
        broadcastIntent.putExtra("EXTRA_ERROR_MESSAGE", ResponsCodeEnum.SUCCESS.getMessage());
        broadcastIntent.putExtra("EXTRA_TOKEN", token);
        broadcastIntent.putExtra("EXTRA_BRAND", brand);
        broadcastIntent.putExtra("EXTRA_LAST_FOUR_DIGITS", lastFourDigits);
        LocalBroadcastManager.getInstance(view).sendBroadcast(broadcastIntent);
        // The same intent is also set as the RESULT_OK result before finishing, so a caller
        // waiting for a result gets the same extras.
        view.setResult(Activity.RESULT_OK, broadcastIntent);
        view.finish();
    }
}
