/*
 * Callback for an OTP request; success delivers an OTPResult, failure carries nothing.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.ilcat.android.ilcat_response.OTPResult;

public interface IGetOTPServiceCallback {
    void onFail();

    void onSuccess(OTPResult otpResult);
}
