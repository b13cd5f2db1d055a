/*
 * Callback reporting the device's enrollment state as a Boolean, or a bare failure.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

public interface IIsIlcatEnrollDeviceServiceCallback {
    void onFail();

    void onSuccess(Boolean isIlcatDeviceEnrolled);
}
