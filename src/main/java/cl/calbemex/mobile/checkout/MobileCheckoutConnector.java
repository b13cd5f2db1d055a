/*
 * Wraps an Android Context and hands every public operation to a MobileCheckoutConnectorDelegate,
 * which is built and initialised in the constructor, so a connector is ready for use as soon as it
 * exists. Each operation returns nothing and reports its outcome through the Notifiable callback
 * it is given. The nested Builder collects the context and the four string credentials, checking
 * each one as it is set, and build() passes them to the constructor. Any setter that was never
 * called leaves its field null, and build() passes that null on unchanged.
 */
package cl.calbemex.mobile.checkout;

import android.content.Context;
import android.content.ContextWrapper;

import cl.calbemex.mobile.checkout.dto.AuthorizeTransactionRequest;
import cl.calbemex.mobile.checkout.dto.CreateTransactionRequest;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsRequest;
import cl.calbemex.mobile.checkout.dto.InitCheckoutRequest;
import cl.calbemex.mobile.checkout.dto.IsEnrolledDeviceRequest;
import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodRequest;
import cl.calbemex.mobile.checkout.exceptions.CommerceAppKeyNotFound;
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
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

/**
 * Connector to payment user services.
 */
public class MobileCheckoutConnector extends ContextWrapper {
    /**
     * Receives every call made on this connector. It is final and is assigned once in the
     * constructor, so all calls from one connector share the same initialised delegate.
     */
    private final MobileCheckoutConnectorDelegate delegate;

    /**
     * The same base context goes both to ContextWrapper and to the delegate's init, so the
     * connector and its delegate work against one Context. Nothing is checked here; only the
     * Builder setters reject null or empty values.
     */
    public MobileCheckoutConnector(Context base, String commerceAppKey, String ilcatAppKey, String accountId, String token) {
        super(base);
        this.delegate = new MobileCheckoutConnectorDelegate();
        this.delegate.init(base, commerceAppKey, ilcatAppKey, accountId, token);
    }

    /**
     * The result is delivered through authenticateNotifiable and is not returned from this call.
     */
    public void authenticate(AuthenticateNotifiable authenticateNotifiable) {
        this.delegate.authenticate(authenticateNotifiable);
    }

    /**
     * Authorize transaction.
     */
    @Deprecated
    public void authorizeTransaction(AuthorizeTransactionRequest authorizeTransactionRequest, AuthorizeTransactionNotifiable authorizeTransactionNotifiable) {
        this.delegate.authorizeTransaction(authorizeTransactionRequest, authorizeTransactionNotifiable);
    }


    /**
     * Start the change pin process.
     */
    public void changePin(ChangePinNotifiable changePinNotifiable) {
        this.delegate.changePin(changePinNotifiable);
    }

    /**
     * Start the create pin process.
     */
    public void createPin(CreatePinNotifiable createPinNotifiable) {
        this.delegate.createPin(createPinNotifiable);
    }

    /**
     * Create transaction.
     */
    @Deprecated
    public void createTransaction(CreateTransactionRequest createTransactionRequest, CreateTransactionNotifiable createTransactionNotifiable) {
        this.delegate.createTransaction(createTransactionRequest, createTransactionNotifiable);
    }

    /**
     * Enroll payment method.
     */
    @Deprecated
    public void enrollPaymentMethod(EnrollPaymentMethodRequest enrollPaymentMethodRequest, EnrollPaymentMethodNotifiable enrollPaymentMethodNotifiable) {
        this.delegate.enrollPaymentMethod(enrollPaymentMethodRequest, enrollPaymentMethodNotifiable);
    }

    /**
     * Forwards the request unchanged; the identifier is delivered only through the callback.
     */
    public void getIlcatId(GetIlcatIdNotifiable getIlcatIdNotifiable) {
        this.delegate.getIlcatId(getIlcatIdNotifiable);
    }

    /**
     * Get OTP.
     */
    public void getOtp(GetOtpNotifiable getOtpNotifiable) {
        this.delegate.getOtp(getOtpNotifiable);
    }

    /**
     * Takes a request object, unlike getOtp, but reports through the same GetOtpNotifiable
     * callback type.
     */
    public void getOtpOnline(GetOtpOnlineRequest getOtpOnlineRequest, GetOtpNotifiable getOtpNotifiable) {
        this.delegate.getOtpOnline(getOtpOnlineRequest, getOtpNotifiable);
    }


    /**
     * Get payment methods.
     */
    public void getPaymentMethods(GetPaymentMethodsRequest getPaymentMethodsRequest, GetPaymentMethodsNotifiable getPaymentMethodsNotifiable) {
        this.delegate.getPaymentMethods(getPaymentMethodsRequest, getPaymentMethodsNotifiable);
    }

    /**
     * Forwards the request and its callback unchanged to the delegate.
     */
    public void initCheckout(InitCheckoutRequest initCheckoutRequest, InitCheckoutNotifiable initCheckoutNotifiable) {
        this.delegate.initCheckout(initCheckoutRequest, initCheckoutNotifiable);
    }

    /**
     * Init services for pay with app.
     */
    @Deprecated
    public void initPaymentMethodsManager() {
        // Takes no callback, so this call reports no outcome to the caller.
        this.delegate.initPaymentMethodsManager();
    }


    /**
     * Forwards the request unchanged; the answer arrives only through isEnrolledDeviceNotifiable.
     */
    public void isEnrolledDevice(IsEnrolledDeviceRequest isEnrolledDeviceRequest, IsEnrolledDeviceNotifiable isEnrolledDeviceNotifiable) {
        this.delegate.isEnrolledDevice(isEnrolledDeviceRequest, isEnrolledDeviceNotifiable);
    }


    /**
     * logout user.
     */
    public void logout(LogoutNotifiable logoutNotifiable) {
        this.delegate.logout(logoutNotifiable);
    }


    /**
     * Remove payment method.
     */
    @Deprecated
    public void removePaymentMethod(RemovePaymentMethodRequest removePaymentMethodRequest, RemovePaymentMethodNotifiable removePaymentMethodNotifiable) {
        this.delegate.removePaymentMethod(removePaymentMethodRequest, removePaymentMethodNotifiable);
    }

    /**
     * Set default payment method.
     */
    public void setDefaultPaymentMethod(SetDefaultPaymentMethodRequest setDefaultPaymentMethodRequest, SetDefaultPaymentMethodNotifiable setDefaultPaymentMethodNotifiable) {
        this.delegate.setDefaultPaymentMethod(setDefaultPaymentMethodRequest, setDefaultPaymentMethodNotifiable);
    }


    /**
     * Each setter validates its argument before storing it and returns this for chaining. A
     * rejected value throws and leaves the earlier field value in place. A setter may be called
     * again, and the last accepted value is used.
     */
    public static final class Builder {
        private Context context;
        private String commerceAppKey;
        private String ilcatAppKey;
        private String accountId;
        private String token;

        public Builder() {
        }

        /**
         * Creates a new connector from the current field values each time it is called, so one
         * builder can produce several connectors.
         */
        public MobileCheckoutConnector build() {
            return new MobileCheckoutConnector(context, commerceAppKey, ilcatAppKey, accountId, token);
        }

        /**
         * Rejects both null and "" with IllegalArgumentException, using the message from
         * BUILDER_ACCOUNT_ID_EMPTY.
         */
        public Builder accountId(String accountId) {
            if (accountId == null || accountId.isEmpty())
                throw new IllegalArgumentException(ResponsCodeEnum.BUILDER_ACCOUNT_ID_EMPTY.getMessage());
            this.accountId = accountId;
            return this;
        }

        /**
         * Unlike the other setters, it throws the checked CommerceAppKeyNotFound for null or "",
         * so callers must catch or declare it.
         */
        public Builder commerceAppKey(String commerceAppKey) throws CommerceAppKeyNotFound {
            if (commerceAppKey == null || commerceAppKey.isEmpty())
                throw new CommerceAppKeyNotFound(ResponsCodeEnum.BUILDER_COMMERCE_APPKEY_INVALID.getMessage());
            this.commerceAppKey = commerceAppKey;
            return this;
        }

        /**
         * Only null is rejected here; any non-null Context is accepted.
         */
        public Builder context(Context context) {
            if (context == null)
                throw new IllegalArgumentException(ResponsCodeEnum.BUILDER_CONTEXT_NULL.getMessage());
            this.context = context;
            return this;
        }

        /**
         * A null or empty key throws IllegalArgumentException with the BUILDER_ILCAT_APPKEY_EMPTY
         * message.
         */
        public Builder ilcatAppKey(String ilcatAppKey) throws CommerceAppKeyNotFound {
            if (ilcatAppKey == null || ilcatAppKey.isEmpty())
                throw new IllegalArgumentException(ResponsCodeEnum.BUILDER_ILCAT_APPKEY_EMPTY.getMessage());
            this.ilcatAppKey = ilcatAppKey;
            return this;
        }

        /**
         * Rejects both null and "" with IllegalArgumentException, using the message from
         * BUILDER_TOKEN_EMPTY.
         */
        public Builder token(String token) {
            if (token == null || token.isEmpty())
                throw new IllegalArgumentException(ResponsCodeEnum.BUILDER_TOKEN_EMPTY.getMessage());
            this.token = token;
            return this;
        }
    }
}
