package cl.calbemex.mobile.checkout.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cl.calbemex.mobile.checkout.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Follows the module's screens as Robolectric records their starts. */
final class Screens {

    private Screens() {
    }

    /** The screen that from (or the application, when null) started, built with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // Starts can happen asynchronously, so the test waits until one is recorded.
        StandIn.await(() -> started(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so each start is opened only once.
        Intent intent = started(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the web view reports when a page starts loading. */
    static void pageStarted(WebView webView, String url) {
        // No favicon is passed.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
    }

    private static org.robolectric.shadows.ShadowContextWrapper started(Activity from) {
        return from == null ? shadowOf(RuntimeEnvironment.getApplication()) : shadowOf(from);
    }
}
