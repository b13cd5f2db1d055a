/*
 * Click listener shared by several payment screens. The action number picks a static handler, and
 * the stored activity is cast to that handler's activity type before the call.
 */
package cl.calbemex.mobile.checkout.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/* Routes a click to the activity handler selected by action. */
public final class PaymentActivityClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as the common AppCompatActivity type. onClick casts it to the type that the action
     * expects, so a mismatched pair throws ClassCastException when clicked.
     */
    public final AppCompatActivity target;

    public PaymentActivityClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PinAppConfirmPaymentActivity.handleConfirmClick((PinAppConfirmPaymentActivity) this.target, view);
                return;
            case 1:
                PinAppInitPaymentActivity.handleCheckoutClick((PinAppInitPaymentActivity) this.target, view);
                return;
            case 2:
                PinAppPaymentMethodsManagerActivity.handleAddPaymentMethodClick((PinAppPaymentMethodsManagerActivity) this.target, view);
                return;
            // Any action other than 0 to 2 treats the target as the enroll success activity.
            default:
                PinAppTBKOneClickEnrollSuccessActivity.handleBackToHomeClick((PinAppTBKOneClickEnrollSuccessActivity) this.target, view);
                return;
        }
    }
}
