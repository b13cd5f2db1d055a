/*
 * Robolectric shadow for WebView that records the URL and body of postUrl instead of loading a
 * page, so a test can resend the posted form itself.
 */
package cl.calbemex.mobile.checkout.activity;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** Robolectric's WebView, also keeping what postUrl sent (it loads no page). */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {

    String postedUrl;
    String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        // The body is kept as UTF-8 text so it can be extended with more form fields.
        postedData = new String(postData, StandardCharsets.UTF_8);
    }
}
