package cl.calbemex.mobile.checkout.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/* Routes a click to the activity handler selected by action. */
public final class PaymentActivityClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity target;

    public PaymentActivityClickListener(AppCompatActivity activity, int i) {
        this.action = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AppCompatActivity activity = this.target;
        // The action picks both the handler and the cast of target. The activity passed in must be
        // the class that action expects, or the cast throws ClassCastException. Any value outside
        // 0 to 2 goes to the enroll success back-to-home handler.
        switch (i) {
            case 0:
                PinAppConfirmPaymentActivity.handleConfirmClick((PinAppConfirmPaymentActivity) activity, view);
                return;
            case 1:
                PinAppInitPaymentActivity.handleCheckoutClick((PinAppInitPaymentActivity) activity, view);
                return;
            case 2:
                PinAppPaymentMethodsManagerActivity.handleAddPaymentMethodClick((PinAppPaymentMethodsManagerActivity) activity, view);
                return;
            default:
                PinAppTBKOneClickEnrollSuccessActivity.handleBackToHomeClick((PinAppTBKOneClickEnrollSuccessActivity) activity, view);
                return;
        }
    }
}
