package cl.calbemex.mobile.checkout.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.mobile.checkout.R;

/**
 * Web view of the WebPay Plus payment form; the delegate opens the inscription and authorizes at
 * the return URL.
 */
public class PinAppTBKWebPayPlusWebViewActivity extends AppCompatActivity {

    private PinAppTBKWebPayPlusWebViewDelegate delegate;
    protected WebView transbankWebView;
    protected ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_tbk_webview);
        getSupportActionBar().hide();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pinapp_process_trx));
        progressDialog.setCancelable(false);
        progressDialog.show();

        transbankWebView = findViewById(R.id.transbankWebView);
        transbankWebView.getSettings().setJavaScriptEnabled(true);
        transbankWebView.getSettings().setDomStorageEnabled(true);
        transbankWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                delegate.onPageStarted(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                PinAppTBKWebViews.showSslErrorDialog(PinAppTBKWebPayPlusWebViewActivity.this, handler, 7, 6);
            }
        });

        // Created last: its init reads the intent extras and loads the page into transbankWebView.
        delegate = new PinAppTBKWebPayPlusWebViewDelegate(this);
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }

    /**
     * Oculta loading
     **/
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
