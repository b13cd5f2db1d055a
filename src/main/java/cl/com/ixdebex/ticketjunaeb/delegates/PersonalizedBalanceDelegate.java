/*
 * Fetches the balance of the user's default card for a balance fragment as soon as the delegate is
 * built. If the last four digits of a default card are already stored, it asks the balance service
 * directly. Otherwise it gets the payment methods online through AuthenticationManager
 * (PaymentMethodsCallback) or, when offline, from secure storage, and loadBalanceWithDefaultCard
 * picks the default card, saves it and requests the balance. Balance results go to
 * BalanceCallback, and in the meantime the fragment shows loading or an error message.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Context;

import auth.AuthenticationManager;
import base.BaseDelegate;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewBalanceFragment;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class PersonalizedBalanceDelegate extends BaseDelegate {

    public final ViewBalanceFragment fragment;
    public final Context context;
    public List paymentMethods;

    public PersonalizedBalanceDelegate(Context contexto, ViewBalanceFragment fragmento) {
        this.fragment = fragmento;
        this.context = contexto;
        paymentMethods = new ArrayList();
        // Runs during construction, so fragment and context must already be usable when the
        // constructor is called.
        loadBalance();
    }

    /**
     * A null list, an empty list and a list with no usable default card all end in the same
     * favourite-card error message.
     */
    public final void loadBalanceWithDefaultCard(List paymentMethods) {
        // Loading is hidden first, so each outcome below, whether a message or a pending balance
        // request, starts with the spinner cleared.
        fragment.hideLoading();
        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            PaymentMethod defaultCard = null;

            for (Object paymentMethod : paymentMethods) {
                PaymentMethod card = (PaymentMethod) paymentMethod;
                // The first card that is default and has a non-blank token wins; with [A default
                // but blank token, B default, C default] B is chosen.
                if (!GenericUtils.isBlank(card.getToken()) && card.isDefault()) {
                    defaultCard = card;
                    break;
                }
            }
            if (defaultCard != null) {
                Preferences.getInstance("ixdebexPreferences");
                // Saving the digits makes later calls to loadBalance take the direct branch and
                // skip the payment-methods lookup.
                Preferences.savePreferenceString(context, "DEFAULT_CARD", defaultCard.getToken());
                Preferences.savePreferenceString(context, "DEFAULT_CARD_DIGITS", defaultCard.getLastFourDigits());
                String token = IxdebexUtils.getCalbemexToken(context);
                LogUtils.d("PersonalizedBalance",
                        "calbemexToken : " + (GenericUtils.isBlank(token) ? "absent" : "present"));

                LogUtils.d("PersonalizedBalance", "defaultCard : " + defaultCard);

                String last4Digits = defaultCard.getLastFourDigits();

                // The service is initialised with the config for the current app version before
                // every balance request.
                ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(
                        AndroidUtils.getAppVersion(context)));
                ModuleIxdebexServices.getInstance().performPersonalizedGetBalance(token, last4Digits, null, new BalanceCallback(this));
            } else {
                fragment.showMessage(context.getString(R.string.balance_error_fav_card), false);
            }
        } else {
            fragment.showMessage(context.getString(R.string.balance_error_fav_card), false);
        }
    }

    /**
     * Reads the card list saved as JSON in secure storage under "keycards" and parses it with Gson
     * into PaymentMethod objects. On an exception it logs, reports to analytics and returns the
     * empty list created first, so the caller then shows the favourite-card error.
     */
    public final List loadStoredPaymentMethods() {
        List paymentMethods = new ArrayList();
        SecureStorage.getInstance(context, "ixdebexPreferences");
        try {
            String cardArrayString = SecureStorage.getInstance(context, "ixdebexPreferences").getValueSecureStorage(context, "keycards");
            paymentMethods = new Gson().fromJson(cardArrayString, new TypeToken<ArrayList<PaymentMethod>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.e("PersonalizedBalance", "Error trying to save Cards: " + e.getMessage());
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_PAYMENT_METHODS, "Error al procesar medios de pago", e);
        }
        // Gson returns null for null JSON, and loadBalanceWithDefaultCard treats a null list like
        // an empty one.
        return paymentMethods;
    }

    /**
     * Entry point that shows loading, then either requests the balance with the stored digits or
     * first finds the default card.
     */
    public final void loadBalance() {
        fragment.showLoading();
        String balancePref = Preferences.getPreferenceString(context, "DEFAULT_CARD_DIGITS");
        String calbemexToken = IxdebexUtils.getCalbemexToken(context);

        // Empty stored digits mean no default card has been saved yet, so the card list must be
        // obtained before asking for the balance.
        if (balancePref.isEmpty()) {
            try {
                if (context != null && AndroidUtils.checkInternet(context)) {
                    AuthenticationManager.getInstance(context)
                            .getPaymentMethods(new PaymentMethodsCallback(this));
                } else {
                    loadBalanceWithDefaultCard(loadStoredPaymentMethods());
                }
            } catch (Exception e) {
                fragment.hideLoading();
                fragment.showMessage(context.getString(R.string.balance_fail), true);

                LogUtils.e("PersonalizedBalance", "Error trying to save Cards: " + e.getMessage(), e);
            }
        } else {

            ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(
                    AndroidUtils.getAppVersion(context)));
            // Uses the saved digits and the current token, with no card lookup.
            ModuleIxdebexServices.getInstance().performPersonalizedGetBalance(
                    calbemexToken,
                    balancePref,
                    null,
                    new BalanceCallback(this));
        }
    }
}
