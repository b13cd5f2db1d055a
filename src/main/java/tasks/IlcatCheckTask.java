package tasks;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.activity.d_2;

import auth.AuthenticationManager;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.interfaces.IlcatCheckCallback;
import cl.calbemex.mobile.checkout.dto.IsEnrolledDeviceRequest;
import cl.calbemex.mobile.checkout.interfaces.connector.IsEnrolledDeviceNotifiable;

/**
 * Asks the checkout connector, off the main thread, whether this device is still enrolled for the
 * user (ILCAT's status: 10 enrolled, 14 locked, 11 no answer). Enrolled continues; a locked device
 * gets the blocked dialog (d_2 case 7), which logs out; any other status ejects the user. A check
 * that fails or gets no answer counts as valid, as every error of the check does.
 */
public class IlcatCheckTask extends AsyncTask<String, Void, Void> implements IsEnrolledDeviceNotifiable {

    private static final String TAG = IlcatCheckTask.class.getSimpleName();

    private final Activity activity;
    private final IlcatCheckCallback callback;

    public IlcatCheckTask(Activity activity, IlcatCheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... userIds) {
        try {
            IsEnrolledDeviceRequest request = new IsEnrolledDeviceRequest();
            // Only the first user id is read; a call with none throws, and the catch below treats
            // that as an error that continues.
            request.setUserId(userIds[0]);
            AuthenticationManager.getInstance(activity).connector.isEnrolledDevice(request, this);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error al verificar el enrolamiento", e);
            // Runs on the background thread, unlike the locked case, which posts to the UI thread.
            callback.doContinue();
        }
        return null;
    }

    @Override
    public void onResult(int status) {
        LogUtils.d(TAG, "Estado de enrolamiento [" + status + "]");
        // 11 means no answer and is let through the same as enrolled.
        if (status == 10 || status == 11) {
            callback.doContinue();
        } else if (status == 14) {
            // Posted to the UI thread because onResult may not run on it; the other branches call
            // back on whichever thread delivered the result.
            activity.runOnUiThread(new d_2(callback, 7));
        } else {
            callback.ejectUser();
        }
    }
}
