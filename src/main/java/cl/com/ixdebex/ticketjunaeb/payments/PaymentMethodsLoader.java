/*
 * Loads the user's payment methods for the home screen and reports a single outcome through
 * PaymentMethodsCallback. Online, it asks the authentication manager and leaves the result to the
 * request callback. Offline, or when that request throws, it classifies a list locally instead.
 * processPaymentMethods caches a non-empty list as JSON in secure storage and splits cards into
 * valid ones, which have a token, and invalid ones, which don't. It then saves the default card to
 * preferences and picks which callback method to invoke.
 */
package cl.com.ixdebex.ticketjunaeb.payments;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.home.callbacks.PaymentMethodsRequestCallback;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import auth.AuthenticationManager;

public abstract class PaymentMethodsLoader
{
    private static final String TAG = "b";

    public static void loadPaymentMethods(HomeActivity activity, PaymentMethodsCallback callback) {
        // Starts empty and is handed to the request callback; if the request throws, this empty
        // list is processed instead, which ends in onEmpty.
        final ArrayList valids = new ArrayList<>();
        final AlertDialog dialog = IxdebexUtils.createDialog(activity);
        // The dialog is dismissed here only on the exception and offline paths; on the online path
        // it is passed to the request callback.
        dialog.show();

        if (AndroidUtils.checkInternet(activity)) {
            try {
                AuthenticationManager manager = AuthenticationManager.getInstance(activity);
                manager.getPaymentMethods(new PaymentMethodsRequestCallback(dialog, activity, callback, valids));
            } catch (Exception e) {
                ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_PAYMENT_METHODS, e.getMessage(), e);
                dialog.dismiss();
                PaymentMethodsLoader.processPaymentMethods(valids, activity, callback);
            }
        } else {
            // Offline, the list cached by the last successful save is used.
            final List cards = PaymentMethodsLoader.getSavedPaymentMethods(activity);
            PaymentMethodsLoader.processPaymentMethods(cards, activity, callback);
            dialog.dismiss();
        }
    }

    public static List getSavedPaymentMethods(Context context) {
        List cards = new ArrayList<PaymentMethod>();
        try {
            Gson gson = new Gson();
            SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
            String savedCards = secureStorage.getValueSecureStorage(context, "keycards");
            final Type type = new TypeToken<ArrayList<PaymentMethod>>(){}.getType();
            // If the stored value is null, Gson returns null, which processPaymentMethods treats
            // as empty. A parse or storage error instead leaves the empty list created above as
            // the result.
            cards = gson.fromJson(savedCards, type);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error trying to load Cards: " + e.getMessage());
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_PAYMENT_METHODS, e.getMessage(), e);
        }
        return cards;
    }

    public static void showMessageDialog(HomeActivity activity, String message) {
        //get the resource for the icon
        int card = R.drawable.tarjeta;
        Drawable icon = ContextCompat.getDrawable(activity, card);
        // Only the message and the card icon are supplied; the remaining dialog arguments are null
        // and false.
        IxdebexDialog dialog = new IxdebexDialog(activity, message, null, null, null, null, icon, false);
        dialog.show();
    }

    /**
     * Metodo para procesar una lista de medios de pago
     */
    public static void processPaymentMethods(List cards, Context context, PaymentMethodsCallback callback) {
        // A null list and an empty list both end in onEmpty without touching storage.
        if (cards != null && !cards.isEmpty()) {
            try {
                final Gson gson = new Gson();
                final String listJSON = gson.toJson(cards);
                SecureStorage ss = SecureStorage.getInstance(context, "ixdebexPreferences");
                // Re-saving overwrites the cached "keycards" entry with this list. A save failure
                // is only logged, and classification continues.
                ss.setValueSecureStorage(context, "keycards", listJSON);
            } catch (Exception e) {
                LogUtils.e(TAG, "Error trying to save Cards: " + e.getMessage());
            }

            ArrayList invalids = new ArrayList<PaymentMethod>();
            ArrayList valids = new ArrayList<PaymentMethod>();
            boolean hasDefault = false;

            for (PaymentMethod pm : (List<PaymentMethod>) cards) {

                // A card counts as valid only when its token is not blank.
                if (!GenericUtils.isBlank(pm.getToken())) {
                    valids.add(pm);
                    // If several valid cards are marked default, each overwrites the saved
                    // default, so the last one in the list wins.
                    if (pm.isDefault()) {
                        Preferences.getInstance("ixdebexPreferences");
                        Context mContext = context;
                        Preferences.savePreferenceString(mContext, "DEFAULT_CARD", pm.getToken());
                        Preferences.savePreferenceString(mContext, "DEFAULT_CARD_DIGITS", pm.getLastFourDigits());
                        hasDefault = true;
                    }
                } else {
                    invalids.add(pm);
                }
            }

            // Example: three cards, two with tokens and one of those marked default, give success.
            // The same two valid cards with no default give onDefaultMissing with those two. Two
            // cards that both lack tokens give onInvalidCards. Invalid cards are ignored whenever
            // at least one valid card exists.
            if (invalids.isEmpty() || !valids.isEmpty()) {
                if (valids.isEmpty() || hasDefault) {
                    callback.success();
                } else {
                    callback.onDefaultMissing(valids);
                }

            } else {
                callback.onInvalidCards();
            }
        } else {
            callback.onEmpty();
        }
    }
}
