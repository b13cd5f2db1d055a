/*
 * Two data-less outcomes for logout: success or failure.
 */
package cl.calbemex.beneficiarios.services.callbacks;

public interface ApiLogoutCallback {

    void onLogoutSuccess();

    void onLogoutFailure();
}
