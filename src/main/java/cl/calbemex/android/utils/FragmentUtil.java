package cl.calbemex.android.utils;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.t0_2;

import activity.FragmentHostActivity;

import java.util.ArrayList;

/**
 * Fragment helpers that work directly on the activity's support FragmentManager and its back-stack
 * list.
 */
public class FragmentUtil {

    private static final String TAG = Application.class.getSimpleName();

    /**
     * Pops every back-stack entry except the bottom one; returns true only when the stack was
     * already empty, so a stack with entries returns false even after it is trimmed.
     */
    public static boolean cleanBackStack(FragmentHostActivity activity) {

        t0_2 fragmentManager = activity.getSupportFragmentManager();
        ArrayList<a_2> backStackEntryList = fragmentManager.d;
        int stackCount = (null != backStackEntryList ? backStackEntryList.size() : 0);

        // The loop stops at index 1, keeping entry 0, and each pass queues one immediate pop of
        // the top entry.
        for (int i = stackCount - 1; i >= 1; i--) {
            LogUtils.e("Largo Pila","->"+  i);
            LogUtils.e("Fragment ","->"+  fragmentManager.c.f().get(i));
            fragmentManager.q(new r0_2(fragmentManager, -1, 0), false);
        }

        return stackCount == 0;
    }


    /**
     * Removes the fragment with slide-bottom animations, then pops one back-stack entry if any
     * exist; nothing happens while the activity is finishing.
     */
    public static void removeFragment(Fragment fragment, FragmentHostActivity activity) {
        if (!activity.isFinishing()) {
            t0_2 fragmentManager = activity.getSupportFragmentManager();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.b = R.anim.slide_in_bottom;
            fragmentTransaction.c = R.anim.slide_out_bottom;
            fragmentTransaction.d = 0;
            fragmentTransaction.e = 0;
            fragmentTransaction.d(fragment);
            fragmentTransaction.g(true);

            // The stack is read again after the removal is committed, so the count includes any
            // change the commit made.
            ArrayList<a_2> backStackEntryList = activity.getSupportFragmentManager().d;
            int stackCount = (null != backStackEntryList ? backStackEntryList.size() : 0);
            if (stackCount > 0) {
                fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.q(new r0_2(fragmentManager, -1, 0), false);
            }
        }
    }

    /**
     * Replaces the container's content with the fragment. A non-null tag adds the transaction to
     * the back stack under that tag; a null tag commits without back-stack history. Unknown
     * animation types use no animation.
     */
    public static void replaceFragment(int animationType, int replace, Fragment fragment, String tag, FragmentHostActivity activity) {
        LogUtils.d(TAG, "addFragment()");
        int in = 0;
        int out = 0;
        if (animationType == AddingOpt.FADE) {
            in = R.anim.fade_in;
            out = R.anim.fade_out;
        } else if (animationType == AddingOpt.SLIDE_BOTTOM) {
            in = R.anim.slide_in_bottom;
            out = R.anim.slide_out_bottom;
        }

        LogUtils.d(TAG, "Replace fragment...");
        t0_2 fragmentManager = activity.getSupportFragmentManager();
        a_2 fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.b = in;
        fragmentTransaction.c = out;
        fragmentTransaction.d = 0;
        fragmentTransaction.e = 0;
        // The check runs after the transaction is built but before anything is added to it, so a
        // zero container id fails without committing.
        if (replace == 0)
            throw new IllegalArgumentException("Must use non-zero containerViewId");

        fragmentTransaction.c(replace, fragment, null, 2);
        if (tag != null) {
            if (!fragmentTransaction.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            } else {
                 fragmentTransaction.g = true;
                 fragmentTransaction.i = tag;
                 fragmentTransaction.g(true);
            }
        } else {
            fragmentTransaction.g(true);
        }

    }

    // Opciones de animación
    public class AddingOpt {
        static final int FADE = 2;
        public static final int SLIDE_BOTTOM = 1;
    }
}
