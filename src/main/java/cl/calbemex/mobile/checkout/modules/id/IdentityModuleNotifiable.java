/*
 * Receives IdentityModule's outcome: the device UUID on success, or a bare failure.
 */
package cl.calbemex.mobile.checkout.modules.id;

public interface IdentityModuleNotifiable {
    void onFail();

    void onSuccess(String uuid);
}
