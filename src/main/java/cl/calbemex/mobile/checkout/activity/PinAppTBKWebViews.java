package cl.calbemex.mobile.checkout.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AlertDialog;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.R;

/**
 * What the four Transbank web-view screens share: a TLS error asks whether to go on, and the answer
 * reaches SslErrorDialogClickListener with the screen's own proceed and cancel actions.
 */
final class PinAppTBKWebViews {

    private static final String TAG = "PinAppTBKWebViews";

    private PinAppTBKWebViews() {
    }

    static void showSslErrorDialog(Activity activity, SslErrorHandler handler, int proceedAction, int cancelAction) {
        LogUtils.w(TAG, "Error SSL al cargar la página");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(activity.getString(R.string.notification_error_ssl_continue));
        dialogBuilder.setPositiveButton(activity.getString(R.string.notification_error_ssl_dialog_continue), new SslErrorDialogClickListener(handler, proceedAction));
        dialogBuilder.setNegativeButton(activity.getString(R.string.notification_error_ssl_dialog_cancel), new SslErrorDialogClickListener(handler, cancelAction));
        dialogBuilder.create().show();
    }

    static void proceedOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    static void cancelOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }
}
