/*
 * Sets a payment method as the default through a background server call and reports to a callback.
 * The response counts only when its token equals the request's public token. Otherwise, or on any
 * exception, doInBackground returns null and onPostExecute calls onFail. A progress dialog is
 * shown around the call when a context was provided.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.ISetPaymentMethodServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Response;

public class SetDefaultPaymentMethodTask extends AsyncTask<SetDefaultPaymentMethodRequestDTO, Void, SetDefaultPaymentMethodResponseDTO> {

    private static final String TAG = "SetDefaultPaymentMethodTask";
    private ISetPaymentMethodServiceCallback notifiable;
    private ProgressDialog progressDialog;
    private Context mContext;

    public SetDefaultPaymentMethodTask( Context ctx, ISetPaymentMethodServiceCallback notifiable ){
        this.mContext = ctx;
        this.notifiable = notifiable;
        // With a null context there is no dialog; onPreExecute checks mContext, which is null in
        // that same case, so the dialog is never shown.
        if( ctx != null ){
            progressDialog = new ProgressDialog( ctx );
        }
    }


    @Override
    public SetDefaultPaymentMethodResponseDTO doInBackground(SetDefaultPaymentMethodRequestDTO... params) {

        SetDefaultPaymentMethodRequestDTO request = params[0];
        try {
            Response<SetDefaultPaymentMethodResponseDTO> res =  PinAppEngine.getPinAppApi().setDefaultPaymentMethod( request ).execute();
            // The token check ties the answer to this request: a body for another method gives
            // null, and so does a null public token, because equals then throws.
            if( ( res != null ) && ( res.body() != null ) && ( request.getPublicToken().equals( res.body().getToken() ) ) ){
                return res.body();
            }
        } catch ( Exception ex ){
            LogUtils.e(TAG, "Error llamada rest", ex );
        }
        return null;
    }

    @Override
    public void onPostExecute(SetDefaultPaymentMethodResponseDTO response ) {
        //Detenemos el progress
        if( ( progressDialog != null ) && ( progressDialog.isShowing() )){
            progressDialog.dismiss();
        }

        // A null callback silences the result, but the dialog is still dismissed above.
        if( notifiable != null ){
            if( response != null ){
                notifiable.onSuccess(response);
            } else {
                notifiable.onFail();
            }
        }
    }

    @Override
    public void onCancelled() {
        // Cancelled tasks skip onPostExecute, so the dialog is closed and failure is reported here
        // instead.
        if( ( progressDialog != null ) && ( progressDialog.isShowing() )){
            progressDialog.dismiss();
        }
        if( notifiable != null ){
            notifiable.onFail();
        }
    }

    @Override
    public void onPreExecute() {
        if( mContext != null ){
            progressDialog.setMessage( mContext.getString( R.string.pinapp_process_trx ) );
            progressDialog.show();
        }
    }
}
