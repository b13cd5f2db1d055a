/*
 * Receives the splash screen's config result and the login module's outcome for a
 * SplashConfigLoader. On config success it saves the whole config as JSON under "urls" and stores
 * the password-recovery and sign-up addresses, using fixed fallbacks when an entry is missing or
 * blank or the config is null. Config failure only logs. Login success marks the user as logged
 * in, clears the AuthenticationManager singleton and opens home, while login cancel finishes the
 * splash activity.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import auth.AuthenticationManager;
import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.dto.LoginBaseResponse;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.login.interfaces.LoginCallback;
import cl.calbemex.beneficiarios.services.callbacks.ConfigServiceCallback;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;

import java.util.List;

public final class SplashCallback implements ConfigServiceCallback, LoginCallback {

    public final SplashConfigLoader owner;

    public SplashCallback(SplashConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigFail() {
        // No preference is written here, so any values saved earlier remain in place.
        LogUtils.d("h0", "Fallo la obtencion de las URL responsivas, se usa default");
        ModuleAnalytics.getInstance().logEvent(EventEnum.CRASH_GET_URLS);
    }

    @Override
    public void onConfigSuccess(List config) {
        LogUtils.d("h0", "getConfig, exitoso ...");
        final SplashActivity activity = owner.activity;
        if (config != null) {
            Preferences.savePreferenceString(activity, "urls", IxdebexUtils.getConfigJSON(config));
            // Each entry falls back on its own, so a missing recovery entry does not affect the
            // sign-up one.
            ConfigResponseDTO urlRecovery = IxdebexUtils.getConfig("RECUPERAR_CONTRASENA", config);
            if (urlRecovery != null && !GenericUtils.isBlank(urlRecovery.getValue())) {
                Preferences.savePreferenceString(activity, "urlRecovery", urlRecovery.getValue());
            } else {
                Preferences.savePreferenceString(activity, "urlRecovery",
                        "https://www.portal.example/recuperar-clave-web?isAppV2=True");
            }

            ConfigResponseDTO urlSingUp = IxdebexUtils.getConfig("REGISTRO_DE_USUARIO", config);
            if (urlSingUp != null && !GenericUtils.isBlank(urlSingUp.getValue())) {
                Preferences.savePreferenceString(activity, "urlSignUp", urlSingUp.getValue());
            } else {
                Preferences.savePreferenceString(activity, "urlSignUp",
                        "https://www.portal.example/registro?isAppV2=True");
            }
        } else {
            // A null list stores the same two fallbacks but writes no "urls" entry.
            Preferences.savePreferenceString(activity, "urlRecovery",
                    "https://www.portal.example/recuperar-clave-web?isAppV2=True");
            Preferences.savePreferenceString(activity, "urlSignUp", "https://www.portal.example/registro?isAppV2=True");
        }

    }

    @Override
    public void onLoginCancel(LoginBaseResponse response) {
        LogUtils.d("h0", "Modulo de login informa fracaso, fin");
        // Cancelling closes the splash screen without saving anything.
        this.owner.activity.finish();
    }

    @Override
    public void onLoginSuccess() {
        LogUtils.d("h0", "Modulo de login informa exito, directo al home..");
        SplashConfigLoader owner = this.owner;
        // The logged-in flag is written before the singleton is cleared and before home opens.
        Preferences.savePreferenceBoolean(owner.activity, "isLoggedIn", true);
        // The checkout connector is built again for this session at its next use.
        AuthenticationManager.instance = null;
        owner.activity.goToHome();
    }
}
