package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IAuthorizeServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task utilizado para invocar el servicio de authorize.
 *
 */
@Deprecated
public class AuthorizeTask extends AsyncTask<AuthorizeRequestDTO, Void, AuthorizeResponseDTO> {

    private static final String TAG = "AuthorizeTask";

    private ProgressDialog progressDialog;
    private IAuthorizeServiceCallback notifiable;
    private Context mContext;

    @Override
    public AuthorizeResponseDTO doInBackground(AuthorizeRequestDTO... params) {
        try {
            AuthorizeRequestDTO request = params[0];

            Call<AuthorizeResponseDTO> call = PinAppEngine.getPinAppApi().authorize(request);

            Response<AuthorizeResponseDTO> response = call.execute();

            // Non-2xx replies carry a null body, so they are reported as onFail, the same as
            // exceptions.
            if (response != null && response.body() != null) {
                return response.body();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Error llamada rest", ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(AuthorizeResponseDTO result) {
        // The dialog is closed before the callback runs, so a listener that opens another screen
        // or dialog does not end up underneath it.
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
     * Instancia el task y lo deja a disposición para ser llamado.
     * @param context contexto con el cual se mostraran los mensajes de espera.
     * @param notifiable instancia donde se escuchará la respuesta del servicio
     */
    public AuthorizeTask(Context context, IAuthorizeServiceCallback notifiable) {
        this.mContext = context;
        this.notifiable = notifiable;

        // Without a context no dialog is created. onPreExecute and onPostExecute then skip it, and
        // the call runs with no wait message.
        if (context != null) {
            progressDialog = new ProgressDialog(context);
        }
    }

    @Override
    public void onCancelled() {
        // A cancelled task skips onPostExecute, so the dialog is closed and the callback's failure
        // path is taken from here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(notifiable != null) {
            notifiable.onFail();
        }
    }

    @Override
    public void onPreExecute() {
        // mContext is never null here, because the dialog only exists when the constructor got a
        // non-null context.
        if (progressDialog != null) {
            progressDialog.setMessage(mContext.getString(R.string.pinapp_process_trx));
            progressDialog.show();
        }
    }
}
