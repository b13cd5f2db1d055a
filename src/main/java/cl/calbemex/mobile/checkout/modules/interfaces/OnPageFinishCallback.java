/*
 * Callback given the URL of a page once it finishes loading.
 */
package cl.calbemex.mobile.checkout.modules.interfaces;

public interface OnPageFinishCallback {
    void onFinishLoadUrl(String url);
}
