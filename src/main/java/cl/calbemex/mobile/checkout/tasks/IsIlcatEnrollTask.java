package cl.calbemex.mobile.checkout.tasks;

import android.os.AsyncTask;

import cl.calbemex.mobile.checkout.interfaces.services.IIsIlcatEnrollDeviceServiceCallback;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;

/**
 * Task que consulta a Ilcat si el usuario actual se encuentra registrado.
 *
 */

public class IsIlcatEnrollTask extends AsyncTask<Void, Void, Boolean>{


    private static final String TAG = "IsIlcatEnrollTask";

    /**
     * Notificador que envia el reusultado de la operatoria
     */
    private IIsIlcatEnrollDeviceServiceCallback notifiable;


    @Override
    public Boolean doInBackground(Void... params) {
        try {
            LogUtils.d(TAG, "UserId : " + Preferences.accountIdCache );

            //Determinar si el usuario se encuentra registrado
            boolean isRegistered = IlcatWrapper.getInstance().isUserRegistered( Preferences.accountIdCache );
            LogUtils.d(TAG, "isUserRegistered : " + isRegistered );
            // The boxed result lets null mean "could not determine", which is distinct from a
            // confirmed false.
            return isRegistered;
        } catch ( Exception ex ) {
            LogUtils.e( TAG, "Error in call isEnrolledDevice", ex );
        }

        // Reached only after an exception; onPostExecute maps it to onFail rather than to "not
        // enrolled".
        return null;
    }

    @Override
    public void onPostExecute(Boolean isEnrolled) {

        //Sin resultado se notifica la falla
        if( notifiable != null ){
            if( isEnrolled != null ) {
                notifiable.onSuccess( isEnrolled );
            } else {
                notifiable.onFail();
            }
        }
    }


    public IsIlcatEnrollTask(IIsIlcatEnrollDeviceServiceCallback notifiable ){
        this.notifiable = notifiable;
    }

    @Override
    public void onCancelled() {
        if( notifiable != null ){
            notifiable.onFail();
        }
    }
}
