/*
 * Holds the fixed event names sent to the analytics backend, each constant carrying one text id.
 * Ids with the placeholder "$reason" are filled in by ModuleAnalytics.logEventWithReason, which
 * replaces the placeholder with a string or number; ids without it are logged as written. The
 * bracketed prefix in each id, not the region comments, is what groups events in reports. Timed
 * events are started and ended by id text, so the same constant must be used for both calls.
 */
package cl.calbemex.beneficiarios.common.analytics;

public enum EventEnum {


    //region Errores Genericos
    EVENT_GENERIC("Generic Error"),
    //endregion

    //region PinApp Eventos
    EVENT_SHOW_OTP_SUCCESS("[PinApp] Show otp success"),
    /**
     * Example: logEventWithReason with reason "timeout" logs "[PinApp] Fail get payment methods
     * [timeout]".
     */
    EVENT_GET_PAYMENT_METHOD_FAIL("[PinApp] Fail get payment methods [$reason]"),
    EVENT_SET_DEFAULT_PAYMENT_METHOD_FAIL("[PinApp] Fail set default payment method [$reason]"),
    /**
     * Shares its exact text with EVENT_LOGOUT_FAIL, so both constants are reported under one event
     * name.
     */
    EVENT_LOGOUT_PINAPP_FAIL("[PinApp] Fail logout pinapp [$reason]"),
    EVENT_GET_OTP_FAIL_ONLINE("[PinApp] Get OTP OnLine Fail [$reason]"),
    EVENT_GET_OTP_FAIL_OFFLINE("[PinApp] Get OTP OffLine Fail [$reason]"),
    /**
     * No placeholder here, so any reason passed for this id leaves the text unchanged.
     */
    EVENT_GET_OTP_ONLINE("[PinApp] Get OTP OnLine"),
    EVENT_GET_OTP_OFFLINE("[PinApp] Get OTP OffLine"),
    //endregion

    //region Authentication PinApp Eventos
    EVENT_AUTHENTICATE_FAIL("[PinApp] Fail authenticate user [$reason]"),
    //endregion
    //region Create PIN PinApp Eventos
    EVENT_CREATE_PIN_FAIL("[PinApp] Fail create pin [$reason]"),
    //endregion
    EVENT_AUTHENTICATE_BLOCKED("[PinApp] Authenticate blocked user"),
    //region Change PIN PinApp Eventos
    EVENT_CHANGE_PIN_FAIL("[PinApp] Fail change pin [$reason]"),
    EVENT_CHANGE_PIN_BLOCKED("[PinApp] Change pin blocked user"),
    /**
     * Its bracketed prefix differs from the other events in this region, so it appears under a
     * separate group in reports.
     */
    EVENT_CANCEL_COUNT_DOWN("[Tessera] cancel countdown"),
    //endregion
    //region Login
    EVENT_LOGIN_SS("[Login] Event Login, Secure Storage not available"),
    /**
     * Differs from EVENT_LOGIN_SS only in its prefix, which keeps the two login flows apart in
     * reports.
     */
    EVENT_LOGIN_TNP_SS("[Login TNP] Event Login, Secure Storage not available"),
    EVENT_LOGIN_FAIL("[Login] Fail login [$reason]"),
    //endregion Login

    //region Logout
    EVENT_LOGOUT_FAIL("[PinApp] Fail logout pinapp [$reason]"),
    //endregion Logout

    //region MFA
    EVENT_AUTH_FAIL("[MFA] Fail MFA [$reason]"),
    /**
     * With an int reason such as 401 this becomes "[MFA] MFA session expired [401]".
     */
    EVENT_AUTH_EXPIRE("[MFA] MFA session expired [$reason]"),

    //endregion MFA

    //region Push
    EVENT_SHOW_PUSH("[Push] notification display success"),
    //endregion Push
    //region WebView
    EVENT_SHOW_WEBVIEW("[WebView] Show WebView"),
    EVENT_SHOW_WEBVIEW_FAIL("[WebView] Show WebView Fail [$reason]"),
    //endregion

    //region Payment
    EVENT_PROCESS_PAYMENT("[Payment] Tiempo proceso pago"),
    //endregion


    //region PCC
    EVENT_PCC_FAIL("[PCC] Proceso PCC fallo [$reason]"),
    /**
     * Carries a "[Payment]" prefix although it sits in the PCC region, so it is grouped with
     * payment events.
     */
    EVENT_PROCESS_GET_OTP_ONLINE("[Payment] Tiempo proceso getOTPOnline"),
    EVENT_TNP_EJECT("[TNP] Eject User"),
    //endregion
    EVENT_ILCAT_UNENROLL_OTHER_DEVICE_FAIL("[Ilcat] Unenroll other devices fail"),
    EVENT_ILCAT_UNENROLL_OTHER_DEVICE_FAIL_NETWORK("[Ilcat] Unenroll other devices fail network"),
    //region Home MenuBar
    EVENT_MENU_BAR_COMMERCE("[MenuBar] Comercio"),
    /**
     * These menu-bar ids are fixed texts; the only menu id with a placeholder is EVENT_MENU, where
     * the whole tail is the reason.
     */
    EVENT_MENU_BAR_BALANCE("[MenuBar] Saldo"),
    EVENT_MENU_BAR_HOME_PAY("[MenuBar] Home Pagar"),
    /**
     * Prefixed "[Home]" rather than "[MenuBar]" despite the constant name, so reports list it
     * under Home.
     */
    EVENT_MENU_BAR_HOME_BUTTON_PAY("[Home] Boton Pagar"),
    EVENT_MENU_BAR_HOME_BUTTON_COMMERCE_CODE("[Home] Boton Commerce Code"),
    EVENT_MENU_BAR_BENEFITS("[MenuBar] Beneficios"),
    EVENT_MENU_BAR_HEALTH("[MenuBar] Salud"),
    EVENT_MENU_BAR_OPEN_MENU("[MenuBar] Open Menu"),
    //region Menu
    EVENT_MENU("[Menu] $reason"),
    //endregion
    //endregion

    //region SecureStorage
    EVENT_SS_FAIL("[SecureStorage] Fail ss [$reason]"),
    /**
     * The only crash entry in this region, with a plain text id and no placeholder.
     */
    CRASH_SS_GENERIC("[SecureStorage] Error generico ss"),
    //endregion SecureStorage

    //region Excepciones Logs Crashes
    //region PinApp Eventos
    CRASH_CHANGE_PIN("[PinApp] Crash change pin"),
    /**
     * Crash ids have no placeholder; ModuleAnalytics.onError sends the message and throwable
     * alongside the id.
     */
    CRASH_GET_PAYMENT_METHODS("[PinApp] Crash get payment methods"),
    CRASH_GET_ILCAT_ID("[PinApp] Crash get iLcat Id"),
    CRASH_AUTHENTICATE("[PinApp] Crash authenticate"),
    CRASH_CREATE_PIN("[PinApp] Crash create pin"),
    CRASH_SET_DEFAULT_PAYMENT_METHOD("[PinApp] Crash set default payment method"),
    CRASH_GET_OTP_ONLINE("[PinApp] Crash get OTP OnLine"),
    CRASH_GET_OTP_OFFLINE("[PinApp] Crash get OTP OffLine"),
    CRASH_LOGOUT_PINAPP("[PinApp] Crash logout"),
    //endregion
    //region WebView
    CRASH_WEBVIEW("[WebView] Crash WebView"),
    //endregion
    //region Config
    CRASH_GET_URLS("[Config] Crash obtener urls"),
    //endregion
    CRASH_FCM("[FCM] Crash notify token push"),
    //endregion

    //region Events para recibir manual buttons app
    LOGIN_TRT("Login inicial TRT"),
    /**
     * These ids have no bracketed prefix, and the TRT and TRJ variants differ only in their final
     * word.
     */
    LOGIN_TRJ("Login inicial TRJ"),
    INIT_ENROLL_TRT("Inicio Enrolamiento TRT"),
    INIT_ENROLL_TRJ("Inicio Enrolamiento TRJ"),
    FINISH_ENROLL_TRT("Enrolamiento finalizado TRT"),
    FINISH_ENROLL_TRJ("Enrolamiento finalizado TRJ"),
    VALIDATE_MFA_TRT("Validación MFA TRT"),
    VALIDATE_MFA_TRJ("Validación MFA TRJ");


    /**
     * The text sent as the event name; every analytics call reads it through getIdEvent.
     */
    private String idEvent;

    EventEnum(String idEvent) {
        this.idEvent = idEvent;
    }

    /**
     * Returns the raw text, placeholder included; substitution happens only in the logging call.
     */
    public String getIdEvent() {
        return idEvent;
    }
}
