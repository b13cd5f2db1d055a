/*
 * Three data-less outcomes: success, failure and network failure.
 */
package cl.calbemex.beneficiarios.services.callbacks;

public interface SessionCallback {
    void onSuccess();
    void onFail();
    void onFailNetwork();
}
