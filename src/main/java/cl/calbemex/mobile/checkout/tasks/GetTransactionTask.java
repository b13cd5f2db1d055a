/*
 * Fetches a transaction by sending a GetTransactionRequestDTO to the getTransaction endpoint off
 * the main thread and delivering the body to an IGetTransactionServiceCallback. doInBackground
 * executes the Retrofit call synchronously and returns null on any exception or missing body.
 * onPostExecute, on the main thread, calls onSuccess with a non-null body and onFail otherwise.
 * Cancellation reports onFail through onCancelled, because AsyncTask does not run onPostExecute
 * for a cancelled task.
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
 * Task que se encarga de llamar al servicio getTransation.
 *
 */
@Deprecated
public class GetTransactionTask extends AsyncTask<GetTransactionRequestDTO, Void, GetTransactionResponseDTO> {

    private static final String TAG = "GetTransactionTask";

    private IGetTransactionServiceCallback notifiable;

    @Override
    public GetTransactionResponseDTO doInBackground(GetTransactionRequestDTO... params) {
        try {
            // Only the first request in the arguments is used; extra ones are ignored.
            GetTransactionRequestDTO request = params[0];

            Call<GetTransactionResponseDTO> call = PinAppEngine.getPinAppApi().getTransaction(request);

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
     * Constructor
     * @param notifiable instancia donde se enviará la respuesta una vez terminado el servicio
     */
    public GetTransactionTask(IGetTransactionServiceCallback notifiable) {
        // A null callback is allowed; results are then discarded.
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if(notifiable != null) {
            notifiable.onFail();
        }
    }
}
