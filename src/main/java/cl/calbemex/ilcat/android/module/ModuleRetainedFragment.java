/*
 * A fragment that keeps itself across activity recreation and holds a state object and an action
 * dispatcher for its host. On attach it keeps a weak reference to the host, which must be an
 * IlcatActivity, and notifies the ready listeners. On detach it passes the same host to the off
 * listeners. The listener lists are static, so all instances and type arguments share them.
 */
package cl.calbemex.ilcat.android.module;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cl.calbemex.ilcat.android.ActionDispatcher;
import cl.calbemex.ilcat.android.IlcatActivity;
import cl.calbemex.ilcat.android.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ModuleRetainedFragment<StateType,ActionSetEnum extends Enum<ActionSetEnum>> extends Fragment {

    /**
     * Both lists are iterated over copies. This lets a listener add or remove listeners while
     * being notified without causing a ConcurrentModificationException.
     */
    static private ArrayList<ActivityReady> readyListeners = new ArrayList<>();
    static private ArrayList<ActivityOff> activityOffListeners = new ArrayList<>();

    public static void addActivityOffListener(ActivityOff listener) {
        activityOffListeners.add(listener);
    }

    public static void addActivityReadyListener(ActivityReady listener) {
        readyListeners.add(listener);
    }

    public static void removeActivityOffListener(ActivityOff listener) {
        activityOffListeners.remove(listener);
    }

    public static void removeActivityReadyListener(ActivityReady listener) {
        readyListeners.remove(listener);
    }

    public interface ActivityOff {
        void onOff(Activity activity);
    }

    public interface ActivityReady {
        void onReady(Activity activity);
    }

    private static String TAG = "ModuleRetainedFrg";

    private ActionDispatcher<ActionSetEnum> dispatcher;

    protected StateType state;

    private WeakReference<IlcatActivity<StateType,ActionSetEnum>> activityRef;

    /**
     * The cast sits inside the outer try. If the host is some other Activity type, the
     * ClassCastException is logged and no ready listener runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.DLog(TAG,"Attach to:"+activity.getClass().getCanonicalName());

        try {
            activityRef = new WeakReference<IlcatActivity<StateType,ActionSetEnum>>((IlcatActivity<StateType,ActionSetEnum>)activity);

            Activity act = activityRef.get();

            // Each listener runs in its own try, so an exception from one is logged and the rest
            // still run.
            for(ActivityReady readyListener : new ArrayList<>(readyListeners)) {
                try {
                    readyListener.onReady(act);
                } catch(Exception e) {
                    Log.DLog(TAG, e.getMessage(), e);
                }
            }

        } catch(Exception e) {
            Log.DLog(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps its state and dispatcher when the activity is recreated, so
        // both survive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {

            // If the weak reference has been cleared, get returns null and this line throws. The
            // outer catch logs it, and no off listener runs.
            Log.DLog(TAG,"Deattach from:"+activityRef.get().getClass().getCanonicalName());

            Activity activity = activityRef.get();

            for(ActivityOff activityOff : new ArrayList<>(activityOffListeners)) {
                try {
                    activityOff.onOff(activity);
                } catch(Exception e) {
                    Log.DLog(TAG, e.getMessage(), e);
                }
            }

        } catch(Exception e) {
            Log.DLog(TAG, e.getMessage(), e);
        }
    }

    public ActionDispatcher<ActionSetEnum> getDispatcher() {
        return dispatcher;
    }

    public StateType getState() {
        return state;
    }

    public void setDispatcher(ActionDispatcher<ActionSetEnum> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setState(StateType state) {
        this.state = state;
    }
}
