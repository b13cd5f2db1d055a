package cl.calbemex.beneficiarios.mfa.delegates;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.mfa.activities.MFAuthActivity;
import cl.calbemex.beneficiarios.mfa.fragments.MFAuthFragment;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthCallback;
import cl.calbemex.beneficiarios.mfa.module.MFAuthModule;
import cl.com.ixdebex.ticketjunaeb.delegates.DialogDismissListener2;

/**
 * Shows the code screen, reports the result to MFAuthModule and closes the session when the user
 * leaves or the session expires.
 */
public class MFAuthDelegate {
    private static final String TAG = MFAuthDelegate.class.getSimpleName();

    private final MFAuthActivity view;

    public MFAuthDelegate(MFAuthActivity view) {
        this.view = view;
        // The code screen is placed as soon as the delegate is built, so the activity's viewHolder
        // must already be set.
        showMFAuthentication();
    }

    /**
     * Static entry for the dismiss listener; the dialog argument is not used.
     */
    public static void onLogoutDialogDismissed(MFAuthDelegate delegate, DialogInterface dialog) {
        delegate.logout();
    }

    public void showMFAuthentication() {
        IxdebexUtils.replaceFragment(view, view.viewHolder, new MFAuthFragment());
    }

    /**
     * Broadcasts on the action MFAuthModule listens to, then closes the activity.
     */
    public void notifyFinishOperation(boolean result) {
        Intent data = new Intent("receiverFilterMfa");
        // The extra key must match what the receiver reads, together with the action name.
        data.putExtra("EXTRA_RESULT", result);
        AndroidUtils.sendIntent(view, data);
        // Finishes right after the broadcast; on logout goToLogin then starts the new task.
        view.finish();
    }

    /**
     * Closing the dialog in any way closes the session.
     */
    public void showSessionExpired(String message) {
        IxdebexDialog dialog = new IxdebexDialog(view, view.getString(R.string.dialog_tnp_eject_user_title), message,
                null, null, null, ContextCompat.getDrawable(view, R.drawable.clave), false);
        dialog.setOnDismissListener(new DialogDismissListener2(this, 3));
        dialog.show();
    }

    public void logout() {
        LogUtils.d(TAG, "Se cierra la sesion desde el codigo de autenticacion");
        MFAuthModule.performLogout(view, new MFAuthCallback() {
            // Success does nothing here: only the error and canceled answers lead anywhere, and
            // canceled counts as a completed logout.
            @Override
            public void onAuthSuccess() {
            }

            @Override
            public void onAuthError() {
                view.onLogoutError();
            }

            @Override
            public void onAuthCanceled() {
                view.onLogoutSuccess();
            }
        });
    }

    /**
     * Starts the app again from its launcher, which reaches the login gate now that the session is
     * closed, and closes every screen of the old session.
     */
    public void goToLogin() {
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and the
        // next line would then throw.
        Intent intent = view.getPackageManager().getLaunchIntentForPackage(view.getPackageName());
        // CLEAR_TASK only takes effect together with NEW_TASK, which clears every screen of the
        // old session from the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_IS_REDIRECT", true);
        view.startActivity(intent);
    }
}
