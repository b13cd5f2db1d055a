package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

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
        // delegate is read when a page starts, not here. The page is loaded only once the delegate
        // exists.
        transbankWebView = PinAppTBKWebViews.setUp(this, url -> delegate.onPageStarted(url), 0, 1);

        // Created last: its init reads the intent extras and loads the page into transbankWebView.
        delegate = new PinAppTBKOneClickWebViewDelegate(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the delegate, and super is never called.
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
