/*
 * Session check outcome: continue, eject the user, or network failure.
 */
package cl.calbemex.beneficiarios.common.interfaces;

public interface GetSessionCallback {
    void doContinue();

    void ejectUser();

    void onFailNetwork();
}
