/*
 * Launches the PIN activity and relays state and dispatcher updates to it on the main thread. A
 * random token in the launch intent lets the ready and off listeners react only to the activity
 * this instance started. Updates are queued under lock, and a worker thread posts them to the main
 * looper in FIFO order only while a live activity reference exists. display blocks its caller
 * until the activity reports ready or off, and finalize stops the worker and unregisters the
 * listeners.
 */
package cl.calbemex.ilcat.android.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cl.calbemex.ilcat.android.ActionDispatcher;
import cl.calbemex.ilcat.android.EnableFeatureWithPinNewActivity_;
import cl.calbemex.ilcat.android.IlcatAction;
import cl.calbemex.ilcat.android.IlcatActivity;
import cl.calbemex.ilcat.android.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Module implementation, this shows the activity used to enable
 * a feature with a pin and forwards the state and the dispatcher to it.
 *
 * */
public class EnableFeatureWithPinModule implements IlcatViewModule<EnableFeatureWithPinState, IlcatAction>{

    private ActionDispatcher<IlcatAction> dispatcher;
    /**
     * display waits on this and both listeners notify it.
     */
    private Object monitor = new Object();
    /**
     * LinkedList is not thread-safe, so every access goes through lock.
     */
    private Queue<Runnable> tasks = new LinkedList<Runnable>();
    /**
     * Weak so the module does not keep the context alive; display fails once it is collected.
     */
    private WeakReference<Context> contextRef;
    final Lock lock = new ReentrantLock();
    /**
     * Signalled on a new task, on activity ready or off, and on cancel, waking the worker to
     * recheck its wait condition.
     */
    final Condition condition = lock.newCondition();
    /**
     * Volatile because queued tasks read it on the main thread without holding lock.
     */
    protected volatile WeakReference<IlcatActivity<EnableFeatureWithPinState, IlcatAction>> currentActivity;
    private boolean cancelled = false;
    private Handler uiHandler;
    private String extraKey = "UNIQUE_TOKEN";
    /**
     * New per instance, so separate modules ignore each other's activities.
     */
    private String workingToken;

    /**
     * @param context used to start the activity
     * */
    public EnableFeatureWithPinModule(Context context){

        // Tasks are posted here so they touch the activity only on the main thread.
        uiHandler = new Handler(Looper.getMainLooper());
        workingToken = UUID.randomUUID().toString();
        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    Runnable task = null;
                    while(true) {
                        lock.lock();
                        // await releases lock while waiting and retakes it before returning; the
                        // loop rechecks after each wakeup.
                        while(currentActivity == null || currentActivity.get() == null || tasks.isEmpty()) {
                            Log.DLog("EnableFeatureWithPin ..", "Waiting for task");
                            if (cancelled) {
                                break;
                            }
                            condition.await();
                        }
                        Log.DLog("EnableFeatureWithPin ..", "Resuming, running task");
                        if (cancelled) {
                            Log.DLog("EnableFeatureWithPin ..", "Stopping task queue...");
                            return;
                        }
                        // The task is taken under lock and posted after unlocking; it runs later
                        // and rechecks the activity, which may be gone by then.
                        task = tasks.poll();
                        lock.unlock();

                        uiHandler.post(task);
                    }
                }
                catch (Exception e) {
                    Log.DLog("EnableFeatureWithPin ..", e.getMessage(), e);
                }
            }
        }).start();



        if (context == null) {
            throw new RuntimeException("Context in arg is null");
        }
        this.contextRef = new WeakReference<Context>(context);
        ModuleRetainedFragment.addActivityReadyListener(activityReadyListener);
        ModuleRetainedFragment.addActivityOffListener(activityOffListener);
    }


    @Override
    public void display() {
        Log.DLog("EnableFeatureWithPin ..", " display");
        Context context = contextRef.get();
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        synchronized(monitor) {
            Intent intent = new Intent(context, EnableFeatureWithPinNewActivity_.class);
            intent.putExtra(extraKey, workingToken);
            // NEW_TASK lets a non-Activity context start the activity; EXCLUDE_FROM_RECENTS keeps
            // it out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
            try {
                // Monitor is held from startActivity until wait, so a listener's notify cannot
                // slip in first and be lost; exceptions are swallowed, so interruption also
                // returns.
                monitor.wait();
                Log.DLog("EnableFeatureWithPin ..", "Waiting for activity loading ...");
                Log.DLog("EnableFeatureWithPin ..", "Activity loaded ...");
            }
            catch (Exception ex) {}
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Log.DLog("EnableFeatureWithPin ..", "finalize ");
        // Cancelling under lock and signalling wakes the worker, which sees cancelled and returns.
        lock.lock();
        currentActivity = null;
        tasks.clear();
        cancelled = true;
        condition.signal();
        lock.unlock();


        ModuleRetainedFragment.removeActivityReadyListener(activityReadyListener);
        ModuleRetainedFragment.removeActivityOffListener(activityOffListener);
    }

    @Override
    public void setDispatcher(final ActionDispatcher<IlcatAction> dispatcher) {
        // Stored now for getDispatcher; forwarding runs only once an activity is ready, after
        // earlier queued tasks.
        this.dispatcher = dispatcher;
        Log.DLog("EnableFeatureWithPin ..", "Posting Setting dispatcher");
        post(new Runnable(){
            public void run() {
                Log.DLog("EnableFeatureWithPin ..", "Running Setting dispatcher");
                // Reading the volatile field once keeps the null check and get on one reference,
                // since onOff may clear it meanwhile.
                WeakReference<IlcatActivity<EnableFeatureWithPinState, IlcatAction>> activityRef = currentActivity;
                IlcatActivity activity = activityRef == null ? null : activityRef.get();
                if (activity != null) {
                    activity.setDispatcher(dispatcher);
                }
            }
        });

    }

    private void post(Runnable task) {
        Log.DLog("EnableFeatureWithPin ..", "Posting task for ui ..");
        lock.lock();
        tasks.add(task);
        // One signal suffices because the worker thread is the only waiter.
        condition.signal();
        lock.unlock();
    }

    @Override
    public void setState(final EnableFeatureWithPinState state) {
        post(new Runnable(){
            public void run() {
                WeakReference<IlcatActivity<EnableFeatureWithPinState, IlcatAction>> activityRef = currentActivity;
                IlcatActivity activity = activityRef == null ? null : activityRef.get();
                if (activity != null) {
                    activity.setState(state);
                }
            }
        });
    }

    public ActionDispatcher<IlcatAction> getDispatcher() {
        return dispatcher;
    }

    private ModuleRetainedFragment.ActivityReady activityReadyListener = new ModuleRetainedFragment.ActivityReady() {

        @Override
        public void onReady(Activity act) {
            Log.DLog("EnableFeatureWithPin ..", "Activity ready!!");
            Intent intent = act.getIntent();
            // The empty default makes an intent without the token extra count as foreign.
            if (intent == null || intent.getExtras() == null || !intent.getExtras().getString(extraKey, "").equals(workingToken)) {
                return;
            }
            lock.lock();
            Log.DLog("EnableFeatureWithPin ..", "Updating activity ref ...");
            // Throws ClassCastException if the matching activity does not implement IlcatActivity.
            currentActivity = new WeakReference<IlcatActivity<EnableFeatureWithPinState, IlcatAction>>((IlcatActivity<EnableFeatureWithPinState, IlcatAction>) act);
            if (currentActivity.get() == null) {
                Log.DLog("EnableFeatureWithPin ..", "Something is wrong, activity is null");
            }
            // Wakes the worker so tasks queued before the activity existed are posted now.
            condition.signal();
            lock.unlock();

            synchronized(monitor) {
                monitor.notify();
            }
        }
    };

    private ModuleRetainedFragment.ActivityOff activityOffListener = new ModuleRetainedFragment.ActivityOff() {

        @Override
        public void onOff(final Activity act) {
            Log.DLog("EnableFeatureWithPin ..", "Activity off!!");
            Intent intent = act.getIntent();
            if (intent == null || intent.getExtras() == null  || !intent.getExtras().getString(extraKey, "").equals(workingToken)) {
                return;
            }
            // Clearing and notifying run on a new thread, so onOff returns without waiting for
            // lock or monitor.
            new Thread(new Runnable(){

                @Override
                public void run() {

                    lock.lock();
                    // The worker then waits again; queued tasks stay until another matching
                    // activity is ready.
                    currentActivity = null;
                    condition.signal();
                    lock.unlock();

                    synchronized (monitor) {
                        // Releases display if the activity goes off before reporting ready.
                        monitor.notify();
                    }
                }
            }).start();
        }
    };
}
