package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cl.calbemex.ilcat.android.ilcat_request.AuthenticateRequest;
import cl.calbemex.ilcat.android.ilcat_request.AuthorizeTransactionRequest;
import cl.calbemex.ilcat.android.ilcat_request.ChangePinRequest;
import cl.calbemex.ilcat.android.ilcat_request.EnrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_request.FindIlcatIdByUserIdRequest;
import cl.calbemex.ilcat.android.ilcat_request.RenewKeyRequest;
import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_request.UnenrollOtherDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_response.OTPResponse;
import cl.calbemex.ilcat.android.ilcat_response.OTPResult;
import cl.calbemex.ilcat.android.mobilevault.app.DeviceInfo;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;
import cl.calbemex.ilcat.android.rest.request.EnrolledQueryRequest;
import cl.calbemex.ilcat.android.rest.request.GetOTPByUserIdRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.GetOTPByUserIdResponse;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;
import cl.calbemex.ilcat.android.security.KeyStore;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;
import cl.calbemex.softtoken.crypto.JniKeyUtil;
import cl.calbemex.softtoken.crypto.to.Otp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Public entry point of the module. initialize() keeps the application context and the ILCAT app
 * key that every request carries. The enrolled ILCAT id, its PIN hash and whether it was enrolled
 * online persist in the "ILCAT" preferences; the clock offset against the server is kept in
 * memory. Each screen is started for the request code its caller reads: enroll 1, change PIN 3,
 * renew key 7, authenticate 29; the calls the app does not make use 5 (authorize a transaction),
 * 6 (list devices) and 8 (unenroll another device).
 */
public class ILCAT {

    private static final String TAG = "ILCAT";
    private static final String PREFERENCES = "ILCAT";
    private static final String ILCAT_ID_KEY = "ilcatId";
    private static final String PIN_HASH_KEY = "pinHash";
    private static final String ONLINE_KEY = "online";

    /**
     * Replaced by each initialize(), which also drops the cached secret and the clock offset.
     */
    private static ILCAT instance;

    /**
     * Secret cached for the current session; ILCATChangeListener and resetState clear it.
     */
    public final ShadowContainer lastSecret = new ShadowContainer();

    private final Context context;
    private final String appKey;
    private final SharedPreferences preferences;

    /**
     * Server time minus local time, in seconds, as last read from the server's timestamp.
     */
    private int adjustment;

    private ILCAT(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Creates the module's instance; the second argument is the ILCAT app key. Must run before
     * any getInstance().
     */
    public static void initialize(Context context, String appKey) {
        // Holds the application context, so the singleton never keeps an activity alive.
        instance = new ILCAT(context.getApplicationContext(), appKey);
    }

    public static ILCAT getInstance() {
        if (instance == null) {
            // Any use before initialize() fails here.
            throw new IllegalStateException("ILCAT no inicializado");
        }
        return instance;
    }

    public String getIlcatId() {
        // Null while no enrollment has been saved.
        return preferences.getString(ILCAT_ID_KEY, null);
    }

    public String getPinHash() {
        return preferences.getString(PIN_HASH_KEY, null);
    }

    /**
     * Whether the enrolled id was enrolled online; an unknown enrollment counts as online.
     */
    public boolean isOnline() {
        return preferences.getBoolean(ONLINE_KEY, true);
    }

    /**
     * Keeps a finished enrollment: its ILCAT id, the encoded PIN (null offline) and its mode.
     */
    public void saveEnrollment(String ilcatId, String pinHash, boolean online) {
        // One edit writes the id, PIN hash and mode together. apply() writes to disk in the
        // background.
        preferences.edit().putString(ILCAT_ID_KEY, ilcatId).putString(PIN_HASH_KEY, pinHash)
                .putBoolean(ONLINE_KEY, online).apply();
    }

    public void setPinHash(String pinHash) {
        preferences.edit().putString(PIN_HASH_KEY, pinHash).apply();
    }

    public void removeIlcatId() {
        preferences.edit().remove(ILCAT_ID_KEY).apply();
    }

    /**
     * Drops the session: the PIN hash, the cached secret and the clock offset.
     */
    public void resetState() {
        // The ILCAT id stays, so the device remains enrolled.
        preferences.edit().remove(PIN_HASH_KEY).apply();
        lastSecret.set(null);
        adjustment = 0;
    }

    /**
     * Wipes every local trace of the enrollment: keys, id, session, and the offline enrollment's
     * keystore pairs and vault entries.
     */
    public void clearData() {
        // Keys, id and session are cleared first. A failure in the offline part below is only
        // logged and does not undo them.
        KeyManager_.getInstance_(context).clear();
        removeIlcatId();
        resetState();
        try {
            KeyStore keyStore = KeyStoreFactory.createKeyStore();
            keyStore.deleteKeyPair("ILCAT_ENROLL_UUID");
            keyStore.deleteKeyPair("ILCAT_OFFLINE");
            MobileVault vault = new MobileVault(context);
            vault.remove("ILCAT_ENROLL_UUID");
            vault.remove("ILCAT_OFFLINE");
        } catch (Exception e) {
            Log.ELog(TAG, "No se pudo borrar el enrolamiento offline", e);
        }
    }

    public int getAdjustment() {
        return adjustment;
    }

    /**
     * Takes the server's "gmt:local" timestamp (yyyyMMddHHmm, split on ':') and keeps the
     * difference of its GMT minute to the local clock's, in seconds.
     */
    public void synchronizeTimestamp(String[] timestamps) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // Both sides are cut to whole minutes. For example, server 12:05 GMT and local
            // 12:03:40 give minutes differing by 2, so the adjustment is 120.
            long serverMinute = format.parse(timestamps[0]).getTime() / 60000L;
            long localMinute = System.currentTimeMillis() / 60000L;
            // The difference is cast to int and then multiplied by 60.
            adjustment = (int) (serverMinute - localMinute) * 60;
        } catch (ParseException e) {
            // On a parse error the previous adjustment is kept.
            Log.ELog(TAG, "Timestamp del servidor no valido: " + timestamps[0], e);
        }
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public void enrollDevice(EnrollDeviceRequest request) {
        startEnroll(request, true);
    }

    public void enrollDeviceOffline(EnrollDeviceRequest request) {
        startEnroll(request, false);
    }

    private void startEnroll(EnrollDeviceRequest request, boolean online) {
        // The calling activity receives the result under request code 1.
        PinappEnrollActivity_.intent(request.getActivity().get()).appKey(appKey).userId(request.getUserId())
                .registrationCode(request.getRegistrationCode()).online(online).startForResult(1);
    }

    public void authenticate(AuthenticateRequest request) {
        startAuthenticate(request.getActivity().get(), true);
    }

    public void authenticateOffline(AuthenticateRequest request) {
        startAuthenticate(request.getActivity().get(), false);
    }

    private void startAuthenticate(Activity activity, boolean online) {
        // The ILCAT id is null when nothing is enrolled.
        PinappAuthenticateActivity_.intent(activity).appKey(appKey).ilcatId(getIlcatId()).online(online)
                .startForResult(29);
    }

    public void changePin(ChangePinRequest request) {
        startChangePin(request.getActivity().get(), true);
    }

    public void changePinOffline(ChangePinRequest request) {
        startChangePin(request.getActivity().get(), false);
    }

    private void startChangePin(Activity activity, boolean online) {
        PinappChangePinActivity_.intent(activity).appKey(appKey).ilcatId(getIlcatId()).online(online)
                .startForResult(3);
    }

    public void renewKey(RenewKeyRequest request) {
        RenewKeyNewActivity_.intent(request.getActivity().get()).appKey(appKey).ilcatId(getIlcatId())
                .startForResult(7);
    }

    /**
     * The caller reads no result; offline enrollments also lose their vault and keystore entries.
     */
    public void unenrollDevice(UnenrollDeviceRequest request) {
        // Started without a request code, so no result comes back. The mode is taken from the
        // stored enrollment.
        UnenrollActivity_.intent(request.getActivity().get()).appKey(appKey).ilcatId(getIlcatId())
                .userId(request.getUserId()).online(isOnline()).start();
    }

    /**
     * Shows the pending transaction ott and has it authorized with the PIN or rejected; the screen
     * answers 10 with the AuthorizeOTTResult in "RESULT".
     */
    public void authorizeTransaction(AuthorizeTransactionRequest request) {
        AuthorizeOttActivity_.intent(request.getActivity().get()).appKey(appKey).ilcatId(getIlcatId())
                .deviceInfo(DeviceInfo.getDeviceInfo(context)).userInfo(request.getUserData()).ott(request.getOtt())
                .showOttData(request.isShowOttData()).cancelOttUser(request.isCancelOttUser()).startForResult(5);
    }

    /**
     * Lists the devices of the enrolled ILCAT id; the screen answers 10 with them in "RESULT".
     */
    public void findIlcatIdByUserId(FindIlcatIdByUserIdRequest request) {
        IlcatDevicesActivity_.intent(request.getActivity().get()).appKey(appKey).ilcatId(getIlcatId())
                .startForResult(6);
    }

    /**
     * Unenrolls another device of the user with the PIN of this one.
     */
    public void unenrollOtherDevice(UnenrollOtherDeviceRequest request) {
        UnenrollOtherDeviceNewActivity_.intent(request.getActivity().get()).appKey(appKey).ilcatId(getIlcatId())
                .ilcatIdToDelete(request.getIlcatIdToUnenroll()).userId(request.getUserId()).startForResult(8);
    }

    /**
     * Offline OTP from the stored keys, shifted by the clock offset; remainsSeconds is what is left
     * of its window. Runs on the caller's thread.
     */
    public OTPResponse getOTP() {
        // The offset is read once for the OTP.
        Otp otp = KeyDerivation_.getInstance_(context).generateOtp(getAdjustment());
        OTPResult result = new OTPResult();
        result.setOtp(otp.getOtp());
        result.setSignature(otp.getOtpSignature());
        result.setRemainsSeconds(otp.getOffset());
        OTPResponse response = new OTPResponse();
        response.setResponseCode(ResponseCode.OK);
        response.setResult(result);
        return response;
    }

    /**
     * Online OTP: the server checks the offline OTP made with the current key and method indexes
     * and answers with the user's OTP. Blocking network call.
     */
    public GetOTPByUserIdResponse getOTPByUserId(String userId) {
        KeyManager keyManager = KeyManager_.getInstance_(context);
        Otp otp = KeyDerivation_.getInstance_(context).generateOtp(getAdjustment());
        // Only the first entry of each index list is sent, so an empty list throws. The OTP and
        // the timestamps use the same offset.
        GetOTPByUserIdRequest request = new GetOTPByUserIdRequest(appKey, userId, getIlcatId(),
                String.valueOf(otp.getOtp()), keyManager.getNrtm().get(0), keyManager.getNrki().get(0),
                new JniKeyUtil().getTimestamps(getAdjustment(), true), DeviceInfo.getDeviceInfo(context));
        // Runs on the caller's thread and casts the body to the expected response type.
        return (GetOTPByUserIdResponse) new RestClient_(context).getOTPByUserIdRequest(request).getBody();
    }

    /**
     * Whether this device is enrolled for the user; a failed query throws.
     */
    public Boolean isUserRegistered(String userId) {
        // Any code other than OK, including a lock or black listing, counts as not registered.
        return queryEnrollment(userId).getResponseCode() == ResponseCode.OK;
    }

    /**
     * The enrollment of this device as a result code: 10 enrolled, 14 locked, 15 invalid id,
     * 16 black list, 17 invalid status, 18 any other answer, 11 no answer.
     */
    public int isEnrolledDeviceStatus(String userId) {
        try {
            // A null response code makes the switch throw, and that ends in 11 like any other
            // failure.
            switch (queryEnrollment(userId).getResponseCode()) {
                case OK:
                    return 10;
                case LOCKED_ILCAT_ID:
                    return 14;
                case INVALID_ILCAT_ID:
                    return 15;
                case LISTED_IN_BLACK_LIST:
                    return 16;
                case INVALID_ILCAT_ID_STATUS:
                    return 17;
                default:
                    return 18;
            }
        } catch (Exception e) {
            Log.ELog(TAG, "No se pudo consultar el enrolamiento", e);
            return 11;
        }
    }

    private GenericResponse queryEnrollment(String userId) {
        // Blocking network call, made anew on each query.
        return new RestClient_(context).isEnrolledDevice(
                new EnrolledQueryRequest(appKey, userId, DeviceInfo.getDeviceInfo(context)));
    }
}
