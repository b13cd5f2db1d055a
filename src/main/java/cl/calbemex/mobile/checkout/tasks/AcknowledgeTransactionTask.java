/*
 * Runs the acknowTransaction call of the Retrofit API from PinAppEngine off the main thread and
 * reports the outcome to an IGetTransactionServiceCallback. doInBackground executes the call
 * synchronously and turns any exception or empty body into null. onPostExecute then maps a
 * non-null body to onSuccess and null to onFail, and a cancelled run reports onFail through
 * onCancelled instead. The callback is set once in the constructor and may be null, in which case
 * results are dropped.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IGetTransactionServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task que se encarga de llamar al servicio acknowTransation.
 *
 */
@Deprecated
public class AcknowledgeTransactionTask extends AsyncTask<GetTransactionRequestDTO, Void, GetTransactionResponseDTO> {

    private static final String TAG = "GetTransactionTask";

    private IGetTransactionServiceCallback notifiable;

    @Override
    public GetTransactionResponseDTO doInBackground(GetTransactionRequestDTO... params) {
        try {
            // Only the first request is sent; with no arguments the index error is caught below
            // and the task yields null.
            GetTransactionRequestDTO request = params[0];

            Call<GetTransactionResponseDTO> call = PinAppEngine.getPinAppApi().acknowTransaction(request);

            Response<GetTransactionResponseDTO> response = call.execute();

            if (response != null && response.body() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(GetTransactionResponseDTO result) {
        if (notifiable != null) {
            if (result != null) {
                notifiable.onSuccess(result);
            } else {
                notifiable.onFail();
            }
        }
    }

    /**
     * Instancia el task y lo deja a disposición para ser llamado
     * @param notifiable instancia donde se escuchará la respuesta del servicio
     */
    public AcknowledgeTransactionTask(IGetTransactionServiceCallback notifiable) {
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if(notifiable != null) {
            notifiable.onFail();
        }
    }
}
