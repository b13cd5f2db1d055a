/*
 * Defers several unrelated pieces of work through one Runnable. The constructor stores a target
 * and a tag, and run, invoked later, casts the target according to the tag. One branch builds and
 * shows a dialog, another chooses between home navigation and the login flow from a stored
 * preference, and the rest hand the target to static methods on its own activity class.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.DialogDismissListener2;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.com.ixdebex.ticketjunaeb.delegates.IlcatCheckCallbackImpl;
import cl.com.ixdebex.ticketjunaeb.delegates.SplashCallback;
import cl.com.ixdebex.ticketjunaeb.delegates.SplashConfigLoader;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.login.LoginModule;
import cl.calbemex.ilcat.android.IlcatDevicesActivity;
import cl.calbemex.ilcat.android.UnenrollActivity;

/**
 * One Runnable for several unrelated tasks. a picks the branch and b is its target, cast without
 * checking: 7 (IlcatCheckCallbackImpl) shows the blocked-device dialog, 8 (SplashConfigLoader)
 * runs the login gate, 9 (IlcatDevicesActivity) looks up the devices, 10 (UnenrollActivity) runs
 * the unenrollment.
 */
public final class d_2 implements Runnable {

    /**
     * Any tag other than 7 to 10 makes run return without doing anything.
     */
    public final int a;
    public final Object b;

    /**
     * The target comes first and the tag second; passing a mismatched pair fails only later, with
     * a ClassCastException inside run.
     */
    public d_2(Object obj, int type) {

        this.a = type;
        this.b = obj;

    }

    @Override
    public final void run() {
        switch (this.a) {
            case 7:
                IlcatCheckCallbackImpl ilcatCheckCallback = (IlcatCheckCallbackImpl) this.b;
                // Calling getClass on the target makes a null target fail with
                // NullPointerException here, before any of its fields is read.
                ilcatCheckCallback.getClass();
                final HomeDelegate owner = ilcatCheckCallback.owner;
                int dialogTitle = R.string.dialog_blocked_title_ilcat;
                // The owner's activity supplies both strings and also serves as the Context for
                // the icon and for the dialog.
                final String title = owner.activity.getString(dialogTitle);
                int dialogMessage = R.string.dialog_blocked_text1;
                final String message = owner.activity.getString(dialogMessage);
                int iconResId = R.drawable.clave;
                final Context context = owner.activity;
                Drawable drawable = ContextCompat.getDrawable(context, iconResId);
                final IxdebexDialog dialog = new IxdebexDialog(context, title, message, null, null, null, drawable, false);
                // The dismiss listener is given this same callback with tag 1, and it is attached
                // before show so that the dialog closing reaches it.
                dialog.setOnDismissListener(new DialogDismissListener2(ilcatCheckCallback, 1));
                dialog.show();
                return;
            case 8:
                SplashConfigLoader splashConfigLoader = (SplashConfigLoader) this.b;
                splashConfigLoader.getClass();
                LogUtils.d("h0", "Se inicia validateLogin...");
                SplashActivity  splashActivity = splashConfigLoader.activity;
                // The stored "isLoggedIn" flag decides the path: true goes straight to goToHome,
                // and false starts LoginModule.performLogin with a SplashCallback that wraps this
                // loader.
                if (Preferences.getPreferenceBoolean(splashActivity, "isLoggedIn")) {
                    LogUtils.d("h0", "Usuario previamente logeado...");
                    splashActivity.goToHome();
                    return;
                } else {
                    LogUtils.d("h0", "Se inicia modulo de login..");
                    LoginModule.performLogin(splashActivity, new SplashCallback(splashConfigLoader));
                    return;
                }
            case 9:
                // Both remaining branches pass the target activity to a static method on its own
                // class instead of calling an instance method.
                IlcatDevicesActivity.startFindingDevices((IlcatDevicesActivity) this.b);
                return;
            case 10:
                UnenrollActivity.runUnenrollment((UnenrollActivity) this.b);
                return;
        }
    }

}
