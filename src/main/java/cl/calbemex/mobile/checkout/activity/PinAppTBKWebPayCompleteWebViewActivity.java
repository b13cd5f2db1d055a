package cl.calbemex.mobile.checkout.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Web view of the WebPay Complete card form; the delegate reads the error, voucher and final pages.
 */
public class PinAppTBKWebPayCompleteWebViewActivity extends AppCompatActivity {

    private PinAppTBKWebPayCompleteWebViewDelegate delegate;
    protected WebView transbankWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2 and 3 are this screen's actions for the dialog's continue and cancel buttons.
        transbankWebView = PinAppTBKWebViews.setUp(this, url -> delegate.onPageStarted(url), 2, 3);

        // Created last: its init reads the intent extras and loads the page into transbankWebView.
        delegate = new PinAppTBKWebPayCompleteWebViewDelegate(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the delegate, and super is never called.
        delegate.onBackPressed();
    }
}
