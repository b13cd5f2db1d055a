/*
 * A listener that can be passed to any connector call, because it implements every Notifiable
 * interface the tests use. Each typed onSuccess and onFail goes through done, which stores the
 * response, its code and the outcome flag. The three untyped callbacks set only the fields they
 * have data for. ok is the field await waits on, so code and value are read after await returns.
 * Each call needs its own Answer: once ok is set, await returns at once with the stored state.
 */
package cl.calbemex.mobile.checkout;

import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;
import cl.calbemex.mobile.checkout.dto.AuthorizeTransactionResponse;
import cl.calbemex.mobile.checkout.dto.BaseResponse;
import cl.calbemex.mobile.checkout.dto.ChangePinResponse;
import cl.calbemex.mobile.checkout.dto.CreatePinResponse;
import cl.calbemex.mobile.checkout.dto.CreateTransactionResponse;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodResponse;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.dto.InitCheckoutResponse;
import cl.calbemex.mobile.checkout.dto.LogoutResponse;
import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodResponse;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.AuthenticateNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.AuthorizeTransactionNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.ChangePinNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.CreatePinNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.CreateTransactionNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.EnrollPaymentMethodNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetIlcatIdNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetOtpNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.InitCheckoutNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.IsEnrolledDeviceNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.LogoutNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.RemovePaymentMethodNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.SetDefaultPaymentMethodNotifiable;

/** Hears any connector call: whether it succeeded, its code and what it handed back. */
public final class Answer implements AuthenticateNotifiable, AuthorizeTransactionNotifiable, ChangePinNotifiable,
        CreatePinNotifiable, CreateTransactionNotifiable, EnrollPaymentMethodNotifiable, GetIlcatIdNotifiable,
        GetOtpNotifiable, GetPaymentMethodsNotifiable, InitCheckoutNotifiable, IsEnrolledDeviceNotifiable,
        LogoutNotifiable, RemovePaymentMethodNotifiable, SetDefaultPaymentMethodNotifiable {

    /**
     * Boolean so that null can mean no answer yet; true or false is the outcome once a callback
     * has run.
     */
    public Boolean ok;
    /**
     * Stays 0 when the answer comes through onSuccess(String) or onFail(), which carry no code.
     */
    public int code;
    /**
     * Holds the response object, or the ilcat id string; tests cast it back to the type they
     * expect.
     */
    public Object value;

    /** Waits for the answer; returns its code. */
    public int await() throws InterruptedException {
        // Returns once any callback has set ok. For the untyped callbacks the code returned may be
        // the default 0.
        StandIn.await(() -> ok != null);
        return code;
    }

    /**
     * ok is set last, after value and code, because it is the flag await checks. A null response
     * throws at getCode before ok is set.
     */
    private void done(boolean success, BaseResponse response) {
        value = response;
        code = response.getCode();
        ok = success;
    }

    /**
     * Each response type has a success and fail pair that differ only in the flag passed to done.
     */
    public void onSuccess(AuthenticateResponse r) { done(true, r); }
    public void onFail(AuthenticateResponse r) { done(false, r); }
    public void onSuccess(AuthorizeTransactionResponse r) { done(true, r); }
    public void onFail(AuthorizeTransactionResponse r) { done(false, r); }
    public void onSuccess(ChangePinResponse r) { done(true, r); }
    public void onFail(ChangePinResponse r) { done(false, r); }
    public void onSuccess(CreatePinResponse r) { done(true, r); }
    public void onFail(CreatePinResponse r) { done(false, r); }
    public void onSuccess(CreateTransactionResponse r) { done(true, r); }
    public void onFail(CreateTransactionResponse r) { done(false, r); }
    public void onSuccess(EnrollPaymentMethodResponse r) { done(true, r); }
    public void onFail(EnrollPaymentMethodResponse r) { done(false, r); }
    public void onSuccess(GetOtpResponse r) { done(true, r); }
    public void onFail(GetOtpResponse r) { done(false, r); }
    public void onSuccess(GetPaymentMethodsResponse r) { done(true, r); }
    public void onFail(GetPaymentMethodsResponse r) { done(false, r); }
    public void onSuccess(InitCheckoutResponse r) { done(true, r); }
    public void onFail(InitCheckoutResponse r) { done(false, r); }
    public void onSuccess(LogoutResponse r) { done(true, r); }
    public void onFail(LogoutResponse r) { done(false, r); }
    public void onSuccess(RemovePaymentMethodResponse r) { done(true, r); }
    public void onFail(RemovePaymentMethodResponse r) { done(false, r); }
    public void onSuccess(SetDefaultPaymentMethodResponse r) { done(true, r); }
    public void onFail(SetDefaultPaymentMethodResponse r) { done(false, r); }

    /**
     * The ilcat-id answer carries a string, not a response, so code keeps its previous value.
     */
    public void onSuccess(String ilcatId) {
        value = ilcatId;
        ok = true;
    }

    /**
     * A failure with no payload: value and code are left untouched, and only ok changes.
     */
    public void onFail() {
        ok = false;
    }

    /**
     * The enrolled status is stored as the code with ok true, so await returns the status itself,
     * for example 18 or 11.
     */
    public void onResult(int enrolledStatus) {
        code = enrolledStatus;
        ok = true;
    }
}
