/*
 * Dialog click listener that passes the dialog and the pressed button index to the payment methods
 * delegate's cancel handler.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.DialogInterface;

/* Routes a dialog click to the handler selected by action. */
public final class PaymentMethodsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public PaymentMethodsDialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches call cancelDialog, so the action value does not change what happens.
        switch (this.action) {
            case 0:
                PinAppPaymentMethodsManagerDelegate.cancelDialog(dialogInterface, which);
                return;
            default:
                PinAppPaymentMethodsManagerDelegate.cancelDialog(dialogInterface, which);
                return;
        }
    }
}
