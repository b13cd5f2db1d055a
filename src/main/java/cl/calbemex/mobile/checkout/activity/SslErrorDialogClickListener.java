/*
 * Dialog click listener that either continues or cancels a WebView SSL error through static
 * helpers, or starts device enrollment on the payment methods delegate. The action number picks
 * the branch and the type that the stored target is cast to.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/* Routes a dialog click to the handler selected by action; target is the SSL error handler or the card manager's delegate. */
public final class SslErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Held as Object because its type depends on the action. Actions 0 to 7 expect an
     * SslErrorHandler and any other action expects the delegate; a mismatch throws
     * ClassCastException when clicked.
     */
    public final Object target;

    public SslErrorDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Actions 0, 2, 5 and 7 proceed past the SSL error, while 1, 3, 4 and 6 cancel it.
        switch (this.action) {
            case 0:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 1:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 2:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 3:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 4:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 5:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 6:
                PinAppTBKWebViews.cancelOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            case 7:
                PinAppTBKWebViews.proceedOnSslError((SslErrorHandler) this.target, dialogInterface, which);
                return;
            default:
                // Any action above 7, such as 8, starts device enrollment through the delegate.
                PinAppPaymentMethodsManagerDelegate.enrollDeviceFromListener((PinAppPaymentMethodsManagerDelegate) this.target, dialogInterface, which);
                return;
        }
    }
}
