/*
 * Lazily created singleton that forwards each operation to the ILCAT library singleton. For
 * authenticate, changePin and enrollDevice, the build-time flag BuildConfig.ILCAT_IS_MODE_OFFLINE
 * picks ILCAT's offline variant. The remaining operations call one ILCAT method whatever the flag
 * is. The wrapper holds no state of its own beyond its instance, so call order rules come only
 * from ILCAT.
 */
package cl.calbemex.mobile.checkout.security;

import android.content.Context;

import cl.calbemex.ilcat.android.ILCAT;
import cl.calbemex.ilcat.android.ilcat_request.AuthenticateRequest;
import cl.calbemex.ilcat.android.ilcat_request.ChangePinRequest;
import cl.calbemex.ilcat.android.ilcat_request.EnrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_request.RenewKeyRequest;
import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_response.OTPResult;
import cl.calbemex.ilcat.android.rest.response.GetOTPByUserIdResponse;
import cl.calbemex.mobile.checkout.BuildConfig;

public class IlcatWrapper {

    private static IlcatWrapper instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static IlcatWrapper getInstance() {

        if(instance == null) {
            instance = new IlcatWrapper();
        }
        return instance;
    }

    public void authenticate(AuthenticateRequest authenticateRequest) {

        // The flag is fixed per build, so one build always takes the same branch.
        if(BuildConfig.ILCAT_IS_MODE_OFFLINE) {
            ILCAT.getInstance().authenticateOffline(authenticateRequest);
        } else {
            ILCAT.getInstance().authenticate(authenticateRequest);
        }
    }

    public void changePin(ChangePinRequest changePinRequest) {
        if(BuildConfig.ILCAT_IS_MODE_OFFLINE) {
            ILCAT.getInstance().changePinOffline(changePinRequest);
        } else {
            ILCAT.getInstance().changePin(changePinRequest);
        }
    }

    public void clearData() {
        ILCAT.getInstance().clearData();
    }

    public void enrollDevice(EnrollDeviceRequest enrollDeviceRequest) {
        if(BuildConfig.ILCAT_IS_MODE_OFFLINE) {
            ILCAT.getInstance().enrollDeviceOffline(enrollDeviceRequest);
        } else {
            ILCAT.getInstance().enrollDevice(enrollDeviceRequest);
        }
    }

    /**
     * Unwraps the result from ILCAT's getOTP response, while getOTPOnline returns the full
     * response for the user unchanged.
     */
    public OTPResult getOTP() {
        return ILCAT.getInstance().getOTP().getResult();
    }

    public GetOTPByUserIdResponse getOTPOnline(String userId) {
        return ILCAT.getInstance().getOTPByUserId(userId);
    }

    public void initialize(Context context, String server) {
        ILCAT.initialize(context,server);
    }

    /**
     * Passes ILCAT's integer status through without interpreting it.
     */
    public int isEnrolledDevice(String userId) {
        return ILCAT.getInstance().isEnrolledDeviceStatus(userId);
    }

    /**
     * Boxed Boolean is returned as ILCAT gives it.
     */
    public Boolean isUserRegistered(String userId) {
        return ILCAT.getInstance().isUserRegistered(userId);
    }

    /**
     * No offline branch here or in unenrollDevice, unlike authenticate, changePin and
     * enrollDevice.
     */
    public void renewKey(RenewKeyRequest renewKeyRequest) {
        ILCAT.getInstance().renewKey(renewKeyRequest);
    }

    public void unenrollDevice(UnenrollDeviceRequest unenrollDeviceRequest) {
            ILCAT.getInstance().unenrollDevice(unenrollDeviceRequest);
    }
}
