package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IGetPaymentChannelsServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task que invoca el servicio get_payment_channels.
 *
 */
public class GetPaymentChannelsTask extends AsyncTask<PaymentChannelRequestDTO, Void, PaymentChannelResponseDTO> {

    private static final String TAG = "GetPaymentChannelsTask";

    private ProgressDialog progressDialog;
    private IGetPaymentChannelsServiceCallback notifiable;
    private Context mContext;

    @Override
    public PaymentChannelResponseDTO doInBackground(PaymentChannelRequestDTO... params) {
        // This runs outside the try. An empty params array throws on the background thread instead
        // of yielding null.
        PaymentChannelRequestDTO request = params[0];

        try {
            Call<PaymentChannelResponseDTO> call = PinAppEngine.getPinAppApi().paymentChannels(request);

            Response<PaymentChannelResponseDTO> response = call.execute();

            // A null body, which includes every non-2xx reply, becomes the null result.
            if (response != null && response.body() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(PaymentChannelResponseDTO result) {
        // The dialog is dismissed first, so the listener can open new UI without the wait message
        // on top.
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
     * Instancia la tarea y la deja a disposición para ser llamada
     * @param notifiable instancia donde se enviará la respuesta del servicio
     */
    public GetPaymentChannelsTask(IGetPaymentChannelsServiceCallback notifiable) {
        // This constructor leaves progressDialog and mContext null, so the call runs with no wait
        // message. The null checks in onPreExecute and onPostExecute cover this.
        this.notifiable = notifiable;
    }

    /**
     * Instancia la tarea y la deja a disposición para ser llamada
     * @param context contexto con el cual se mostraran los mensajes de espera
     * @param notifiable instancia donde se enviará la respuesta del servicio
     */
    public GetPaymentChannelsTask(Context context, IGetPaymentChannelsServiceCallback notifiable) {
        this.mContext = context;
        this.notifiable = notifiable;
        // The dialog is created unconditionally, so this constructor needs a non-null context.
        this.progressDialog = new ProgressDialog(context);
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
        // progressDialog is set only by the two-argument constructor, which also sets mContext.
        if(progressDialog != null) {
            progressDialog.setMessage(mContext.getString(R.string.pinapp_process_trx));
            progressDialog.show();
        }
    }
}
