/*
 * Result callback for device enrollment; IdentityModule passes an implementation to
 * EnrollDeviceTask to learn the outcome.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceResponseDTO;

public interface IEnrollDeviceServiceCallback {
    void onFail();

    void onSuccess(EnrollDeviceResponseDTO enrollDeviceResponseDTO);
}
