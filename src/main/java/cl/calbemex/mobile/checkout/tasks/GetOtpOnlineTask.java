/*
 * Requests a one-time password for a user through the IlcatWrapper singleton on a worker thread
 * and reports it to an IGetOTPServiceCallback. Success needs both a response and a ResponseCode.OK
 * code, in which case only getResult() is passed on. A thrown exception, a null response, any
 * other code or cancellation ends in onFail.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.os.AsyncTask;
import android.util.Log;

import cl.calbemex.ilcat.android.rest.response.GetOTPByUserIdResponse;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;
import cl.calbemex.mobile.checkout.interfaces.services.IGetOTPServiceCallback;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;

public class GetOtpOnlineTask extends AsyncTask<GetOtpOnlineRequest, Void, GetOTPByUserIdResponse> {

    private static final String TAG = "GetOtpOnlineTask";

    private IGetOTPServiceCallback notifiable;

    @Override
    public GetOTPByUserIdResponse doInBackground(GetOtpOnlineRequest... params) {
        GetOTPByUserIdResponse response;

        try {
            GetOtpOnlineRequest request = params[0];

            response = IlcatWrapper.getInstance()
                    .getOTPOnline(request.getUserId());
        } catch (Exception ex) {
            // The exception is logged and the null response is handed to onPostExecute, which
            // reports onFail.
            Log.e(TAG, ex.getMessage(), ex);

            response = null;
        }

        return response;
    }

    @Override
    public void onPostExecute(GetOTPByUserIdResponse response) {
        if (notifiable != null) {
            if (response != null && response.getResponseCode() == ResponseCode.OK) {
                notifiable.onSuccess(response.getResult());
            } else {
                notifiable.onFail();
            }
        }
    }

    public GetOtpOnlineTask(IGetOTPServiceCallback notifiable) {
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if (notifiable != null) {
            notifiable.onFail();
        }
    }
}
