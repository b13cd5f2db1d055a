package cl.calbemex.android.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.util.Objects;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Static helpers bound to an Android Context; every method expects a non-null context except
 * getAppVersion and getApplicationName, which turn a null context into an empty string.
 */
public class AndroidUtils {

    public static String TAG = AndroidUtils.class.getSimpleName();

    /**
     * Returns true only when the active network has a Wi-Fi or cellular transport; other
     * transports such as Ethernet or VPN-only count as offline, and a connected transport does not
     * prove the internet is reachable.
     */
    public static boolean checkInternet(Context context) {
        int TYPE_WIFI = 2;
        int TYPE_MOBILE = 1;
        int TYPE_NOT_CONNECTED = 0;
        int status = TYPE_NOT_CONNECTED;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // getActiveNetwork() may be null when offline, in which case the capabilities come
            // back null and the status stays not connected.
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (nc != null) {
                // Wi-Fi is tested first, so a network reporting both transports is classed as
                // Wi-Fi.
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    status = TYPE_WIFI;
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    status = TYPE_MOBILE;
                } else {
                    status = TYPE_NOT_CONNECTED;
                }
            }
        }

        return status == TYPE_WIFI || status == TYPE_MOBILE;
    }


    /**
     * Returns the manifest versionName, or an empty string on any failure, including a null
     * context.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = Objects.requireNonNull(context).getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception exception) {
            Log.e(TAG, "Error al obtener la version", exception);
            return "";
        }
    }

    /**
     * Returns the user-visible label, or an empty string when the context is null or the lookup
     * fails.
     */
    public static String getApplicationName(Context context) {
        try {
            return Objects.requireNonNull(context).getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception exception) {
            Log.e(TAG, "Error al obtener nombre de aplicación.");
            return "";
        }
    }

    /**
     * True only when a PIN, pattern, password or SIM lock is set; a missing keyguard service
     * counts as not secured.
     */
    public static boolean isDeviceSecured(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null)
            return keyguardManager.isDeviceSecure();
        else
            return false;
    }

    /**
     * @param context Contexto en el cual se desea registrar un BroadcastReceiver
     * @param receiver Receiver encargado de manejar los intent que se envían
     * @param action Acción utilizada para identificar el receiver, se usa en conjunto con sendIntent
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        // A null receiver is ignored without logging; registration errors are logged and
        // swallowed, so callers get no failure signal.
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
                LogUtils.d(TAG, "registerReceiver() Ok!");
            } catch (Exception exception) {
                LogUtils.e(TAG, "registerReceiver()", exception);
            }
        }
    }

    /**
     * @param context Contexto en el cual se encuentra un BroadcastReceiver registrado
     * @param intent Intent a enviar a los receiver registrados con la acción establecida.
     */
    public static void sendIntent(Context context, Intent intent) {
        // Delivered only to receivers registered in-process through registerReceiver with a
        // matching action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        LogUtils.d(TAG, "sendIntent()");
    }

    /**
     * Remueve el Receiver de un contexto al cual ya no le interesa recibir intents
     * @param context Contexto desde el cual se registro el BroadcastReceiver
     * @param receiver Receiver a ser removido
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Unregistering a receiver that was never registered is harmless; any exception is logged
        // and swallowed.
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                LogUtils.d(TAG, "unregisterReceiver() Ok!");
            } catch (Exception exception) {
                LogUtils.e(TAG, "unregisterReceiver()", exception);
            }
        }
    }
}
