package cl.calbemex.mobile.checkout.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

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
        transbankWebView = PinAppTBKWebViews.setUp(this, url -> delegate.onPageStarted(url), 7, 6);

        // Shown before the page loads and cannot be cancelled, so only hideLoading() removes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pinapp_process_trx));
        progressDialog.setCancelable(false);
        progressDialog.show();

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
        // Safe to call repeatedly and before the dialog exists.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
