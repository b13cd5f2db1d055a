package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.h0_2;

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

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.util.ArrayDeque;

import t6.e0_2;

/**
 * One Runnable for many unrelated tasks. a picks the branch and b is its target, cast without
 * checking. Values with no case, such as 3, 4 and 13, reach default and must carry an e0_2.
 */
public final class d_2 implements Runnable {

    public final int a;
    public final Object b;

    /**
     * type must agree with the class of obj, or run() throws ClassCastException.
     */
    public d_2(Object obj, int type) {

        this.a = type;
        this.b = obj;

    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((ComponentActivity) this.b).invalidateMenu();
                return;
            case 1:
                n_2  pendingRunnableHolder = (n_2) this.b;
                Runnable runnable = pendingRunnableHolder.b;
                // The held runnable runs at most once because it is cleared afterwards. If it
                // throws, b stays set and a later run repeats it.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnableHolder.b = null;
                    return;
                }
                return;
            case 2:
                p_2.a((p_2) this.b);
                return;

            case 5:
                // Recreates the activity; on API 26 and 27 it relaunches it through reflection,
                // falling back to a plain recreate whenever that is not possible.
                final Activity activity = (Activity) this.b;
                int helperState = c0.h_2.b;
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 on, the plain recreate is always used and no reflection is touched.
                if (sdkInt >= 28) {
                    Class recreatorClass = c0.j_2.a;
                    activity.recreate();
                    return;
                }
                Class clazz = c0.j_2.a;
                boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                Method method = c0.j_2.f;
                // The reflective path needs the method f on API 26 and 27, and at least one of e
                // or d on every level. Otherwise it falls through to the plain recreate.
                if ((!isApi26Or27 || method != null) && (c0.j_2.e != null || c0.j_2.d != null)) {
                    Object token = null;
                    Object instance = null;
                    Application application = null;
                    c0.i_2 lifecycleCallbacks = null;
                    // Any reflection failure leaves lifecycleCallbacks null, which sends control
                    // to the plain recreate. Callbacks are registered only when both token and
                    // instance are non-null.
                    try {
                        token = c0.j_2.c.get(activity);
                        if (token != null) {
                            instance = c0.j_2.b.get(activity);
                            if (instance != null) {
                                application = activity.getApplication();
                                lifecycleCallbacks = new c0.i_2(activity);
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                            }
                        }
                    } catch (Throwable t) {
                        lifecycleCallbacks = null;
                    }
                    if (lifecycleCallbacks != null) {
                        Handler handler = c0.j_2.g;
                        try {
                            // This first task is queued before the relaunch call.
                            handler.post(new androidx.appcompat.widget.j_2(lifecycleCallbacks, token, 2));
                            try {
                                if (isApi26Or27) {
                                    // The nine positional arguments must match the reflected
                                    // method's parameter list in count and order, or invoke
                                    // throws.
                                    method.invoke(instance, new Object[]{
                                            token,
                                            null,
                                            null,
                                            Integer.valueOf(0),
                                            Boolean.FALSE,
                                            null,
                                            null,
                                            Boolean.FALSE,
                                            Boolean.FALSE
                                    });
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                // This runs in finally, so the application and callbacks are
                                // handed on even when the relaunch throws.
                                handler.post(new androidx.appcompat.widget.j_2(application, lifecycleCallbacks, 3));
                            }
                            // Reached only when the call above succeeded. A throw skips it, so a
                            // failed relaunch still ends in activity.recreate() below.
                            return;
                        } catch (Throwable t) {
                            // falls back to the plain recreate below
                        }
                    }
                }
                activity.recreate();
                return;

            case 6:
                final h0_2 lifecycleOwner = (h0_2) this.b;
                h0_2 singleton = h0_2.i;
                e8.r_2.r(lifecycleOwner, "this$0");
                // ON_PAUSE must come first because it sets c, and the ON_STOP check below needs c
                // to be true. Both a and b must be zero for both events.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.e(androidx.lifecycle.m_2.ON_STOP);
                    lifecycleOwner.d = true;
                }
                return;
            case 7:
                IlcatCheckCallbackImpl ilcatCheckCallback = (IlcatCheckCallbackImpl) this.b;
                ilcatCheckCallback.getClass();
                final HomeDelegate owner = ilcatCheckCallback.owner;
                int dialogTitle = R.string.dialog_blocked_title_ilcat;
                final String title = owner.activity.getString(dialogTitle);
                int dialogMessage = R.string.dialog_blocked_text1;
                // Both strings and the icon are resolved through the activity, which also serves
                // as the dialog's context.
                final String message = owner.activity.getString(dialogMessage);
                int iconResId = R.drawable.clave;
                Object compatState = d0.d_2.a;
                final Context context = owner.activity;
                Drawable drawable = d0.a_2.b(context, iconResId);
                final IxdebexDialog dialog = new IxdebexDialog(context, title, message, null, null, null, drawable, false);
                // On dismiss, control returns to the same callback object with code 1.
                dialog.setOnDismissListener(new DialogDismissListener2(ilcatCheckCallback, 1));
                dialog.show();
                return;
            case 8:
                SplashConfigLoader splashConfigLoader = (SplashConfigLoader) this.b;
                splashConfigLoader.getClass();
                LogUtils.d("h0", "Se inicia validateLogin...");
                SplashActivity  splashActivity = splashConfigLoader.activity;
                // A set login flag goes straight home. Otherwise login starts with a callback
                // bound to this loader.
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
                IlcatDevicesActivity.startFindingDevices((IlcatDevicesActivity) this.b);
                return;
            case 10:
                UnenrollActivity.runUnenrollment((UnenrollActivity) this.b);
                return;
            case 11:
                t2.m_2 unstableInsetsStickyHeaderDecoration = (t2.m_2) this.b;
                unstableInsetsStickyHeaderDecoration.getClass();
                c0.g_2 task = new c0.g_2(unstableInsetsStickyHeaderDecoration, 9);
                ((u2.l_2) unstableInsetsStickyHeaderDecoration.d).v(task);
                return;
            case 12:
                ((CarouselLayoutManager) this.b).Y0();
                return;
            case 14:
                ((r4.f_2) this.b).a(true);
                return;
            case 15:
                c3.j_2 sheetTask = (c3.j_2) this.b;
                // c is reset before branching. While the helper's g() is true, a(d) is called
                // again. Otherwise d is applied only when the behavior's h equals 2.
                sheetTask.c = false;
                w0.e_2 helper = ((SideSheetBehavior) sheetTask.b).i;
                if (helper != null && helper.g()) {
                    sheetTask.a(sheetTask.d);
                } else {
                    SideSheetBehavior behavior = (SideSheetBehavior) sheetTask.b;
                    if (behavior.h == 2) {
                        behavior.x(sheetTask.d);
                    }
                }
                return;
            case 16:
                ((d5.c_2) this.b).t(true);
                return;
            case 17:
                d5.i_2 dropdownDelegate = (d5.i_2) this.b;
                boolean popupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.t(popupShowing);
                // m records the same popup state that was just passed to t.
                dropdownDelegate.m = popupShowing;
                return;
            case 18:
                ((TextInputLayout) this.b).d.requestLayout();
                return;
            case 19:
                o6.c_2 component = (o6.c_2) this.b;
                Object staticState = o6.c_2.m;
                component.b(false);
                return;
            case 20:
                c3.r_2 encryptionDecriptionAPIModulesClass = (c3.r_2) this.b;
                // Holding the deque's lock keeps entries from changing mid-join. Each entry is
                // followed by the separator, the last one included: ["x","y"] with "," is stored
                // as "x,y,". An empty deque stores "".
                synchronized ((ArrayDeque) encryptionDecriptionAPIModulesClass.e) {
                    SharedPreferences.Editor editor = ((SharedPreferences) encryptionDecriptionAPIModulesClass.b).edit();
                    String key = (String) encryptionDecriptionAPIModulesClass.c;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) encryptionDecriptionAPIModulesClass.e) {
                        builder.append(entry);
                        builder.append((String) encryptionDecriptionAPIModulesClass.d);
                    }
                    // commit() writes synchronously and still inside the lock.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            default:
                e0_2 firebaseMessaging = (e0_2) this.b;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + firebaseMessaging.a.getAction() + " finishing.");
                // The pending result is completed with null after the warning.
                firebaseMessaging.b.c(null);
                return;
        }
    }

}
