/*
 * Sends a CreateTransactionRequest to the createTransaction endpoint on a worker thread and hands
 * the response body to an ICreateTransactionServiceCallback on the main thread. Any thrown
 * exception or a response without a body collapses to null, which onPostExecute reports as onFail,
 * while a body reaches onSuccess unchanged. Cancelling the task routes to onFail through
 * onCancelled, since AsyncTask skips onPostExecute for a cancelled task.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cl.calbemex.mobile.checkout.dto.CreateTransactionRequest;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.CreateTransactionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.ICreateTransactionServiceCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task que se encarga de llamar al servicio createTransaction.
 *
 */
@Deprecated
public class CreateTransactionTask extends AsyncTask<CreateTransactionRequest, Void, CreateTransactionResponseDTO> {

    private static final String TAG = "CreateTransactionTask";

    private ICreateTransactionServiceCallback notifiable;

    @Override
    public CreateTransactionResponseDTO doInBackground(CreateTransactionRequest... params) {
        try {
            CreateTransactionRequest request = params[0];

            Call<CreateTransactionResponseDTO> call = PinAppEngine.getPinAppApi().createTransaction(request);

            Response<CreateTransactionResponseDTO> response = call.execute();

            // Retrofit leaves body() null for non-2xx statuses, so an HTTP error status is treated
            // the same as a network failure.
            if (response != null && response.body() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    /**
     * Runs on the main thread; a null callback silently discards the result.
     */
    @Override
    public void onPostExecute(CreateTransactionResponseDTO result) {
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
     *
     * @param context     not used
     * @param notifiable receives the service response
     **/
    public CreateTransactionTask(Context context, ICreateTransactionServiceCallback notifiable) {
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if(notifiable != null) {
            notifiable.onFail();
        }
    }
}
