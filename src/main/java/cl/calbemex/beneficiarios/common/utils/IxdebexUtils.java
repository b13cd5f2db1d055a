/*
 * Static helpers keep a user's session usable and hold the app's local data. The token checks pick
 * one of two paths from the "isTNP" preference. Each path compares stored login times and expiry
 * lengths with the clock, calls a remote refresh or session service through the
 * ModuleIxdebexServices singleton, and reports through a callback as continue, eject or network
 * failure. The shared state is Preferences and SecureStorage under "ixdebexPreferences". In
 * particular, "userTimeLogin" and "lastUsedTimestamp" are written by the refresh paths and read by
 * the expiry and inactivity checks. Other helpers store transfer, commerce, voucher and config
 * objects as Gson JSON, run fragment transactions, check runtime permissions, parse tagged QR
 * payloads and format small strings.
 */
package cl.calbemex.beneficiarios.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import auth.AuthenticationManager;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.beneficiarios.common.dto.LoginBaseResponse;
import cl.calbemex.beneficiarios.common.interfaces.GetSessionCallback;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.services.IxdebexConfig;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.LoginMobileCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginTNPCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginV2ServiceCallback;
import cl.calbemex.beneficiarios.services.callbacks.PushIdCallback;
import cl.calbemex.beneficiarios.services.callbacks.SessionCallback;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.Branch;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetRecipientInfoResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetSenderInfoResponseDTO;
import cl.calbemex.beneficiarios.services.dto.CalbemexSessionDTO;
import cl.calbemex.beneficiarios.services.dto.LoginMobileRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginMobileResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginV2ResponseDTO;
import cl.calbemex.beneficiarios.services.dto.PushIdRequestDTO;
import cl.calbemex.beneficiarios.services.dto.RefreshTokenTNPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.SessionDTO;
import cl.calbemex.beneficiarios.services.dto.TransferAuthorizeResponseDTO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds static methods only; nothing in it keeps per-instance state, so every method reads and
 * writes the shared preference stores directly.
 */
public class IxdebexUtils {

    public static final String TAG = IxdebexUtils.class.getSimpleName();

    /**
     * The two tags wrap a valid QR payload; isValidFormatIxdebexQR and getContentIxdebexQR use
     * their lengths, 9 and 10 characters, to cut the scanned text.
     */
    public static final String TAG_INIT_IXDEBEX = "<ixdebex>";
    public static final String TAG_END_IXDEBEX = "</ixdebex>";

    /**
     * Strips every whitespace run, so "ab c\n" becomes "abc"; a null token throws
     * NullPointerException because replaceAll is called on it.
     */
    public static String sanitizeToken(String token){
        return token.replaceAll("\\s+","");
    }

    /**
     * Returns null when the bundle lacks "HEADER_TOKEN_VALUES" or holds null or empty text there;
     * otherwise the text is parsed into a map by GenericUtils.getTokenHeaders.
     */
    public static Map<String, String> validateTokenHeaders(Bundle bundle){
        Map<String, String> headers = null;
        if(bundle.containsKey("HEADER_TOKEN_VALUES")) {
            String tokenValues = bundle.getString("HEADER_TOKEN_VALUES");
            if(tokenValues!=null && !tokenValues.isEmpty()) {
                Map<String, String> sValues = GenericUtils.getTokenHeaders(tokenValues);
                headers = sValues;
            }
        }
        return headers;
    }

    /**
     * Routes to the TNP check when the "isTNP" preference is true and to the TP check otherwise,
     * the default being false; the callback is handed through unchanged.
     */
    public static void checkRefreshToken(final Context context, final RefreshTokenCallback callback) {
        if(Preferences.getPreferenceBoolean(context, "isTNP", false)){
            IxdebexUtils.checkRefreshTokenTNP(context,callback);
        }else {
            IxdebexUtils.checkRefreshTokenTP(context,callback);
        }
    }

    /**
     * On the TNP path this first asks the server whether the session is still valid, and only if
     * it is does it run the local expiry check; a server rejection ejects the user with no
     * response object.
     */
    public static void checkRefreshTokenBalance(final Context context, final RefreshTokenCallback callback) {
        if(Preferences.getPreferenceBoolean(context, "isTNP", false)){
            IxdebexUtils.checkSessionTNP(context, new GetSessionCallback() {
                @Override
                public void onFailNetwork() {
                    callback.onFailNetwork();
                }

                @Override
                public void doContinue() {
                    IxdebexUtils.checkRefreshTokenTNP(context,callback);
                }

                @Override
                public void ejectUser() {
                    callback.ejectUser(null);
                }
            });
        }else {
            IxdebexUtils.checkRefreshTokenTP(context,callback);
        }
    }
    /**
     * Session end is "userTimeLogin" plus "kongExpireIn" seconds; for example, a login at time T
     * with 300 seconds stays valid until T plus 5 minutes, after which a refresh request is sent.
     */
    private static void checkRefreshTokenTNP(final Context context, final RefreshTokenCallback callback){
        LogUtils.d(TAG, "init checkRefreshToken...");
        Preferences.getInstance("ixdebexPreferences");
        Date currentTime = new Date();
        long sCurrentTimeLong = currentTime.getTime();
        long sExpireLoginTimeLong = Preferences.getPreferenceLong(context, "userTimeLogin");
        LogUtils.d(TAG, "Current Time [" + sCurrentTimeLong + "]");
        LogUtils.d(TAG, "Login   Time [" + sExpireLoginTimeLong + "]");
        int sExpireInTNP = Preferences.getPreferenceInt(context, "kongExpireIn");
        Calendar calendLimite = Calendar.getInstance();
        // Any exception here, including one from the inactivity check, is not caught in this
        // method and goes to the caller.
        calendLimite.setTime(new Date(sExpireLoginTimeLong));
        calendLimite.add(Calendar.SECOND, sExpireInTNP);
        Calendar calendarActual = Calendar.getInstance();
        // Inactivity is checked before anything else, so an idle user is ejected even if the token
        // has not yet expired.
        if(isUserInactive(context)){
            callback.ejectUser(null);
        }
        else{
            // The activity time is stamped before the expiry test, so every non-idle check
            // restarts the inactivity window whether or not a refresh follows.
            saveLastUsedTimestamp(context, System.currentTimeMillis());
            // before() is strict, so a check at the exact limit instant counts as expired and
            // triggers a refresh.
            if(calendarActual.before(calendLimite)){
                LogUtils.d(TAG, "Sesion Kong aun vigente, proceder");
                callback.doContinue();
            }else{
                LogUtils.d(TAG, "Sesion Kong expirada, renovar sesion");
                // The refresh request carries the stored account id and refresh token; the service
                // is re-initialized first with a fresh config built from the app version.
                RefreshTokenTNPRequestDTO requestDTO = new RefreshTokenTNPRequestDTO();

                requestDTO.setAccountId(Preferences.getPreferenceString(context, "userIdentifier"));
                requestDTO.setRefreshToken(Preferences.getPreferenceString(context, "kongRefreshToken"));
                ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
                ModuleIxdebexServices.getInstance().performRefreshTokenTNP (requestDTO, new LoginTNPCallback() {

                    @Override
                    public void onSuccess(LoginTNPDTO loginDto){
                        try {
                            // The new account id and checkout token go to secure storage, the rest
                            // to plain preferences; resetting "userTimeLogin" to now together with
                            // the new "kongExpireIn" defines the next expiry window.
                            String accountId = loginDto.getAccountId();
                            String checkoutToken = loginDto.getMobileCheckoutToken();
                            SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
                            secureStorage.setValueSecureStorage(context, "keyUser", accountId);
                            secureStorage.setValueSecureStorage(context, "checkoutToken", checkoutToken);
                            Preferences.savePreferenceString(context, "userIdentifier", accountId);
                            Preferences.savePreferenceLong(context, "userTimeLogin", new Date().getTime());
                            Preferences.savePreferenceString(context, "kongAccessToken", loginDto.getAccessToken());
                            Preferences.savePreferenceString(context, "kongRefreshToken", loginDto.getRefreshToken());
                            Preferences.savePreferenceInt(context, "kongExpireIn", loginDto.getExpireIn());
                            callback.doContinue();
                        } catch (Exception e) {
                            // A failure while storing the new tokens ejects the user instead of
                            // continuing, because the stored tokens may be partly updated.
                            LogUtils.e(TAG, "Ocurrio un error en el proceso de refresh token kong", e);
                            callback.ejectUser(null);
                        }
                    }

                    @Override
                    public void onFail (LoginTNPResponseDTO dto) {
                        callback.ejectUser(dto);
                    }

                    @Override
                    public void onFailNetwork(){
                        callback.onFailNetwork();
                    }
                });
            }
        }
    }

    @Deprecated
    private static void checkAmountLogin(final Context context, final RefreshTokenCallback callback){
        try {
            LogUtils.d(TAG, "init checkAmountLogin...");
            Preferences.getInstance("ixdebexPreferences");
            Date currentTime = new Date();
            long sCurrentTimeLong = currentTime.getTime();
            long sExpireLoginTimeLong = Preferences.getPreferenceLong(context, "amountTimeLogin", (long) 0);
            LogUtils.d(TAG, "Current Time        [" + sCurrentTimeLong + "]");
            LogUtils.d(TAG, "Login Amount Expire [" + sExpireLoginTimeLong + "]");

            if(sCurrentTimeLong > sExpireLoginTimeLong){
                LogUtils.d(TAG, "Sesion expirada, renovar login amount");

                SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
                String sUser = secureStorage.getValueSecureStorage(context, "keyUser");
                // The stored user and password are sent again as a fresh login to obtain a new
                // amount token.
                String sPassword = secureStorage.getValueSecureStorage(context, "keyPass");

                LoginMobileRequestDTO requestDTO = new LoginMobileRequestDTO();
                requestDTO.setUserRut(sUser);
                requestDTO.setPassword(sPassword);

                ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
                ModuleIxdebexServices.getInstance().performLoginMobile (requestDTO, new LoginMobileCallback() {
                    @Override
                    public void onLoginFail () {
                        LogUtils.e(TAG, "login fail, ocurrio un error en el proceso de refresh token login amount");
                        callback.doContinue();
                    }

                    @Override
                    public void onLoginSuccess(LoginMobileResponseDTO loginDto) {
                        try {
                            secureStorage.setValueSecureStorage(context, "amountLoginToken", loginDto.getToken());
                            // The server's expiry date becomes the new "amountTimeLogin", so the
                            // next check compares the clock directly with it.
                            Preferences.savePreferenceLong(context, "amountTimeLogin", loginDto.getExpires().getTime());
                            LogUtils.d(TAG, "token amount actualizado!");
                            callback.doContinue();
                        } catch (Exception e) {
                            LogUtils.e(TAG, "Ocurrio un error al guardar token amount", e);
                            callback.doContinue();
                        }
                    }
                });
            }else{
                LogUtils.d(TAG, "Sesion aun vigente, proceder");
                callback.doContinue();
            }
        }catch (Exception e){
            LogUtils.e(TAG, "Ocurrio un error en el proceso de refresh token", e);
            callback.doContinue();
        }
    }

    /**
     * Needs both a stored calbemex session and a web view expiry; without them the outcome depends
     * only on the login and authentication flags. Any exception, including a number format error
     * in the stored expiry or an invalid remote timeout string, is caught at the end and ends in
     * doContinue.
     */
    private static void checkRefreshTokenTP(final Context context, final RefreshTokenCallback callback){
        try {
            LogUtils.d(TAG, "init checkRefreshToken TP ...");

            //region WebView Token
            SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
            Preferences.getInstance("ixdebexPreferences");
            CalbemexSessionDTO calbemexSession = IxdebexUtils.getCalbemexSession(context);
            String sWebViewTokenExpire = secureStorage.getValueSecureStorage(context, "loginTokenExpire");

            if(calbemexSession != null && !GenericUtils.isNullOrEmpty(sWebViewTokenExpire)) {
                Date currentTime = new Date();
                long sCurrentTimeLong = currentTime.getTime();
                // "userTimeLogin" is the start of the window; it is reset by
                // saveRefreshTokenTPSuccess after each successful refresh.
                long sExpireLoginTimeLong = Preferences.getPreferenceLong(context, "userTimeLogin");
                LogUtils.d(TAG, "Current Time   [" + sCurrentTimeLong + "]");
                LogUtils.d(TAG, "Login   Time   [" + sExpireLoginTimeLong + "]");
                LogUtils.d(TAG, "Calbemex Expire   [" + calbemexSession.getExpireIn() + "]");
                LogUtils.d(TAG, "WebView Expire [" + Long.parseLong(sWebViewTokenExpire) + "]");
                long lCalbemexExpire = calbemexSession.getExpireIn();
                long lWebViewExpire = Long.parseLong(sWebViewTokenExpire);
                // Both expiries are read as seconds, the shorter one wins, and the result is
                // turned into milliseconds. Example: calbemex 3600 and web view 1800 give 1800 * 1000
                // = 1,800,000 ms, so the session ends 30 minutes after "userTimeLogin".
                long lRealExpireIn = Math.min(lCalbemexExpire, lWebViewExpire) * 1000;
                long lLoginTimeInTimestamp = sExpireLoginTimeLong + lRealExpireIn;
                LogUtils.d(TAG, "Expire diff       [" + lRealExpireIn + "]");
                LogUtils.d(TAG, "Expire Login Time [" + lLoginTimeInTimestamp + "]");

                // As in the TNP path, an idle user is ejected before any expiry test and the
                // activity time is stamped only when the user is not idle.
                if(isUserInactive(context)){
                    callback.ejectUser(null);
                }
                else{
                    saveLastUsedTimestamp(context, System.currentTimeMillis());
                    // The test is strict, so a check at exactly the computed end instant still
                    // counts as valid and continues.
                    if(sCurrentTimeLong > lLoginTimeInTimestamp){
                        LogUtils.d(TAG, "Expiró la sesión, realizar refresh token!!");

                        // The TP refresh is a full login with the stored credentials rather than a
                        // refresh token.
                        String sUser = secureStorage.getValueSecureStorage(context, "keyUser");
                        String sPassword = secureStorage.getValueSecureStorage(context, "keyPass");

                        LoginRequestDTO requestDTO = new LoginRequestDTO();
                        requestDTO.setName(sUser);
                        requestDTO.setPassword(sPassword);

                        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
                        ModuleIxdebexServices.getInstance().performRefreshTokenV2 (requestDTO, new LoginV2ServiceCallback() {
                            @Override
                            public void success(LoginV2ResponseDTO loginDto) {
                                try {
                                    LogUtils.d(TAG, "tokens actualizados!");
                                    // Storage errors inside saveRefreshTokenTPSuccess are caught
                                    // there, so this path continues even when the new tokens were
                                    // not fully saved.
                                    IxdebexUtils.saveRefreshTokenTPSuccess(context, loginDto);
                                    callback.doContinue();
                                } catch (Exception e) {
                                    LogUtils.e(TAG, "Ocurrio un error al guardar tokens", e);
                                    callback.doContinue();
                                }
                            }

                            @Override
                            public void fail() {
                                LogUtils.e(TAG, "login fail, ocurrio un error en el proceso de refresh token");
                                callback.ejectUser(null);
                            }

                            @Override
                            public void onFailNetwork() {
                                LogUtils.e(TAG, "login fail, ocurrio un error de red en el proceso de refresh token");
                                callback.onFailNetwork();
                            }
                        });
                    }else{
                        LogUtils.d(TAG, "Sesion aun vigente, proceder");
                        callback.doContinue();
                    }
                }
            }else{
                LogUtils.d(TAG, "calbemexSession null || sWebViewTokenExpire null/empty");
                // Without session data the result comes from the flags alone: logged in but not
                // authenticated continues, logged in and authenticated ejects.
                validateSessionTokenWithUserAuthentication(context, callback);
            }
        }catch (Exception e){
            LogUtils.e(TAG, "Ocurrio un error en el proceso de refresh token", e);
            callback.doContinue();
        }
    }

    /**
     * When "isLoggedIn" is false neither branch matches, so the callback receives no call at all
     * from this method.
     */
    private static void validateSessionTokenWithUserAuthentication(final Context context, final RefreshTokenCallback callback) {
        if(isLogged(context) &&!isAuthenticated(context))
            callback.doContinue();
        else if(isLogged(context) && isAuthenticated(context))
            callback.ejectUser(null);
    }

    /**
     * Sends the stored "kongAccessToken" to the session service and maps its three outcomes onto
     * the GetSessionCallback methods one to one; the result is delivered asynchronously.
     */
    public static void checkSessionTNP(final Context context, GetSessionCallback callback){
        SessionDTO requestDTO = new SessionDTO();
        requestDTO.setSessionToken(Preferences.getPreferenceString(context, "kongAccessToken"));
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
        ModuleIxdebexServices.getInstance().performGetSession(requestDTO, new SessionCallback() {
            @Override
            public void onSuccess() {
                callback.doContinue();
            }

            @Override
            public void onFail() {
                callback.ejectUser();
            }

            @Override
            public void onFailNetwork() {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * This stores the checkout token, the web view token with its expiry, and the serialized calbemex
     * session, then resets "userTimeLogin". An exception part-way leaves the earlier keys already
     * written.
     */
    private static void saveRefreshTokenTPSuccess(final Context context, final LoginV2ResponseDTO loginDto) {
        // Every step shares one try block, so an exception stops the remaining writes and is only
        // logged; the caller is not told that saving failed.
        try {
            SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
            secureStorage.setValueSecureStorage(context, "checkoutToken", loginDto.getMobileCheckoutToken());
            // The checkout connector is built again, with the new token, at its next use.
            AuthenticationManager.instance = null;
            LogUtils.d(TAG, "PREFERENCE_KEY_WEB_VIEW_TOKEN [****]");
            secureStorage.setValueSecureStorage(context, "loginToken", loginDto.getCommerceSession().getAccessToken());
            LogUtils.d(TAG, "PREFERENCE_KEY_WEB_VIEW_TOKEN_EXPIRE_IN [" + loginDto.getCommerceSession().getAccessTokenExpiresIn() + "]");
            secureStorage.setValueSecureStorage(context, "loginTokenExpire", String.valueOf(loginDto.getCommerceSession().getAccessTokenExpiresIn()));
            LogUtils.d(TAG, "PREFERENCE_KEY_CALBEMEX_SESSION [" + loginDto.getCalbemexSession() + "]");
            // This is stored as JSON so that getCalbemexSession can read it back with Gson.
            secureStorage.setValueSecureStorage(context, "calbemexSessionToken", new Gson().toJson(loginDto.getCalbemexSession()));
            Preferences.savePreferenceLong(context, "userTimeLogin", new Date().getTime());
            LogUtils.d(TAG, "saveRefreshTokenTPSuccess, tokens guardados!");
        }catch (Exception e){
            LogUtils.e(TAG, "Ocurrio un error en el proceso de refresh token", e);
        }
    }

    /**
     * Returns null when the stored text is missing or empty, since Gson yields null for null or
     * empty input, and also when reading or parsing throws; failures are logged and reported to
     * analytics as a crash event.
     */
    private static CalbemexSessionDTO getCalbemexSession(final Context context) {
        CalbemexSessionDTO session = null;
        try {
            String sCalbemexSession = SecureStorage.getInstance(context,"ixdebexPreferences")
                    .getValueSecureStorage(context, "calbemexSessionToken");

            Gson gson = new Gson();

            session = gson.fromJson(sCalbemexSession, CalbemexSessionDTO.class);
        }
        catch (Exception exception){
            LogUtils.e(TAG, "Error en SecureStorage iniciando MobileCheckout", exception);
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_SS_GENERIC, exception.getMessage(), exception);
        }
        return session;
    }

    /**
     * Writes the "isAuthenticated" flag only; isAuthenticated() below decides from stored tokens
     * and the "isShowMFA" flag, not from this value.
     */
    public static void saveAuthenticated(Context context, boolean isLoggedIn) {
        Preferences.savePreferenceBoolean(context, "isAuthenticated", isLoggedIn);
    }

    /**
     * Stored as Gson JSON under "balanceTransferSenderInfo" and read back by getSenderInfo;
     * deleteSenderInfo removes it.
     */
    public static void saveSenderInfo(Context context, GetSenderInfoResponseDTO senderInfo) {
        Preferences.getInstance("ixdebexPreferences");
        String senderInfoJson = new Gson().toJson(senderInfo);
        Preferences.savePreferenceString(context, "balanceTransferSenderInfo", senderInfoJson);
    }

    /**
     * Uses the key "balanceTransferRecipientInfo", read by getRecipientInfo and removed by
     * deleteRecipientInfo.
     */
    public static void saveRecipientInfo(Context context, GetRecipientInfoResponseDTO recipientInfo) {
        Preferences.getInstance("ixdebexPreferences");
        String senderInfoJson = new Gson().toJson(recipientInfo);
        Preferences.savePreferenceString(context, "balanceTransferRecipientInfo", senderInfoJson);
    }

    /**
     * Uses the key "balanceTransferAuthorizeInfo", read by getAuthorizeInfo and removed by
     * deleteAuthorizeInfo.
     */
    public static void saveAuthorizeInfo(Context context, TransferAuthorizeResponseDTO authorizeInfo) {
        Preferences.getInstance("ixdebexPreferences");
        String authorizeInfoJson = new Gson().toJson(authorizeInfo);
        Preferences.savePreferenceString(context, "balanceTransferAuthorizeInfo", authorizeInfoJson);
    }

    /**
     * Registers a push token for the given user with a fixed channel name; the service is
     * initialized again with a config built from a fixed version string just before the request.
     * Failure is only logged and sent to analytics, and nothing is returned to the caller.
     */
    public static void sendPushToken(IxdebexConfig config, String pushToken, String rut) {

        ModuleIxdebexServices.getInstance().initialize(config);
        PushIdRequestDTO pushIdRequestDTO = new PushIdRequestDTO();
        pushIdRequestDTO.setPushId(pushToken);
        pushIdRequestDTO.setUsername(rut);
        pushIdRequestDTO.setChannel("junaeb");

        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig("ticketJunaeb"));
        ModuleIxdebexServices.getInstance().performPushId(pushIdRequestDTO, new PushIdCallback() {
            @Override
            public void onSetPushIdFail() {
                LogUtils.d(TAG, "Fallo la notificacion de actualizacion de token push");
                ModuleAnalytics.getInstance().logEvent(EventEnum.CRASH_FCM);
            }

            @Override
            public void onSetPushIdSuccess() {
                LogUtils.d(TAG, "notificacion de actualizacion de token push realizada con exito");
            }
        });
    }

    /**
     * Builds a new config on every call; the parameter is stored as the app version, and callers
     * here pass AndroidUtils.getAppVersion before each service request.
     */
    public static IxdebexConfig getIxdebexConfig(String packageName) {

        IxdebexConfig ixdebexConfig = new IxdebexConfig();
        ixdebexConfig.setAppVersion(packageName);
        ixdebexConfig.setLoginMobileWebViewIxdebexUrl("https://servicios.portal.example/privatewebmobile/");
        ixdebexConfig.setIxdebexLegacyUrl("https://gateway.example/customer-mapi/");
        ixdebexConfig.setIxdebexV1Url("https://api.gateway.example/services/app/");
        ixdebexConfig.setIxdebexV2Url("https://gateway.example/app/app-api/v2/customer-mapi/");
        ixdebexConfig.setIxdebexV3Url("https://gateway.example/app/app-api/v3/customer-mapi/");

        return ixdebexConfig;
    }

    /**
     * This differs from getIxdebexConfig only in the V1 base URL.
     */
    public static IxdebexConfig getIxdebexConfigPCC(String packageName) {
        IxdebexConfig ixdebexConfig = new IxdebexConfig();
        ixdebexConfig.setAppVersion(packageName);
        ixdebexConfig.setLoginMobileWebViewIxdebexUrl("https://servicios.portal.example/privatewebmobile/");
        ixdebexConfig.setIxdebexLegacyUrl("https://gateway.example/customer-mapi/");
        ixdebexConfig.setIxdebexV1Url("https://api.gateway.example/app/app-api/v1/customer-mapi/");
        ixdebexConfig.setIxdebexV2Url("https://gateway.example/app/app-api/v2/customer-mapi/");
        ixdebexConfig.setIxdebexV3Url("https://gateway.example/app/app-api/v3/customer-mapi/");
        return ixdebexConfig;
    }

    /**
     * Clears the container's child views first, then adds the fragment on top of any fragments
     * already attached to that container id.
     */
    public static void addFragment(AppCompatActivity activity, @NonNull FrameLayout container, Fragment fragment) {
        container.removeAllViews();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(container.getId(), fragment);

        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // at the cost that the change may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replace removes every fragment attached to the container id before adding the new one; an id
     * of 0 is rejected first because FragmentTransaction needs a real view id.
     */
    public static void replaceFragment(AppCompatActivity activity, @NonNull FrameLayout container, Fragment fragment) {
        container.removeAllViews();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        int sourceId = container.getId();
        if (sourceId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }

        fragmentTransaction.replace(sourceId, fragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Removes the fragment in its own transaction; like the other helpers it commits allowing
     * state loss.
     */
    public static void removeFragment(FragmentActivity activity, Fragment fragment){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Checks POST_NOTIFICATIONS only; the result is read from the current grant state, with no
     * request made.
     */
    public static boolean checkIfAlreadyHaveNotificationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request code comes back in the activity's onRequestPermissionsResult, where it tells
     * this request apart from the storage request.
     */
    public static void requestNotificationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                IxdebexConstants.IXDEBEX_NOTIFICATION_REQUEST_CODE
        );
    }

    /**
     * From API 33 image access is governed by READ_MEDIA_IMAGES; older versions use
     * READ_EXTERNAL_STORAGE, and each branch checks just one permission.
     */
    public static boolean checkIfAlreadyHaveStoragePermissions(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks for the same single permission that checkIfAlreadyHaveStoragePermissions checks on the
     * running version, so the check and the request stay in step.
     */
    public static void requestStoragePermissions(Activity activity) {
        String[] permissions = Build.VERSION.SDK_INT >= 33 ?
                new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(activity,
                permissions,
                IxdebexConstants.IXDEBEX_STORAGE_REQUEST_CODE
        );
    }

    /**
     * Returns true only when all three location permissions are granted; any one missing gives
     * false.
     */
    public static boolean checkIfAlreadyHaveLocationPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A valid payload starts with "<ixdebex>" and ends with "</ixdebex>", in any letter case. Null
     * or too-short input makes substring throw, and this method reports that as false.
     */
    public static boolean isValidFormatIxdebexQR(String scanResult){
        boolean valid = false;

        try{
            // A 9-character string passes this substring but then makes the end substring start at
            // index -1, which throws and gives false.
            String sInitTag = scanResult.substring(0, TAG_INIT_IXDEBEX.length());
            String sEndTag = scanResult.substring(scanResult.length() - TAG_END_IXDEBEX.length());

            valid = TAG_INIT_IXDEBEX.equalsIgnoreCase(sInitTag)
                    && TAG_END_IXDEBEX.equalsIgnoreCase(sEndTag);
        }
        catch (Exception exception){
            valid = false;
        }

        return valid;
    }

    /**
     * This returns the text between the tags, or "" when the format is not valid. The exact input
     * "<ixdebex></ixdebex>" yields "".
     */
    public static String getContentIxdebexQR(String scanResult){
        String content = "";
        try{
            if(isValidFormatIxdebexQR(scanResult)){
                int startIndex = TAG_INIT_IXDEBEX.length();
                // Example: "<ixdebex>ABC</ixdebex>" has length 22, so the cut runs from 9 to 12
                // and gives "ABC".
                int lastIndex = scanResult.length()-TAG_END_IXDEBEX.length();

                content = scanResult.substring(startIndex, lastIndex);
            }
        }
        catch (Exception exception){ }

        return content;
    }

    /**
     * Builds but does not show a non-cancelable progress dialog; the caller shows it and must
     * dismiss it, since back presses and outside taps do not.
     */
    public static AlertDialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        final int loadingDialogId = R.layout.progress_dialog;
        builder.setView(loadingDialogId);
        final AlertDialog loadingDialog = builder.create();
        return loadingDialog;
    }

    /**
     * When "isShowMFA" is true the user counts as authenticated with no token check; otherwise
     * both the login token and its expiry must be non-empty. Any exception while reading gives
     * false.
     */
    public static boolean isAuthenticated(Context context) {
        boolean isAuthenticated = false;

        try {
            SecureStorage secureStorage = SecureStorage.getInstance(context,"ixdebexPreferences");
            String loginToken = secureStorage.getValueSecureStorage(context, "loginToken");
            String webViewToken = secureStorage.getValueSecureStorage(context, "loginTokenExpire");

            if(!Preferences.getPreferenceBoolean(context, "isShowMFA")) {
                if (!loginToken.isEmpty() && !webViewToken.isEmpty()) {
                    isAuthenticated = true;
                }
            }
            else
                isAuthenticated = true;
        }
        catch (Exception ignored){

        }

        return isAuthenticated;
    }

    /**
     * Returns exactly what isAuthenticated returns.
     */
    public static boolean isMFAuth(Context context) {
        return isAuthenticated(context);
    }

    public static boolean isOnBoard(Context context) {
        return Preferences.getPreferenceBoolean(context, "isShowOnboarding");
    }

    public static boolean isLogged(Context context) {
        return Preferences.getPreferenceBoolean(context, "isLoggedIn");
    }

    /**
     * matches() requires the whole text to fit, ignoring case: "abc" with "[A-Z]+" gives true, but
     * "abc1" gives false. An invalid pattern throws PatternSyntaxException.
     */
    public static boolean checkIfValid(String text, String pattern) {
        Pattern compileRegex = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
        Matcher matchRegex = compileRegex.matcher(text);
        return (matchRegex.matches());
    }

    /**
     * Example: last use at 10:00 and a remote timeout of "15m" make the user inactive from just
     * after 10:15. A stored time of 0 always counts as active.
     */
    public static boolean isUserInactive(Context context){
        long currentTime = System.currentTimeMillis();
        long expirationTimeout = getExpirationTimeout();
        Long lastUsedTimestamp = getLastUsedTimestamp(context);
        if(lastUsedTimestamp==0)
            return false;
        return currentTime > (lastUsedTimestamp + expirationTimeout);
    }

    /**
     * Reads the timeout text from remote config on each call and turns it into milliseconds, so a
     * changed remote value takes effect at the next check.
     */
    private static long getExpirationTimeout() {
        String sTimeout = RemoteConfig.getInstance().getSessionExpiration();
        String[] parts = splitTimeString(sTimeout);
        long value = Long.parseLong(parts[0]);
        String unit = parts[1];

        switch (unit) {
            case "s":
                return value * 1000;
            case "m":
                return value * 60 * 1000;
            case "h":
                return value * 60 * 60 * 1000;
            case "d":
                // Example: "2d" gives 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms.
                return value * 24 * 60 * 60 * 1000;
            default:
                return value * 1000;
        }
    }

    /**
     * Accepts only digits followed by a single unit letter s, m, h or d in either case, such as
     * "30S"; spaces, decimals or a missing unit throw IllegalArgumentException.
     */
    private static String[] splitTimeString(String input) {
        Pattern pattern = Pattern.compile("(\\d+)([smhd])", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);

        if (matcher.matches()) {
            return new String[]{matcher.group(1), matcher.group(2).toLowerCase()};
        } else {
            throw new IllegalArgumentException("Invalid time string format: " + input);
        }
    }

    /**
     * Called by both refresh checks on every non-idle pass; the stored value is what
     * isUserInactive measures the timeout from.
     */
    public static void saveLastUsedTimestamp(Context context, Long timestamp){
        Preferences.savePreferenceLong(context, "lastUsedTimestamp", timestamp);
    }

    private static Long getLastUsedTimestamp(Context context){
        return Preferences.getPreferenceLong(context, "lastUsedTimestamp");
    }

    /**
     * Both ends are inclusive: min 1 and max 6 give nextInt(6) + 1, a value from 1 to 6. Equal or
     * reversed bounds throw.
     */
    public static int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public static void saveSelectedCommerce(Context context, Branch commerce) {
        Preferences.getInstance("ixdebexPreferences");
        String commerceJson = new Gson().toJson(commerce);
        Preferences.savePreferenceString(context, "pccSelectedCommerce", commerceJson);
    }

    /**
     * Returns null when nothing is stored, because Gson yields null for null or empty text, and
     * also when parsing fails.
     */
    public static Branch getSelectedCommerce(Context context) {
        Branch commerce = null;

        try {
            Preferences.getInstance("ixdebexPreferences");
            String commerceJson = Preferences.getPreferenceString(context, "pccSelectedCommerce");
            commerce = new Gson().fromJson(commerceJson, Branch.class);
        }

        catch (Exception exception) {
            LogUtils.e(TAG, "Error al rescatar selected commerce", exception);
            commerce = null;
        }

        return commerce;
    }

    public static void saveVoucherData(Context context, AuthorizeTransactionResponseDTO voucherData) {
        Preferences.getInstance("ixdebexPreferences");
        String voucherDataJson = new Gson().toJson(voucherData);
        Preferences.savePreferenceString(context, "pccVoucherData", voucherDataJson);
    }

    /**
     * Reads the JSON written by saveVoucherData, and returns null on empty text or a parse error.
     */
    public static AuthorizeTransactionResponseDTO getVoucherData(Context context) {
        AuthorizeTransactionResponseDTO voucherData = null;

        try {
            Preferences.getInstance("ixdebexPreferences");
            String voucherDataJson = Preferences.getPreferenceString(context, "pccVoucherData");
            voucherData = new Gson().fromJson(voucherDataJson, AuthorizeTransactionResponseDTO.class);
        }

        catch (Exception exception) {
            LogUtils.e(TAG, "Error al rescatar voucher data", exception);
            voucherData = null;
        }

        return voucherData;
    }

    public static void deleteSelectedCommerce(Context context) {
        Preferences.getInstance("ixdebexPreferences");
        Preferences.deletePreference(context, "pccSelectedCommerce");
    }

    public static void deleteVoucherData(Context context) {
        Preferences.getInstance("ixdebexPreferences");
        Preferences.deletePreference(context, "pccVoucherData");
    }

    public static void saveCheckIsEnrolledTimestamp(Context context, Long timestamp){
        Preferences.getInstance("ixdebexPreferences");
        Preferences.savePreferenceLong(context, "checkIsEnrolledTimestamp", timestamp);
    }

    /**
     * Throttles to at most one check per 30 seconds. Example: stored 1,000,000 and now 1,020,000
     * give a difference of 20,000 and false; at 1,031,000 it gives true. Only an allowed check
     * stores the new time, so refused calls do not push the window forward.
     */
    public static boolean canCheckIsEnrolled(Context context){
        Preferences.getInstance("ixdebexPreferences");
        long timestamp30SegsAgo = Preferences.getPreferenceLong(context, "checkIsEnrolledTimestamp");
        long actualTimestamp = System.currentTimeMillis();
        long diff = actualTimestamp - timestamp30SegsAgo;
        boolean canCheck = diff > 30000L;
        if(canCheck)
            saveCheckIsEnrolledTimestamp(context, actualTimestamp);
        return canCheck;
    }

    /**
     * Prefers the server's description when it is non-empty; a null response or empty description
     * falls back to the generic unexpected-error string.
     */
    public static String discoverMessageError(Context context, BaseBTResponse calbemexError) {
        if(calbemexError!=null){
            if(!GenericUtils.isNullOrEmpty(calbemexError.getDescription())){
                return calbemexError.getDescription();
            }
        }
        return context.getString(R.string.services_unexpected_error);
    }

    public static void deleteAuthorizeInfo(Context context) {
        Preferences.getInstance("ixdebexPreferences");
        Preferences.deletePreference(context, "balanceTransferAuthorizeInfo");
    }

    public static void deleteSenderInfo(Context context) {
        Preferences.getInstance("ixdebexPreferences");
        Preferences.deletePreference(context, "balanceTransferSenderInfo");
    }

    public static void deleteRecipientInfo(Context context) {
        Preferences.getInstance("ixdebexPreferences");
        Preferences.deletePreference(context, "balanceTransferRecipientInfo");
    }

    /**
     * The URL is passed through GenericUtils.getSanitizedUrl before it is handed to a web view.
     */
    public static String getWebViewUrl(String url){
        return GenericUtils.getSanitizedUrl(url);
    }

    public static String formatOTP(String value){
        return "[" + value + "]";
    }

    /**
     * Returns null when no sender info is stored or when the stored JSON cannot be parsed.
     */
    public static GetSenderInfoResponseDTO getSenderInfo(Context context) {
        GetSenderInfoResponseDTO senderInfo = null;

        try {
            Preferences.getInstance("ixdebexPreferences");
            String senderInfoJson = Preferences.getPreferenceString(context, "balanceTransferSenderInfo");
            senderInfo = new Gson().fromJson(senderInfoJson, GetSenderInfoResponseDTO.class);
        }
        catch (Exception exception)
        {
            LogUtils.e(TAG, "Error al rescatar sender info", exception);
            senderInfo = null;
        }

        return senderInfo;
    }

    /**
     * Returns null when no recipient info is stored or when the stored JSON cannot be parsed.
     */
    public static GetRecipientInfoResponseDTO getRecipientInfo(Context context) {
        GetRecipientInfoResponseDTO recipientInfo = null;

        try {
            Preferences.getInstance("ixdebexPreferences");
            String recipientInfoJson = Preferences.getPreferenceString(context, "balanceTransferRecipientInfo");
            recipientInfo = new Gson().fromJson(recipientInfoJson, GetRecipientInfoResponseDTO.class);
        }

        catch (Exception exception)
        {
            LogUtils.e(TAG, "Error al rescatar recipient info", exception);
            recipientInfo = null;
        }

        return recipientInfo;
    }

    /**
     * Returns null when no authorize info is stored or when the stored JSON cannot be parsed.
     */
    public static TransferAuthorizeResponseDTO getAuthorizeInfo(Context context) {
        TransferAuthorizeResponseDTO authorizeInfo = null;

        try {
            Preferences.getInstance("ixdebexPreferences");
            String authorizeInfoJson = Preferences.getPreferenceString(context, "balanceTransferAuthorizeInfo");
            authorizeInfo = new Gson().fromJson(authorizeInfoJson, TransferAuthorizeResponseDTO.class);
        }

        catch (Exception exception)
        {
            LogUtils.e(TAG, "Error al rescatar authorize info", exception);
            authorizeInfo = null;
        }

        return authorizeInfo;
    }

    /**
     * Serializes the list to JSON for storage; a serialization error gives "" instead of throwing.
     */
    public static String getConfigJSON(List<ConfigResponseDTO> configList) {
        try {
            Gson gson = new Gson();
            return gson.toJson(configList);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads back what getConfigJSON wrote; malformed JSON gives an empty list, while null or empty
     * input gives null, because Gson returns null for such input.
     */
    public static List<ConfigResponseDTO> getConfigList(String configJSON) {
        try {
            Gson gson = new Gson();
            List<ConfigResponseDTO> list = gson.fromJson(configJSON, new TypeToken<ArrayList<ConfigResponseDTO>>(){}.getType());
            return list;
        } catch (Exception e) {
            return new ArrayList<ConfigResponseDTO>();
        }
    }

    /**
     * Returns the first entry whose key equals the given key ignoring case, skipping entries with
     * a null key; a null or empty list, or no match, gives null.
     */
    public static ConfigResponseDTO getConfig(String key, List<ConfigResponseDTO> config){
        ConfigResponseDTO configValue = null;

        if(config!=null && !config.isEmpty()){
            for(ConfigResponseDTO configO : config){
                if(configO.getKey()!=null && configO.getKey().equalsIgnoreCase(key)){
                    configValue = configO;
                    break;
                }
            }
        }

        return configValue;
    }

    /**
     * Returns "" instead of null when no calbemex session can be read.
     */
    public static String getCalbemexToken(Context context) {
        CalbemexSessionDTO session = getCalbemexSession(context);
        return session!=null ? session.getAccessToken() : "";
    }

    /**
     * Joins the four parts with "|", for example "a|b|c|d"; a null part appears as the text "null"
     * because of string concatenation.
     */
    public static String generateQRString(String rut, String token, String responseText, String codeText) {
        String qrString = rut;
        qrString += "|";
        qrString += token;
        qrString += "|";
        qrString += responseText;
        qrString += "|";
        qrString += codeText;
        return qrString;
    }

    /**
     * Only prepends three masked groups; the given text is appended unchanged.
     */
    public static String formatCardSecret(String text) {
        return "**** **** **** " + text;
    }

    /**
     * -1 is the "no error" sentinel: a null intent or one without "EXTRA_ERROR_CODE" gives null.
     * Otherwise the message extra, possibly null, goes into the response.
     */
    public static LoginBaseResponse getResponseFromIntent(Intent intent) {
        int error = -1;
        String message = "";
        LoginBaseResponse response = null;
        if (intent != null) {
            error = intent.getIntExtra("EXTRA_ERROR_CODE",-1);
            message = intent.getStringExtra("EXTRA_ERROR_MESSAGE");
        }
        if (error != -1) {
            response = new LoginBaseResponse(error, message);
        }
        return response;
    }

    /**
     * Progress counts up as seconds run down from 120: 30 seconds left gives (90 * 100) / 120 =
     * 75. Values above 120 give a negative result, and the cast drops the fraction.
     */
    public static int calculateProgress(int seconds) {
        int maxSeconds = 120;
        double progress = (maxSeconds - seconds) * 100.0 / maxSeconds;
        return (int) progress;
    }
}
