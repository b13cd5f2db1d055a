package auth;

import android.content.Context;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.mobile.checkout.MobileCheckoutConnector;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsRequest;
import cl.calbemex.mobile.checkout.exceptions.CommerceAppKeyNotFound;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;

/**
 * Holds the checkout connector of the logged-in user: it is built from what the login stored, the
 * user identifier and the checkout token, with the app's keys of the settings (app_settings.xml),
 * and is reused until instance is set to null (at login, token refresh and logout).
 */
public class AuthenticationManager {

    /**
     * Assigning null is how callers force a rebuild with the current session; getInstance builds
     * lazily and has no locking.
     */
    public static AuthenticationManager instance;

    public final MobileCheckoutConnector connector;

    private AuthenticationManager(Context context) throws CommerceAppKeyNotFound {
        Preferences.getInstance("ixdebexPreferences");
        SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
        // The values are read once, at build time: a newer token is used only after instance is
        // reset. The application context keeps the connector from holding an activity.
        connector = new MobileCheckoutConnector.Builder()
                .context(context.getApplicationContext())
                .commerceAppKey(context.getString(R.string.commerce_app_key))
                .ilcatAppKey(context.getString(R.string.ilcat_app_key))
                .accountId(Preferences.getPreferenceString(context, "userIdentifier"))
                .token(secureStorage.getValueSecureStorage(context, "checkoutToken"))
                .build();
    }

    /**
     * Throws when nothing of the session is stored yet (no user identifier or token).
     */
    public static AuthenticationManager getInstance(Context context) throws CommerceAppKeyNotFound {
        // Only the first call's context is used; later contexts are ignored until instance is null
        // again.
        if (instance == null) {
            instance = new AuthenticationManager(context);
        }
        return instance;
    }

    /**
     * The cards of the app's channel.
     */
    public void getPaymentMethods(GetPaymentMethodsNotifiable notifiable) {
        GetPaymentMethodsRequest request = new GetPaymentMethodsRequest();
        // Always the same fixed channel, whatever the caller.
        request.setChannel(IxdebexConstants.CHANNEL_JUNAEB);
        connector.getPaymentMethods(request, notifiable);
    }
}
