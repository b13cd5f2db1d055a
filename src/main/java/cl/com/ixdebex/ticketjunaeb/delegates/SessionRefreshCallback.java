/*
 * Continues the home screen after a session token refresh: it records when enrollment was last
 * checked, may re-run the ilcat enrollment check, then acts on the pending flags
 * AuthCallbackHandler raised after authentication. Each pending web view (personal data, card PIN
 * change) is looked up by key in the "urls" list stored by AuthCallbackHandler.onConfigSuccess and
 * opened with the loginToken JWT from SecureStorage; the pay code flag adds a PayCodeFragment. A
 * missing config entry leaves its flag set for the next doContinue. Refresh failures either eject
 * the user with a dialog or show a no-network toast.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.util.Log;
import android.widget.Toast;

import cl.com.ixdebex.ticketjunaeb.fragments.PayCodeFragment;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.IlcatCheckCallback;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;
import cl.calbemex.mobile.checkout.dto.IsEnrolledDeviceRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tasks.IlcatCheckTask;

public final class SessionRefreshCallback implements RefreshTokenCallback {
    public final HomeDelegate owner;

    public SessionRefreshCallback(HomeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void doContinue() {
        IxdebexUtils.saveCheckIsEnrolledTimestamp(owner.activity, System.currentTimeMillis());
        // Without braces, only the nested onboarding check belongs to this if; the pending-flag
        // handling below runs whether or not the user is logged in and authenticated.
        if(Preferences.getPreferenceBoolean(owner.activity, "isLoggedIn") && IxdebexUtils.isAuthenticated(owner.activity))
            if (Preferences.getPreferenceBoolean(owner.activity, "isShowOnboarding")) {
                checkIlcat();
            }
        if(owner.pendingMyData){
            try {
                Log.d("Handler","Running Handler");
                Preferences.getInstance("ixdebexPreferences");
                ConfigResponseDTO configResponseDTO = IxdebexUtils.getConfig("DATOS_PERSONALES", IxdebexUtils.getConfigList(Preferences.getPreferenceString(owner.activity.getApplicationContext(), "urls")));

                // When "DATOS_PERSONALES" is absent from the stored list, nothing opens and
                // pendingMyData stays true for the next call.
                if (configResponseDTO != null){
                    SecureStorage secureStorage = SecureStorage.getInstance(owner.activity, "ixdebexPreferences");
                    String jwt = secureStorage.getValueSecureStorage(owner.activity, "loginToken");
                    String url = configResponseDTO.getValue();
                    // Cleared before showWebView, so if showWebView throws, the error is logged
                    // below and the flag is not retried.
                    owner.pendingMyData = false;
                    owner.showWebView(url, configResponseDTO.getLabel(), jwt);
                }
            } catch (Exception e) {
                LogUtils.e("u", "onResume > MyData > Hubo un error al tratar de cargar la URL: " + e.getMessage());
                ModuleAnalytics.getInstance().onError(EventEnum.EVENT_GENERIC, "Error procesando url webview", e);
            }
        }
        if(owner.pendingCardPinChange){
            try {
                Log.d("Handler","Running Handler");
                Preferences.getInstance("ixdebexPreferences");
                // Same flow as the personal-data block with key "CAMBIO_CLAVE_TARJETA"; if both
                // flags are set, both web views are requested, in this order.
                ConfigResponseDTO configResponseDTO = IxdebexUtils.getConfig("CAMBIO_CLAVE_TARJETA", IxdebexUtils.getConfigList(Preferences.getPreferenceString(owner.activity.getApplicationContext(), "urls")));

                if (configResponseDTO != null){
                    SecureStorage secureStorage = SecureStorage.getInstance(owner.activity, "ixdebexPreferences");
                    String jwt = secureStorage.getValueSecureStorage(owner.activity, "loginToken");
                    String url = configResponseDTO.getValue();
                    owner.pendingCardPinChange = false;
                    owner.showWebView(url, configResponseDTO.getLabel(), jwt);
                }
            } catch (Exception e) {
                LogUtils.e("u", "onResume > ChangePin > Hubo un error al tratar de cargar la URL: " + e.getMessage());
                ModuleAnalytics.getInstance().onError(EventEnum.EVENT_GENERIC, "Error procesando url webview", e);
            }
        }
        // Removes the fragment recorded as the visible web view and resets both fields, so the
        // same fragment is not removed twice.
        if (owner.isWebViewVisible && owner.currentFragment != null) {
            IxdebexUtils.removeFragment(owner.activity, owner.currentFragment);
            owner.isWebViewVisible = false;
            owner.currentFragment = null;
        }
        // Added into owner.viewHolder after any recorded web view fragment has been removed;
        // clearing the flag makes it open only once.
        if(owner.pendingPayCode) {
            PayCodeFragment fragment = new PayCodeFragment();
            IxdebexUtils.addFragment(owner.activity, owner.viewHolder, fragment);
            owner.pendingPayCode = false;
        }
    }

    @Override
    public void ejectUser(LoginTNPResponseDTO loginTNPResponseDTO) {
        String description = owner.activity.getString(R.string.sesion_expire);
        // Falls back to the sesion_expire text when there is no response or its description is
        // blank.
        if(loginTNPResponseDTO != null && !GenericUtils.isBlank(loginTNPResponseDTO.getDescription()))
            description = loginTNPResponseDTO.getDescription();

        owner.showTnpEjectDialog(description);
    }

    @Override
    public void onFailNetwork() {
        Toast.makeText(owner.activity, R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
    }

    /**
     * Re-verifies the device enrollment when the last ilcat check is more than three hours old.
     */
    private void checkIlcat() {

        // Created up front because the valid branch, the ilcat task and the catch block all use
        // it.
        IlcatCheckCallback callback = new IlcatCheckCallbackImpl(owner);

        try {


            LogUtils.d("a", "init checkIlcat...");
            Preferences.getInstance("ixdebexPreferences");

            Calendar objLastDateCheck;
            Calendar objCurrentDateCheck;
            Calendar objNextCheck;

            long ilcatCheckIntervalMillis = 3 * 60 * 60 * 1000; // 3 horas en milisegundos
            long ilcatNextTimeInMillis;
            long currentTiemInMillis;

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

            currentTiemInMillis = new Date().getTime();
            long ilcatLastTimeInMillis = Preferences.getPreferenceLong(owner.activity, "ilcatTimeCheck", 0L);

            // A stored 0 means no check has been recorded: now is saved as the last check, so the
            // comparison below passes and the first run does not start the task.
            if(ilcatLastTimeInMillis == 0) { //Primera vez que se ejecuta
                ilcatLastTimeInMillis = currentTiemInMillis;
                Preferences.savePreferenceLong(owner.activity, "ilcatTimeCheck", ilcatLastTimeInMillis);
            }

            //Formatiear fecha Actual de verificacion de ILcat para comparar
            objCurrentDateCheck = Calendar.getInstance();
            objCurrentDateCheck.setTimeInMillis(currentTiemInMillis);

            //Formatiear la ultima fecha de verificacion de ILcat para comparar
            objLastDateCheck = Calendar.getInstance();
            objLastDateCheck.setTimeInMillis(ilcatLastTimeInMillis);

            //Obtener tiempo nuevo en milisegundos para la verificacion de ilcat
            ilcatNextTimeInMillis = ilcatLastTimeInMillis + ilcatCheckIntervalMillis;

            //Formatiear nueva fecha de verificacion de ILcat para comparar
            objNextCheck = Calendar.getInstance();
            objNextCheck.setTimeInMillis(ilcatNextTimeInMillis);


            // The Calendar objects and formatter only feed these debug logs; the decision uses the
            // raw millisecond values.
            LogUtils.d("a", "Ilcat Last Time Check    [" + ilcatLastTimeInMillis + "] [" + formatter.format(objLastDateCheck.getTime()) + "]");
            LogUtils.d("a", "Current Time             [" + currentTiemInMillis   + "] [" + formatter.format(objCurrentDateCheck.getTime()) + "]");
            LogUtils.d("a", "Ilcat Next Time Check    [" + ilcatNextTimeInMillis + "] [" + formatter.format(objNextCheck.getTime()) + "]");

            // Inclusive bound: at a current time of 11,800,000 the earlier check still counts and
            // doContinue is called; at 11,800,001 it has expired.
            if (currentTiemInMillis <= ilcatNextTimeInMillis) {

                LogUtils.d("a", "El checkeo de ilcat aun valido");
                callback.doContinue();

            } else {

                LogUtils.d("a", "Expiró el checkeo de ilcat");

                // Saved before the task runs, so whatever the task reports, the next check is not
                // due for another three hours.
                Preferences.savePreferenceLong(owner.activity, "ilcatTimeCheck", currentTiemInMillis);

                String userId = Preferences.getPreferenceString(owner.activity, "userIdentifier");
                IsEnrolledDeviceRequest isEnrolledDeviceRequest = new IsEnrolledDeviceRequest();
                isEnrolledDeviceRequest.setUserId(userId);

                // The task is given the stored userIdentifier and the same callback, whose
                // ejectUser shows the eject dialog.
                new IlcatCheckTask(owner.activity, callback).execute(userId);

            }

        } catch(Exception e) {

            LogUtils.e("a", "Error al verificar ILcat", e);
            // Any error during the check lets the user continue rather than being ejected.
            callback.doContinue();
        }
    }
}
