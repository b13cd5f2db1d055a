/*
 * Checks the four card-number groups, rejects a number whose last group matches a stored card,
 * sends the enrolment request and shows errors on the activity's views. validateInputs writes
 * panCard and pin4, which validateCards and addPaymentMethod then read, so it has to run first,
 * and onClickAddPaymentMethod keeps that order. A successful enrolment or a back press ends the
 * screen with a local broadcast of action pendingAddPaymentMethodIxdebex followed by finishing the
 * activity. Failures stay on screen with an error message instead.
 */
package cl.calbemex.mobile.checkout.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.tasks.InitInscriptionTask;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the validation, enrolment call and error display for PinAppEnrollCardIxdebexActivity, and
 * reports the outcome by broadcast.
 */
@Deprecated
public class PinAppEnrollCardIxdebexDelegate {

    private static final String TAG = "PinAppIlcatEnrollBridgeDelegate";

    /**
     * Read once from the EXTRA_PAYMENT_CHANNEL_UID extra; empty when that extra is absent.
     */
    private String paymentChannelUid;
    /**
     * The four groups joined, reset to empty on each validation and filled only when every group
     * is complete.
     */
    private String panCard = "";
    /**
     * The last group, kept even when validation fails, and compared against stored cards' last
     * four digits.
     */
    private String pin4;
    private PinAppEnrollCardIxdebexActivity view;

    /**
     * Form used on success and for unmapped failures; the broadcast carries EXTRA_RESULT and no
     * error extras.
     */
    public void notifyFinishOperation(boolean data) {
        Intent i = new Intent("pendingAddPaymentMethodIxdebex");
        i.putExtra("EXTRA_RESULT", data);
        sendIntentFinish(i);
    }

    /**
     * Failure form that adds the error code and message extras, used for user cancellation.
     */
    public void notifyFinishOperation(boolean data, int errorCode, String errorMessage) {
        Intent i = new Intent("pendingAddPaymentMethodIxdebex");
        i.putExtra("EXTRA_RESULT", data);
        i.putExtra("EXTRA_ERROR_CODE", errorCode);
        i.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
        sendIntentFinish(i);
    }

    /**
     * init runs inside the constructor, so the launching intent must carry an extras bundle.
     */
    public PinAppEnrollCardIxdebexDelegate(PinAppEnrollCardIxdebexActivity view) {
        this.view = view;
        init();
    }

    private void addPaymentMethod() {
        // With no network the request is never built and a fixed message goes to the error view
        // instead.
        if (!Utils.isNetworkAvailable(view.getApplicationContext())) {
            overrideErrorMsg("No se pudo agregar el medio de pago, revise la conexión a internet del dispositivo");
        } else {
            InitInscriptionRequestDTO request = new InitInscriptionRequestDTO();
            request.setChannelUid(this.paymentChannelUid);
            // The card number and the stored user uid travel as string map entries next to the
            // channel uid.
            HashMap<String, String> paymentMethodData = new HashMap<String, String>();
            paymentMethodData.put("cardNumber", this.panCard);
            paymentMethodData.put("userUid", Preferences.getUUID(view));
            request.setPaymentMethodData(paymentMethodData);

            InitInscriptionTask inscriptionTask = new InitInscriptionTask(view, new IInitInscriptionServiceCallback() {
                @Override
                public void onFail() {
                    // Failure without details: the error views show, but the message text stays
                    // whatever it last was.
                    LogUtils.d(TAG, "Inscripccion fallida");
                    showErrorViews();
                }

                @Override
                public void onFail(Map<String, Object> message) {

                    LogUtils.d(TAG, "Inscripccion fallida por: " + message.toString());
                    // The map's message entry is shown after overrideErrorMsg swaps known English
                    // phrases for Spanish text.
                    overrideErrorMsg(message.get("message").toString());
                }

                @Override
                public void onSuccess(InitInscriptionResponseDTO result) {
                    LogUtils.i(TAG, "Leyendo responseInscription");
                    // Non-null payment method data is the only success signal; otherwise
                    // errorData's message is shown, with an inscription attempt text (any case)
                    // first replaced by a Spanish one.
                    if (result.getPaymentMethodData() != null) {
                        LogUtils.d(TAG, "Inscripccion exitosa Ixdebex");
                        notifyFinishOperation(true);
                    } else {
                        String cause = (String) result.getErrorData().get("message");
                        LogUtils.d(TAG, "Inscripccion fallida Ixdebex " + cause);
                        if (cause.toLowerCase().contains("inscription attempt")) {
                            cause = "El intento de inscripción falló";
                        }
                        overrideErrorMsg(cause);
                    }
                }
            });
            inscriptionTask.execute(request);
        }
    }

    /**
     * errorIcon becomes INVISIBLE rather than GONE, so it keeps its place in the layout. The
     * button is enabled only when the caller asks; clearInputs does not, since the entries are
     * then empty.
     */
    private void hideErrorViews(boolean enableAddCardButton) {
        view.errorContent.setVisibility(View.GONE);
        view.errorIcon.setVisibility(View.INVISIBLE);
        view.panContent.setBackground(view.getResources().getDrawable(R.drawable.pinapp_bg_round_stroke_ixdebex_transparent));
        if (enableAddCardButton) {
            view.btnAddPaymentMethod.setEnabled(true);
        }
    }

    private void init() {
        this.paymentChannelUid = this.view.getIntent().getExtras().getString("EXTRA_PAYMENT_CHANNEL_UID", "");
    }

    /**
     * Trims before counting: " 1234" and 1234 pass, 123 and null do not. panCard is still joined
     * from the untrimmed text.
     */
    private boolean isLength(String text, int length) {
        return text != null && text.trim().length() == length;
    }

    private void overrideErrorMsg(String mgs) {
        // Known English server phrases are matched case-insensitively and replaced; anything else
        // is shown unchanged. The checks run in order, so a message holding both phrases gets the
        // already-enrolled text.
        if (mgs.toLowerCase().contains("already been enrolled")) {
            mgs = "Error: La tarjeta ya está enrolada";
        } else if (mgs.toLowerCase().contains("the submission of the request")) {
            mgs = "No se pudo completar el envío de la solicitud";
        }
        view.tvAddPaymentMethodErrorMsg.setText(mgs);
        showErrorViews();
    }

    private void sendIntentFinish(Intent i) {
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(view).sendBroadcast(i);
        view.finish();
    }

    /**
     * Also disables the add button, so after an error the user must edit an entry, which re-runs
     * validateEnable, or clear the inputs before submitting again.
     */
    private void showErrorViews() {
        view.errorContent.setVisibility(View.VISIBLE);
        view.errorIcon.setVisibility(View.VISIBLE);
        view.panContent.setBackground(view.getResources().getDrawable(R.drawable.pinapp_bg_round_stroke_ixdebex_error_transparent));
        view.btnAddPaymentMethod.setEnabled(false);
    }

    @SuppressLint("LongLogTag")
    private boolean validateCards() {
        Gson gson = new Gson();
        String lista = Preferences.getListPaymentMethods(view);
        List<PaymentMethod> enrollCards = gson.fromJson(lista, new TypeToken<List<PaymentMethod>>() {
        }.getType());
        for (PaymentMethod pm : enrollCards) {
            if (pm.getLastFourDigits() != null)
                if (!"".equalsIgnoreCase(pm.getLastFourDigits()))
                    if (pm.getLastFourDigits().equalsIgnoreCase(pin4))
                        return false;
        }
        return true;
    }

    private boolean validateInputs() {
        // Reset first so a failed check leaves panCard empty instead of holding an earlier number.
        panCard = "";
        String pin1 = view.pinEntry1.getText().toString();
        String pin2 = view.pinEntry2.getText().toString();
        String pin3 = view.pinEntry3.getText().toString();
        pin4 = view.pinEntry4.getText().toString();
        // Example: 1234, 5678, 9012 and 3456 give panCard 1234567890123456; any group short of
        // four characters returns false.
        if (isLength(pin1, 4) && isLength(pin2, 4) && isLength(pin3, 4) && isLength(pin4, 4)) {
            panCard = pin1 + pin2 + pin3 + pin4;
            return true;
        }
        return false;
    }

    public void clearInputs() {
        // Each setText fires that entry's text watcher, so validateEnable runs and the add button
        // ends up disabled. Focus moves to the first group before the others are emptied.
        view.pinEntry1.setText("");
        view.pinEntry1.requestFocus();
        view.pinEntry2.setText("");
        view.pinEntry3.setText("");
        view.pinEntry4.setText("");
        hideErrorViews(false);
    }

    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");
        // USER_CANCEL supplies both the code and the message of the cancellation broadcast.
        notifyFinishOperation(false, ResponsCodeEnum.USER_CANCEL.getCode(), ResponsCodeEnum.USER_CANCEL.getMessage());
    }

    public void onClickAddPaymentMethod() {
        // Clears any earlier error and re-enables the button before the checks, which may show
        // errors again.
        hideErrorViews(true);
        if (validateInputs()) {
            if (validateCards()) {
                view.errorAddCard.setVisibility(View.GONE);
                addPaymentMethod();
            } else {
                view.errorAddCard.setVisibility(View.VISIBLE);
            }
        } else {
            // Incomplete groups only get a short toast; the error views stay hidden.
            Toast.makeText(view, view.getString(R.string.pinapp_text_associate_empty), Toast.LENGTH_SHORT).show();
        }
    }

    public void validateEnable() {
        // Runs on every text change, and through validateInputs it also keeps panCard and pin4
        // current.
        view.btnAddPaymentMethod.setEnabled(validateInputs());
    }
}
