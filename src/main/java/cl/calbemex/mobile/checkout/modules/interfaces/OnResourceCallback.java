/*
 * Callback for loading a resource: the resource string on success, nothing on failure.
 */
package cl.calbemex.mobile.checkout.modules.interfaces;

public interface OnResourceCallback {
    void onResourceSuccess(String resource);

    void onResourceFail();
}
