package cl.calbemex.mobile.checkout.tasks;

import android.os.AsyncTask;
import android.util.Log;

import cl.calbemex.ilcat.android.ilcat_response.OTPResult;
import cl.calbemex.mobile.checkout.interfaces.services.IGetOTPServiceCallback;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;

/**
 * Task que invoca al servicio get OTP.
 *
 */
public class GetOtpTask extends AsyncTask<Void, Void, OTPResult> {

    private static final String TAG = "InitGetOtpTask";

    private IGetOTPServiceCallback notifiable;

    @Override
    public OTPResult doInBackground(Void... params) {
        OTPResult result;

        try {
            // Any exception from IlcatWrapper is logged and mapped to null, so the listener sees
            // it as onFail.
            result = IlcatWrapper.getInstance().getOTP();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);

            result = null;
        }

        return result;
    }

    @Override
    public void onPostExecute(OTPResult otpResult) {
        if (notifiable != null) {
            // Success means only a non-null result. Its contents are not inspected here.
            if (otpResult != null) {
                notifiable.onSuccess(otpResult);
            } else {
                notifiable.onFail();
            }
        }
    }

    /**
     * Crea el task y lo deja a disposición para ser llamado
     * @param notifiable instancia que escucha la respuesta del servicio
     */
    public GetOtpTask(IGetOTPServiceCallback notifiable) {
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        // Cancellation skips onPostExecute, so failure is reported here.
        if (notifiable != null) {
            notifiable.onFail();
        }
    }
}
