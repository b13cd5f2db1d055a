/*
 * Calls the finishInscription endpoint in the background while a ProgressDialog built from the
 * constructor's Context shows a processing message. onPreExecute shows the dialog and
 * doInBackground runs the Retrofit call synchronously. onPostExecute or onCancelled then dismiss
 * the dialog before notifying the IFinishInscriptionServiceCallback. A result counts as success
 * only when the body exists and carries payment method data; every other outcome, including
 * exceptions, reaches the callback as onFail.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IFinishInscriptionServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task que se utiliza para invocar el servicio finish_Inscription.
 *
 */
@Deprecated
public class FinishInscriptionTask extends AsyncTask<FinishInscriptionRequestDTO, Void, FinishInscriptionResponseDTO> {

    private static final String TAG = "FinishInscriptionTask";

    private ProgressDialog progressDialog;
    private IFinishInscriptionServiceCallback notifiable;
    private Context mContext;

    @Override
    public FinishInscriptionResponseDTO doInBackground(FinishInscriptionRequestDTO... params) {
        try {
            FinishInscriptionRequestDTO request = params[0];

            Call<FinishInscriptionResponseDTO> call = PinAppEngine.getPinAppApi().finishInscription(request);

            Response<FinishInscriptionResponseDTO> response = call.execute();

            // A body without getPaymentMethodData() is discarded here, so the caller never sees a
            // partial response; for example a 200 reply whose payment data is null ends in onFail.
            if (response != null && response.body() != null &&
                    response.body().getPaymentMethodData() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(FinishInscriptionResponseDTO result) {
        // The isShowing check makes dismissal harmless when the dialog was never shown or was
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (notifiable != null) {
            if (result != null) {
                notifiable.onSuccess(result);
            } else {
                notifiable.onFail();
            }
        }
    }

    /**
     * Instancia este task y lo deja a disposición
     * @param context Contexto con el cual se mostraran los mensajes
     * @param notifiable instancia donde se enviará la respuesta
     */
    public FinishInscriptionTask(Context context, IFinishInscriptionServiceCallback notifiable) {
        this.mContext = context;
        this.notifiable = notifiable;

        // The dialog is created unconditionally, so this task needs a non-null Context;
        // onPreExecute also reads its string resource through mContext.
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public void onCancelled() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(notifiable != null) {
            notifiable.onFail();
        }
    }

    @Override
    public void onPreExecute() {
        progressDialog.setMessage(mContext.getString(R.string.pinapp_process_trx));
        progressDialog.show();
    }
}
