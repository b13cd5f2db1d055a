/*
 * Holds the payment data read from the launching intent, fills the card views, and runs
 * authorization for the confirm screen. initAuthorize either authorizes at once or starts
 * authentication, whose result reaches ilcatAuthenticateCallback or
 * ilcatAuthenticateResyncCallback through the activity. authorize runs an AuthorizeTask. Every
 * authorize outcome, a cancel and an unenroll all broadcast on the local action
 * "pendingConfirmPaymentFilter" with EXTRA_RESULT and then finish the activity.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_request.AuthenticateRequest;
import cl.calbemex.ilcat.android.ilcat_request.RenewKeyRequest;
import cl.calbemex.mobile.checkout.BuildConfig;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.enums.TransactionStatus;
import cl.calbemex.mobile.checkout.interfaces.services.IAuthorizeServiceCallback;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.mobile.checkout.tasks.AuthorizeTask;
import cl.calbemex.mobile.checkout.utils.Constants;
import cl.calbemex.mobile.checkout.utils.GenericMethods;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

public class PinAppConfirmPaymentDelegate {
    private static final String TAG = "PinAppConfirmPaymentDelegate";
    private String amount;
    private String brandName;
    private String commerceBuyOrder;
    private String lastFourDigits;
    private String occ;
    private String paymentChannelUid;
    private String token;
    private PinAppConfirmPaymentActivity view;
    private int modeView;

    /**
     * Short form for outcomes that carry no error code or message.
     */
    private void notifyFinishOperation(boolean resultOk) {
        Intent intent = new Intent("pendingConfirmPaymentFilter");
        intent.putExtra("EXTRA_RESULT", resultOk);
        sendIntentFinish(intent);
    }

    /**
     * Used for cancel and unenroll, so receivers can read EXTRA_ERROR_CODE and EXTRA_ERROR_MESSAGE
     * next to EXTRA_RESULT.
     */
    private void notifyFinishOperation(boolean resultOk, int errorCode, String message) {
        Intent intent = new Intent("pendingConfirmPaymentFilter");
        intent.putExtra("EXTRA_RESULT", resultOk);
        intent.putExtra("EXTRA_ERROR_CODE", errorCode);
        intent.putExtra("EXTRA_ERROR_MESSAGE", message);
        sendIntentFinish(intent);
    }

    /**
     * Calls init straight away, so the activity's views must already be bound.
     */
    public PinAppConfirmPaymentDelegate(PinAppConfirmPaymentActivity view) {
        this.view = view;
        init();
    }

    /**
     * The task is given one AuthorizeRequestDTO, built from the values init read out of the
     * intent.
     */
    private void authorize() {
        new AuthorizeTask(view, new IAuthorizeServiceCallback() {
            @Override
            public void onFail() {
                notifyFinishOperation(false);
            }

            @Override
            public void onSuccess(AuthorizeResponseDTO response) {
                LogUtils.d("PinAppConfirmPaymentDelegate", "onSuccess");
                // Only a non-null AUTHORIZED status counts as success. Any other status, including
                // null, broadcasts false, just as onFail does.
                if (response.getStatus() != null && TransactionStatus.AUTHORIZED == response.getStatus()) {
                    LogUtils.d("PinAppConfirmPaymentDelegate", "onSuccess Ok!!");
                    notifyFinishOperation(true);
                    return;
                }
                LogUtils.d("PinAppConfirmPaymentDelegate", "onSuccess NOK!!");
                notifyFinishOperation(false);
            }
        }).execute(new AuthorizeRequestDTO[] {
            GenericMethods.setAuthorizeRequestDTO(
                view, token, commerceBuyOrder,
                amount, paymentChannelUid, occ)
        });
    }

    /**
     * getString with a default returns "" for a missing or null extra, so every string field is
     * non-null. A missing mode falls back to CONFIRM_MODE_REGISTERED_CARD.
     */
    private void init() {
        Bundle bundle = view.getIntent().getExtras();
        occ = bundle.getString("EXTRA_OCC", "");
        token = bundle.getString("EXTRA_TOKEN", "");
        amount = bundle.getString("EXTRA_AMOUNT", "");
        commerceBuyOrder = bundle.getString("EXTRA_BUY_ORDER", "");
        lastFourDigits = bundle.getString("EXTRA_LAST_FOUR_DIGITS", "");
        brandName = bundle.getString("EXTRA_BRAND", "");
        paymentChannelUid = bundle.getString("EXTRA_PAYMENT_CHANNEL_UID", "");
        modeView = bundle.getInt("EXTRA_MODE", Constants.CONFIRM_MODE_REGISTERED_CARD);
        setViewMode();
    }

    /**
     * Broadcasts before finishing, so receivers in the same app get the result while the screen
     * closes.
     */
    private void sendIntentFinish(Intent intent) {
        LocalBroadcastManager.getInstance(view).sendBroadcast(intent);
        view.finish();
    }

    /**
     * Maps the brand to an icon in two steps, from name to index and from index to drawable. For
     * example, "VISA" becomes 2 and then pinapp_visa. Any other name, including "" from a missing
     * extra, gives -1 and the default card icon. The name must match exactly in case.
     */
    private void setViewMode() {
        // Mode 1 shows the post-inscription description instead of the card
        if (modeView == Constants.CONFIRM_MODE_POST_INSCRIPTION) {
            view.viewCardContainer.setVisibility(View.GONE);
            view.viewDescriptionPostInscription.setVisibility(View.VISIBLE);
        } else {
            int indexIcon;
            view.tvLastFourDigits.setText(lastFourDigits);
            switch (brandName) {
                case "MASTERCARD":
                    indexIcon = 0;
                    break;
                case "DINERSCLUB":
                    indexIcon = 1;
                    break;
                case "VISA":
                    indexIcon = 2;
                    break;
                case "MAGNA":
                    indexIcon = 3;
                    break;
                case "AMERICANEXPRESS":
                    indexIcon = 4;
                    break;
                default:
                    indexIcon = -1;
                    break;
            }
            int iconId;
            switch (indexIcon) {
                case 0:iconId = R.drawable.pinapp_mastercard;
                    break;
                case 1: iconId = R.drawable.pinapp_dinclub;
                    break;
                case 2: iconId = R.drawable.pinapp_visa;
                    break;
                case 3: iconId = R.drawable.pinapp_magna;
                    break;
                case 4: iconId = R.drawable.pinapp_amex;
                    break;
                default: iconId = R.drawable.pinapp_card_default;
            }
            view.ivBrandCard.setImageResource(iconId);
        }
    }

    /**
     * On failure it only shows a message and does not broadcast or finish, so the screen stays
     * open and the user can tap confirm again.
     */
    public void ilcatAuthenticateCallback(boolean ilcatSuccess) {
        if (ilcatSuccess) {
            authorize();
            return;
        }
        Utils.showMessage(view, this.view.getString(R.string.pinapp_pin_authentication_fail));
    }

    /**
     * Starts a key renewal and sends no broadcast, so the screen stays open.
     */
    public void ilcatAuthenticateResyncCallback() {
        LogUtils.d("PinAppConfirmPaymentDelegate", "Llaves Ilcat unsync");
        RenewKeyRequest renewKeyRequest = new RenewKeyRequest(this.view);
        IlcatWrapper.getInstance().renewKey(renewKeyRequest);
    }

    /**
     * Authentication is skipped when the build flag is false or the screen is in post-inscription
     * mode. Otherwise the flow goes on only after the activity receives the authentication result.
     */
    public void initAuthorize() {
        if (!BuildConfig.enableAuthentication || modeView == Constants.CONFIRM_MODE_POST_INSCRIPTION) {
            authorize();
        } else
            IlcatWrapper.getInstance().authenticate(new AuthenticateRequest(this.view));
    }

    /**
     * Reports the unenroll code and message from ILCAT_UNENROLL.
     */
    public void notifyFailOperationByUnenroll() {
        ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.ILCAT_UNENROLL;
        notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
    }

    /**
     * Reached from the back button and from result 12 of request 29, and each time it reports
     * USER_CANCEL.
     */
    public void onBackPressed() {
        LogUtils.d("PinAppConfirmPaymentDelegate", "onBackPressed()");
        ResponsCodeEnum responsCodeEnum = ResponsCodeEnum.USER_CANCEL;
        notifyFinishOperation(false, responsCodeEnum.getCode(), responsCodeEnum.getMessage());
    }
}
