/*
 * Check outcome with two branches: continue, or eject the user; no network failure case.
 */
package cl.calbemex.beneficiarios.common.interfaces;

public interface IlcatCheckCallback {
    void doContinue();

    void ejectUser();
}
