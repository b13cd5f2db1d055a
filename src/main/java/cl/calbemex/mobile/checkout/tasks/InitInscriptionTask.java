/*
 * Runs the inscription start request off the UI thread and reports its outcome to a callback.
 * onPreExecute shows a progress dialog, doInBackground calls initInscriptionV2 synchronously
 * through the PinAppEngine API, and then onPostExecute (or onCancelled, if the task was cancelled)
 * dismisses the dialog and calls the callback once. The context, dialog and callback are all set
 * in the constructor.
 */
package cl.calbemex.mobile.checkout.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.android.utils.LogUtils;

import retrofit2.Response;

@Deprecated
public class InitInscriptionTask extends AsyncTask<InitInscriptionRequestDTO, Void, InitInscriptionResponseDTO> {

    private static final String TAG = "InitInscriptionTask";
    private IInitInscriptionServiceCallback notifiable;
    private ProgressDialog progressDialog;
    private Context mContext;

    public InitInscriptionTask( Context ctx, IInitInscriptionServiceCallback notifiable ){
        this.mContext = ctx;
        this.notifiable = notifiable;
        // Creating the dialog here is what lets onPreExecute show it; the context-free constructor
        // leaves it null.
        progressDialog = new ProgressDialog( ctx );
    }

    @Override
    public InitInscriptionResponseDTO doInBackground(InitInscriptionRequestDTO... params) {
        try {
            InitInscriptionRequestDTO request = params[0];
            // execute() blocks until the server answers, which works only because doInBackground
            // runs on the AsyncTask background thread.
            Response<InitInscriptionResponseDTO> res = PinAppEngine.getPinAppApi().initInscriptionV2(request).execute();
            if( ( res != null ) && ( res.body() != null ) ){
                return res.body();
            }
        } catch ( Exception ex ){
            LogUtils.e(TAG, "Error llamada rest", ex );
        }
        // A thrown exception, a null Response and an empty body all end as null, and onPostExecute
        // turns that into onFail without data.
        return null;
    }

    @Override
    public void onPostExecute(InitInscriptionResponseDTO response ) {

        //Detenemos el progress
        if( ( progressDialog != null ) && ( progressDialog.isShowing() )){
            progressDialog.dismiss();
        }

        if( notifiable != null ){
            if(response != null) {
                // A body that carries error data goes to onFail with that data, so onSuccess only
                // ever receives responses without it.
                if (response.getErrorData() != null){
                    notifiable.onFail(response.getErrorData());
                } else {
                    notifiable.onSuccess(response);
                }
            } else {
                notifiable.onFail();
            }
        }
    }

    /**
     * No dialog is created here, so onPreExecute skips the progress step and mContext is never
     * read.
     */
    public InitInscriptionTask( IInitInscriptionServiceCallback notifiable ){
        this.notifiable = notifiable;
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
        if( progressDialog != null ){
            progressDialog.setMessage( mContext.getString( R.string.pinapp_process_trx ) );
            progressDialog.show();
        }
    }
}
