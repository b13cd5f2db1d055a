/*
 * Asks the server to remove an inscribed payment method and reports the result to a callback.
 * doInBackground accepts the response only when it echoes back the same token the request carried,
 * so a mismatched or incomplete answer counts as failure. The progress dialog exists only when a
 * context was given. onPreExecute, onPostExecute and onCancelled all guard on that before touching
 * it.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IRemovePaymentMethodServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Response;

@Deprecated
public class RemoveInscriptionPaymentMethodTask extends AsyncTask<RemoveInscriptionRequestDTO, Void, RemoveInscriptionResponseDTO> {

    private static final String TAG = "RemovePaymentMethodTask";
    private IRemovePaymentMethodServiceCallback notifiable;
    private ProgressDialog progressDialog;
    private Context mContext;

    public RemoveInscriptionPaymentMethodTask( Context ctx, IRemovePaymentMethodServiceCallback notifiable ){
        this.mContext = ctx;
        this.notifiable = notifiable;
        // A null context leaves progressDialog null; onPreExecute then skips it by checking
        // mContext, which is null in the same case.
        if( ctx != null ){
            progressDialog = new ProgressDialog( ctx );
        }
    }


    @Override
    public RemoveInscriptionResponseDTO doInBackground(RemoveInscriptionRequestDTO... params) {

        RemoveInscriptionRequestDTO request = params[0];
        try {
            Response<RemoveInscriptionResponseDTO> res =  PinAppEngine.getPinAppApi().removeInscriptionPaymentMethod(request).execute();
            // If the request has no token, the equals call below throws and the catch block turns
            // that into null.
            String token = request.getPaymentMethodData().get("token");
            // Success needs all four checks: a body, a payment method map in it, a token key, and
            // that token equal to the request's. For example, request token abc with response
            // token abd yields null.
            if((res.body() != null) && (res.body().getPaymentMethodData() != null) && res.body().getPaymentMethodData().containsKey("token") && token.equals(res.body().getPaymentMethodData().get("token"))) {
                return res.body();
            }
        } catch ( Exception ex ){
            LogUtils.e(TAG, "Error llamada rest", ex );
        }
        return null;
    }

    @Override
    public void onPostExecute(RemoveInscriptionResponseDTO response ) {
        //Detenemos el progress
        if( ( progressDialog != null ) && ( progressDialog.isShowing() )){
            progressDialog.dismiss();
        }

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
