/*
 * Two data-less outcomes, success or failure, for setting a push ID.
 */
package cl.calbemex.beneficiarios.services.callbacks;

public interface PushIdCallback {

    void onSetPushIdSuccess();

    void onSetPushIdFail();

}
