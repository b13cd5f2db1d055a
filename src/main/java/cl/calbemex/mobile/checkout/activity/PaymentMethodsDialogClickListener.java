package cl.calbemex.mobile.checkout.activity;

import android.content.DialogInterface;

/* Routes a dialog click to the handler selected by action. */
public final class PaymentMethodsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public PaymentMethodsDialogClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        // Every action value, 0 or not, cancels through the same delegate handler. The clicked
        // button index is passed on.
        switch (i2) {
            case 0:
                PinAppPaymentMethodsManagerDelegate.cancelDialog(dialogInterface, i);
                return;
            default:
                PinAppPaymentMethodsManagerDelegate.cancelDialog(dialogInterface, i);
                return;
        }
    }
}
