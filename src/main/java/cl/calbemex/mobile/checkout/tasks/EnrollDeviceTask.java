/*
 * Enrolls the device by posting an EnrollDeviceRequestDTO to the enrollDevice endpoint, after
 * stamping it with the app key stored in Preferences for the given Context. The HTTP call runs
 * synchronously in doInBackground, and an exception or missing body becomes null. onPostExecute
 * turns that null into onFail, while a body goes to onSuccess. Cancellation reports onFail via
 * onCancelled. The stored Context is used only to read the app key.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IEnrollDeviceServiceCallback;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task que se utiliza para invocar el servicio enroll_device.
 *
 */
public class EnrollDeviceTask extends AsyncTask<EnrollDeviceRequestDTO, Void, EnrollDeviceResponseDTO> {

    private static final String TAG = "EnrollDeviceTask";

    private IEnrollDeviceServiceCallback notifiable;
    private Context mContext;

    @Override
    public EnrollDeviceResponseDTO doInBackground(EnrollDeviceRequestDTO... params) {
        // The request object is changed in place, and these two steps sit outside the try, so an
        // empty argument list, a null request or a failing Preferences read propagates out of
        // doInBackground rather than becoming null.
        EnrollDeviceRequestDTO request = params[0];

        String appKey = Preferences.getAppKey(mContext);
        request.setAppKey(appKey);

        try {
            Call<EnrollDeviceResponseDTO> call = PinAppEngine.getPinAppApi().enrollDevice(request);

            Response<EnrollDeviceResponseDTO> response = call.execute();
            LogUtils.e(TAG, "enrollDevice post call");

            if (response != null && response.body() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(EnrollDeviceResponseDTO result) {
        if (notifiable != null) {
            if (result != null) {
                LogUtils.e(TAG, "result is ok");
                notifiable.onSuccess(result);
            } else {
                LogUtils.e(TAG, "result is null");
                notifiable.onFail();
            }
        }
    }

    /**
     * Instancia la tarea y la deja a disposición para ser llamado
     * @param context contexto con el cual se obtiene el app key guardado
     * @param notifiable instancia donde se enviará la respuesta del servicio
     */
    public EnrollDeviceTask(Context context, IEnrollDeviceServiceCallback notifiable) {
        this.mContext = context;
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if(notifiable != null) {
            notifiable.onFail();
        }
    }
}
