/*
 * Base FragmentActivity that keeps its state and action dispatcher in a ModuleRetainedFragment
 * found by the tag stateFragment, so a recreated activity reuses the fragment already in its
 * FragmentManager. onStart publishes the activity through the static getInstance and reapplies the
 * stored state; onPause clears the static reference. The class also sets the ilcat theme and fade
 * transitions, and it declares the OnServiceStatusChange callbacks that services report to.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cl.calbemex.ilcat.android.module.ModuleRetainedFragment;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;

public class IlcatActivity<StateType, ActionSetEnum extends Enum<ActionSetEnum>>
        extends FragmentActivity {
    /**
     * Set in onStart and cleared in onPause, so getInstance returns null once the activity is
     * paused, even while it is still visible.
     */
    private static IlcatActivity instance;
    private boolean visible;
    private ModuleRetainedFragment<StateType,ActionSetEnum> retainedFragment;

    public static synchronized IlcatActivity getInstance() {
        return instance;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public ActionDispatcher<ActionSetEnum> getDispatcher() {
        // Delegates to the fragment, so the dispatcher and state accessors work only after
        // onCreate has set retainedFragment.
        return retainedFragment.getDispatcher();
    }

    public StateType getState() {
        return retainedFragment.getState();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the back handling finishes the activity, so the caller receives
        // it.
        setResult(12);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ilcat);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        FragmentManager fm = getSupportFragmentManager();

        Log.DLog("IlcatActivity", "trying restore ModuleRetainedFragment ...");
        retainedFragment =(ModuleRetainedFragment) fm.findFragmentByTag("stateFragment");


        if (retainedFragment== null) {
            Log.DLog("IlcatActivity", "ModuleRetainedFragment not exist ...");
            // commit runs asynchronously, but retainedFragment is assigned directly, so the
            // accessors work right away.
            retainedFragment= new ModuleRetainedFragment<StateType, ActionSetEnum>();
            fm.beginTransaction().add(retainedFragment,"stateFragment").commit();
        } else {
            Log.DLog("IlcatActivity", "ModuleRetainedFragment restored ...");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
        instance = this;
        // Going through setState lets a subclass override react to the restored state on every
        // start.
        if (retainedFragment.getState()!= null)
            setState(retainedFragment.getState());
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    public void setDispatcher(ActionDispatcher<ActionSetEnum> f) {
        retainedFragment.setDispatcher(f);
    }

    public void setState(StateType state) {
        retainedFragment.setState(state);
    }

    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration length comes from the ilcat_keyboard_vibrate_duration integer resource.
        v.vibrate(getResources().getInteger(R.integer.ilcat_keyboard_vibrate_duration));
    }

    public boolean isVisible() { return visible; }

    /**
     * Callback contract for the services. GetPendingOttService calls onSuccess on an OK reply, and
     * on each failure it calls finalizeWithError, optionally after showErrorMessage.
     */
    public interface OnServiceStatusChange {
        /*
         * Frame UI
         * */
        void showErrorMessage(String errorMessage);


        /*
         * Callbacks
         * */
        void onSuccess(GenericResponse genericResponse);
        void sendErrorCallback(String description, int code);
        void onSuccessOffline(String metadata);
        void sendErrorCallbackOffline(String description, int code);

        /*
         * Finalize activity
         * */
        void finalizeWithError(String description, int code);
    }
}
