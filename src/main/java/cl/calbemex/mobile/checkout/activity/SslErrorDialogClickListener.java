package cl.calbemex.mobile.checkout.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/* Routes a dialog click to the handler selected by action; target is the SSL error handler or the delegate callback. */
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
        switch (i2) {
            case 0:
                PinAppTBKOneClickWebViewActivity$1.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 1:
                PinAppTBKOneClickWebViewActivity$1.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 2:
                PinAppTBKWebPayCompleteWebViewActivity$1.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 3:
                PinAppTBKWebPayCompleteWebViewActivity$1.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 4:
                PinAppTBKWebPayPlusVoucherActivity$1.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 5:
                PinAppTBKWebPayPlusVoucherActivity$1.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 6:
                PinAppTBKWebPayPlusWebViewActivity$1.cancelOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            case 7:
                PinAppTBKWebPayPlusWebViewActivity$1.proceedOnSslError((SslErrorHandler) obj, dialogInterface, i);
                return;
            default:
                PinAppPaymentMethodsManagerDelegate$1.enrollDeviceFromListener((PinAppPaymentMethodsManagerDelegate$1) obj, dialogInterface, i);
                return;
        }
    }
}
