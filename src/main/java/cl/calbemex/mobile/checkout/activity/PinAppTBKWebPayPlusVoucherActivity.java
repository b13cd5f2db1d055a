package cl.calbemex.mobile.checkout.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Web view of the WebPay Plus voucher, shown after the payment is authorized.
 */
public class PinAppTBKWebPayPlusVoucherActivity extends AppCompatActivity {

    private PinAppTBKWebPayPlusVoucherDelegate delegate;
    protected WebView transbankWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 5 and 4 are this screen's continue and cancel actions. The lambda reads delegate only
        // when a page starts.
        transbankWebView = PinAppTBKWebViews.setUp(this, url -> delegate.onPageStarted(url), 5, 4);

        // Created last: its init reads the intent extras and loads the page into transbankWebView.
        delegate = new PinAppTBKWebPayPlusVoucherDelegate(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the delegate.
        delegate.onBackPressed();
    }
}
