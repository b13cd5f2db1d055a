package tasks;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.activity.d_2;

import auth.AuthenticationManager;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.interfaces.IlcatCheckCallback;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;

/**
 * Asks ILCAT, off the main thread, whether this device is still enrolled for the user. Enrolled
 * continues; a locked device gets the blocked dialog (d_2 case 7), which logs out; an unknown,
 * black-listed or invalid device ejects the user. A check that gets no answer counts as valid.
 */
public class IlcatCheckTask extends AsyncTask<String, Void, Integer> {

    private static final String TAG = IlcatCheckTask.class.getSimpleName();

    private final Activity activity;
    private final IlcatCheckCallback callback;

    public IlcatCheckTask(Activity activity, IlcatCheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... userIds) {
        try {
            // The connector sets ILCAT up for the logged-in user.
            AuthenticationManager.getInstance(activity);
            return IlcatWrapper.getInstance().isEnrolledDevice(userIds[0]);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error al verificar el enrolamiento", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        LogUtils.d(TAG, "Estado de enrolamiento [" + status + "]");
        if (status == null || status == 10 || status == 11 || status == 18) {
            callback.doContinue();
        } else if (status == 14) {
            activity.runOnUiThread(new d_2(callback, 7));
        } else {
            callback.ejectUser();
        }
    }
}
