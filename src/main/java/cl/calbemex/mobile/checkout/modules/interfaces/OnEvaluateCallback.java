/*
 * Single-method callback receiving one string value from an evaluation.
 */
package cl.calbemex.mobile.checkout.modules.interfaces;

public interface OnEvaluateCallback {
    void onReceiveValue(String str);
}
