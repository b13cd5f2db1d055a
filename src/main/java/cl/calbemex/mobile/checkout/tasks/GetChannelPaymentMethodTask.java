/*
 * Fetches the payment method data for a channel from the getChannelPaymentMethod endpoint, showing
 * a modal progress message when a Context is supplied. The dialog exists only if the constructor
 * received a non-null Context, and every UI step checks for it, so the task also runs without UI
 * when the Context is null. The Retrofit call executes synchronously on the worker thread, and a
 * missing body or any exception yields null. On the main thread the dialog is dismissed first,
 * then the IGetChannelPaymentMethodServiceCallback gets onSuccess with the body or onFail.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IGetChannelPaymentMethodServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task utilizado para invocar el servicio get_channel_payment_method.
 *
 */
public class GetChannelPaymentMethodTask extends
        AsyncTask<ChannelPaymentMethodRequestDTO, Void, ChannelPaymentMethodResponseDTO> {

    private static final String TAG = "ChannelPaymentMethodTas";
    private ProgressDialog progressDialog;
    private IGetChannelPaymentMethodServiceCallback notifiable;
    private Context mContext;

    @Override
    public ChannelPaymentMethodResponseDTO doInBackground(
            ChannelPaymentMethodRequestDTO... params) {
        try {
            ChannelPaymentMethodRequestDTO request = params[0];

            Call<ChannelPaymentMethodResponseDTO> call = PinAppEngine.getPinAppApi()
                    .getChannelPaymentMethod(request);

            Response<ChannelPaymentMethodResponseDTO> response = call.execute();

            // Retrofit returns a null body for non-2xx statuses, so HTTP errors fall through to
            // the null return and end as onFail.
            if (response != null && response.body() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(ChannelPaymentMethodResponseDTO result) {
        // The dialog is closed before the callback runs, whether the call succeeded or failed.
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
     * Instancia el Task y lo deja disponible para llamarlo
     * @param context contexto con el cual se mostraran los mensajes de espera
     * @param notifiable instancia donde se enviará la respuesta del servicio
     */
    public GetChannelPaymentMethodTask(Context context,
                                       IGetChannelPaymentMethodServiceCallback notifiable) {
        this.mContext = context;
        this.notifiable = notifiable;

        // Skipping the dialog for a null Context keeps onPreExecute from dereferencing mContext,
        // since it reads the string resource only inside its dialog null check.
        if (context != null) {
            progressDialog = new ProgressDialog(context);
        }
    }

    @Override
    public void onCancelled() {
        // Cancellation bypasses onPostExecute, so the dialog is closed and failure is reported
        // here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (notifiable != null) {
            notifiable.onFail();
        }
    }

    @Override
    public void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setMessage(mContext.getString(R.string.pinapp_process_trx));
            progressDialog.show();
        }
    }
}
