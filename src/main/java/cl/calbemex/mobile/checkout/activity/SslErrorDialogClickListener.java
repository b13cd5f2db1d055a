package cl.calbemex.mobile.checkout.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/* Routes a dialog click to the handler selected by action; target is the SSL error handler or the card manager's delegate. */
public final class SslErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public SslErrorDialogClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        Object obj = this.target;
        // Actions 0, 2, 5 and 7 proceed; 1, 3, 4 and 6 cancel. All eight need an SslErrorHandler
        // as target, or the cast throws.
        switch (i2) {
            case 0:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 1:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 2:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 3:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 4:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 5:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 6:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 7:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            // Any other action treats target as the payment methods manager delegate and enrolls
            // the device.
            default:
                PinAppPaymentMethodsManagerDelegate.enrollDeviceFromListener((PinAppPaymentMethodsManagerDelegate) obj, dialogInterface, i);
                return;
        }
    }
}
