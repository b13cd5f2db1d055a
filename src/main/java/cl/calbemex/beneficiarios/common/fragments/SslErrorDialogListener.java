/*
 * Lets one DialogInterface click listener class serve the SSL-error dialogs of two web view
 * fragments. It holds the SslErrorHandler of the failed load so the selected static method can
 * resume or abort that load.
 */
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

    public SslErrorDialogListener(SslErrorHandler sslHandler, int type) {
        this.type = type;
        this.sslHandler = sslHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Which method runs depends only on the type fixed at construction, not on the which index
        // of the pressed button.
        switch (type) {
            case 0:
                IxdebexWebViewFragment$2.proceedSslError(sslHandler, dialogInterface, which);
                return;
            case 1:
                IxdebexWebViewFragment$2.cancelSslError(sslHandler, dialogInterface, which);
                return;
            case 2:
                HomeWebViewFragment$2.onSslProceedClick(sslHandler, dialogInterface, which);
                return;
            default:
                HomeWebViewFragment$2.onSslCancelClick(sslHandler, dialogInterface, which);
                return;
        }
    }
}
