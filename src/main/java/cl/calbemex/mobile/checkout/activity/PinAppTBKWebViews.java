/*
 * Builds the shared web view used by the Transbank checkout screens. setUp sets the layout, hides
 * the action bar, turns on JavaScript and DOM storage, and installs a WebViewClient. That client
 * forwards each page start to the caller's PageListener. On a certificate error it opens a dialog
 * whose two buttons each hold the handler together with the caller's proceed or cancel action
 * number. The two static helpers settle a held handler by going on or stopping the load.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.R;

/**
 * What the four Transbank web-view screens share: their layout and web view, each page start
 * handed to the screen's delegate, and a TLS error that asks whether to go on, the answer reaching
 * SslErrorDialogClickListener with the screen's own proceed and cancel actions.
 */
final class PinAppTBKWebViews {

    private static final String TAG = "PinAppTBKWebViews";

    /** The delegate's page callback. */
    interface PageListener {
        /**
         * Receives only the URL, each time the web view begins loading a page.
         */
        void onPageStarted(String url);
    }

    private PinAppTBKWebViews() {
    }

    /**
     * Call this from onCreate before any view lookup, because it replaces the activity's content
     * view. proceedAction and cancelAction are not interpreted here; each is only handed to the
     * listener of its dialog button.
     */
    static WebView setUp(final AppCompatActivity activity, final PageListener listener, final int proceedAction, final int cancelAction) {
        activity.setContentView(R.layout.pinapp_activity_tbk_webview);
        activity.getSupportActionBar().hide();

        WebView webView = activity.findViewById(R.id.transbankWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // super runs first, then the listener. Because it fires on every page start, the
                // listener must be ready before the first load.
                listener.onPageStarted(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.w(TAG, "Error SSL al cargar la página");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage(activity.getString(R.string.notification_error_ssl_continue));
                // Neither proceed nor cancel is called in this method; the handler goes with each
                // button so the user's choice settles it.
                dialogBuilder.setPositiveButton(activity.getString(R.string.notification_error_ssl_dialog_continue), new SslErrorDialogClickListener(handler, proceedAction));
                dialogBuilder.setNegativeButton(activity.getString(R.string.notification_error_ssl_dialog_cancel), new SslErrorDialogClickListener(handler, cancelAction));
                dialogBuilder.create().show();
            }
        });
        return webView;
    }

    /**
     * Lets the held load go on; dialog and which are ignored.
     */
    static void proceedOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    /**
     * Stops the held load; dialog and which are ignored.
     */
    static void cancelOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }
}
