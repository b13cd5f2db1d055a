/*
 * Wraps support FragmentManager transactions for an activity: replacing the fragment in a
 * container with an optional animation and back-stack entry, removing a fragment with a slide
 * animation, and trimming the back stack. Each commit uses commitAllowingStateLoss, so it may run
 * after the activity has saved its state, and the saved state then does not hold the change.
 * AddingOpt supplies the animation codes that replaceFragment accepts.
 */
package cl.calbemex.android.utils;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    private static final String TAG = Application.class.getSimpleName();

    public static boolean cleanBackStack(FragmentActivity activity) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int stackCount = fragmentManager.getBackStackEntryCount();

        // Issues one pop for each index from the top down to 1, so the bottom entry at index 0
        // stays; with 4 entries, three pops are issued.
        for (int i = stackCount - 1; i >= 1; i--) {
            LogUtils.e("Largo Pila","->"+  i);
            LogUtils.e("Fragment ","->"+  fragmentManager.getBackStackEntryAt(i));
            fragmentManager.popBackStack();
        }

        // True only when the stack was already empty on entry; a stack that was trimmed still
        // returns false.
        return stackCount == 0;
    }


    public static void removeFragment(Fragment fragment, FragmentActivity activity) {
        if (!activity.isFinishing()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, 0, 0);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();

            // After the removal is committed, the top back-stack entry is popped as well when one
            // exists.
            int stackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            if (stackCount > 0) {
                fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.popBackStack();
            }
        }
    }

    public static void replaceFragment(int animationType, int containerViewId, Fragment fragment, String tag, FragmentActivity activity) {
        LogUtils.d(TAG, "addFragment()");
        int in = 0;
        int out = 0;
        // Codes other than FADE (2) or SLIDE_BOTTOM (1) leave both resources at 0, which means no
        // enter or exit animation.
        if (animationType == AddingOpt.FADE) {
            in = R.anim.fade_in;
            out = R.anim.fade_out;
        } else if (animationType == AddingOpt.SLIDE_BOTTOM) {
            in = R.anim.slide_in_bottom;
            out = R.anim.slide_out_bottom;
        }

        LogUtils.d(TAG, "Replace fragment...");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(in, out, 0, 0);
        // The check runs after beginTransaction, so with a zero id the transaction is dropped and
        // never committed.
        if (containerViewId == 0)
            throw new IllegalArgumentException("Must use non-zero containerViewId");

        fragmentTransaction.replace(containerViewId, fragment);
        // A null tag keeps the replacement off the back stack, so a back press cannot undo it.
        if (tag != null) {
            // addToBackStack refuses a transaction that is not allowed on the back stack.
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();

    }

    // Opciones de animación
    public class AddingOpt {
        static final int FADE = 2;
        public static final int SLIDE_BOTTOM = 1;
    }
}
