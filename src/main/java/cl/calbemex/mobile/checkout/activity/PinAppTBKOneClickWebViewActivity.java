package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.mobile.checkout.R;

/**
 * Web view of the OneClick inscription form; the delegate posts the token and finishes the
 * inscription at the return URL.
 */
public class PinAppTBKOneClickWebViewActivity extends AppCompatActivity {

    private PinAppTBKOneClickWebViewDelegate delegate;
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
                PinAppTBKWebViews.showSslErrorDialog(PinAppTBKOneClickWebViewActivity.this, handler, 0, 1);
            }
        });

        // Created last: its init reads the intent extras and loads the page into transbankWebView.
        delegate = new PinAppTBKOneClickWebViewDelegate(this);
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The success screen has already broadcast the result, so this one only closes.
        if (requestCode == PinAppTBKOneClickWebViewDelegate.REQUEST_WEB_VIEW) {
            finish();
        }
    }
}
