/*
 * Starts a WebPay Plus inscription on a background thread and notifies a callback of the result.
 * onPreExecute shows a progress dialog, and doInBackground sends the request synchronously through
 * initInscriptionWebPayPlus on the PinAppEngine API. Then onPostExecute or onCancelled closes the
 * dialog before calling the callback.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestWebPayPlusDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Response;

@Deprecated
public class InitInscriptionWebPayPlusTask extends AsyncTask<InitInscriptionRequestWebPayPlusDTO, Void, InitInscriptionResponseDTO> {

    /**
     * This tag is the same string the other inscription task uses, so log lines from both tasks
     * share one tag.
     */
    private static final String TAG = "InitInscriptionTask";
    private IInitInscriptionServiceCallback notifiable;
    private ProgressDialog progressDialog;
    private Context mContext;

    public InitInscriptionWebPayPlusTask(Context ctx, IInitInscriptionServiceCallback notifiable ){
        this.mContext = ctx;
        this.notifiable = notifiable;
        progressDialog = new ProgressDialog( ctx );
    }

    @Override
    public InitInscriptionResponseDTO doInBackground(InitInscriptionRequestWebPayPlusDTO... params) {
        try {
            InitInscriptionRequestWebPayPlusDTO request = params[0];
            // Blocking on execute() is fine here because doInBackground runs off the UI thread;
            // any exception is logged and yields null.
            Response<InitInscriptionResponseDTO> res = PinAppEngine.getPinAppApi().initInscriptionWebPayPlus(request).execute();
            if( ( res != null ) && ( res.body() != null ) ){
                return res.body();
            }
        } catch ( Exception ex ){
            LogUtils.e(TAG, "Error llamada rest", ex );
        }
        return null;
    }

    @Override
    public void onPostExecute(InitInscriptionResponseDTO response ) {

        //Detenemos el progress
        if( ( progressDialog != null ) && ( progressDialog.isShowing() )){
            progressDialog.dismiss();
        }

        if( notifiable != null ){
            // Any non-null body reaches onSuccess; its error data is not examined here, so a body
            // carrying error data is still passed as success.
            if(response != null){
                notifiable.onSuccess(response);
            } else {
                notifiable.onFail();
            }
        }
    }

    /**
     * Without a context no dialog exists, so onPreExecute skips the progress step.
     */
    public InitInscriptionWebPayPlusTask(IInitInscriptionServiceCallback notifiable ){
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if( ( progressDialog != null ) && ( progressDialog.isShowing() )){
            progressDialog.dismiss();
        }
        // Cancellation reports onFail with no data, the same as a failed call.
        if( notifiable != null ){
            notifiable.onFail();
        }
    }

    @Override
    public void onPreExecute() {
        if( progressDialog != null ){
            progressDialog.setMessage(mContext.getString(R.string.pinapp_process_trx));
            progressDialog.show();
        }
    }
}
