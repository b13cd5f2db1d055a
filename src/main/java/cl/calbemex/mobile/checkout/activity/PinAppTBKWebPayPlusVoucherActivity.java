package cl.calbemex.mobile.checkout.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.mobile.checkout.R;

/**
 * Web view of the WebPay Plus voucher, shown after the payment is authorized.
 */
public class PinAppTBKWebPayPlusVoucherActivity extends AppCompatActivity {

    private PinAppTBKWebPayPlusVoucherDelegate delegate;
    protected WebView transbankWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_tbk_webview);
        getSupportActionBar().hide();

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
                PinAppTBKWebViews.showSslErrorDialog(PinAppTBKWebPayPlusVoucherActivity.this, handler, 5, 4);
            }
        });

        // Created last: its init reads the intent extras and loads the page into transbankWebView.
        delegate = new PinAppTBKWebPayPlusVoucherDelegate(this);
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }
}
