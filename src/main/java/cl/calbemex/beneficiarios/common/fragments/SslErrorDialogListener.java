package cl.calbemex.beneficiarios.common.fragments;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Routes SSL dialog button clicks by type: 0 and 1 proceed or cancel for IxdebexWebViewFragment, 2
 * and any other value do the same for HomeWebViewFragment.
 */
public final class SslErrorDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SslErrorHandler sslHandler;

    public SslErrorDialogListener(SslErrorHandler sslErrorHandler, int i) {
        this.type = i;
        this.sslHandler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        SslErrorHandler sslHandler = this.sslHandler;
        switch (i2) {
            case 0:
                IxdebexWebViewFragment$2.proceedSslError(sslHandler, dialogInterface, i);
                return;
            case 1:
                IxdebexWebViewFragment$2.cancelSslError(sslHandler, dialogInterface, i);
                return;
            case 2:
                HomeWebViewFragment$2.onSslProceedClick(sslHandler, dialogInterface, i);
                return;
            default:
                HomeWebViewFragment$2.onSslCancelClick(sslHandler, dialogInterface, i);
                return;
        }
    }
}
