/*
 * Launches the walkthrough screen and reports its outcome back through a callback. One shared
 * instance keeps the context it was first created with. performWalkthrough builds a one-shot
 * broadcast receiver, starts WalkthroughActivity, then registers that receiver under the name
 * receiverFilterWalkthrough so the result broadcast can reach it.
 */
package cl.calbemex.ixdebex.modulewalkthrough;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;
import cl.calbemex.ixdebex.modulewalkthrough.interfaces.WalkthroughCallback;

public class WalkthroughModule {
    private static String TAG = "WalkthroughModule";
    private static WalkthroughModule instance = null;
    private Context context;
    private BroadcastReceiver pendingWalkthroughReceiver;

    private WalkthroughModule(Context context) {
        this.context = context;
    }

    /**
     * A context passed on later calls is ignored once the instance exists.
     */
    public static WalkthroughModule getInstance(Context context) {
        if (instance == null) {
            instance = new WalkthroughModule(context);
        }
        return instance;
    }

    public void performWalkthrough(WalkthroughCallback callback) {

        LogUtils.d(TAG, "Se inicia el performWalkthrough");

        // Broadcast que recibe el resultado del walkthrough
        pendingWalkthroughReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Unregisters itself before acting, so later broadcasts no longer reach this
                // receiver.
                AndroidUtils.unregisterReceiver(context, pendingWalkthroughReceiver);

                Boolean result = null;
                if (intent != null) {
                    // A missing EXTRA_RESULT counts as true; only a true result calls
                    // onWalkthroughFinish, and a false one is dropped without notice.
                    result = intent.getBooleanExtra("EXTRA_RESULT", true);
                    if (result) {
                        callback.onWalkthroughFinish();
                    }
                }
            }
        };

        // Se lanza el walkthrough
        Intent walkThrough = new Intent(context, WalkthroughActivity.class);
        walkThrough.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(walkThrough);

        // Se registra el BroadcastReceiver
        AndroidUtils.registerReceiver(context, pendingWalkthroughReceiver, "receiverFilterWalkthrough");
    }
}
