/*
 * Extends the devices activity with dependency wiring and thread switching. onCreate installs a
 * view-change scope, registers this activity in it, injects the key manager and REST client, and
 * reads the APP_KEY and ILCAT_ID extras. setContentView then fires onViewChanged, which binds the
 * progress bar and schedules the lookup. The lookup body runs on BackgroundExecutor, while the
 * methods that toast, set the result or finish are re-posted to the UI thread through
 * UiThreadExecutor. IntentBuilder_ builds the launching intent and starts the activity for a
 * result from a support fragment, fragment or activity.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cl.calbemex.ilcat.android.rest.response.IlcatIdDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class IlcatDevicesActivity_
    extends IlcatDevicesActivity
    implements HasViews, OnViewChangedListener
{

    public static final String APP_KEY_EXTRA = "APP_KEY";
    public static final String ILCAT_ID_EXTRA = "ILCAT_ID";
    /**
     * Notifier for this activity alone; the setContentView overrides notify it, and that is what
     * reaches onViewChanged.
     */
    private final OnViewChangedNotifier activityScope = new OnViewChangedNotifier();
    private final Map<Class<?> ,Object >beans = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the activity scope is current only while the activity is being created
        // The scope is swapped in and restored around super.onCreate so that beans created now
        // bind to this activity and not to the previous scope.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityScope);
        // Registers while activityScope is current, so onViewChanged is attached to this
        // activity's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        keyManager = KeyManager_.getInstance_(this);
        // Extras are read before super.onCreate, so appKey and ilcatId are already set while the
        // parent's creation runs.
        loadExtras();
        restClient = new RestClient_(IlcatDevicesActivity_.this);
        super.onCreate(savedInstanceState);
        // Restores the outer scope; activityScope keeps its listener, so later setContentView
        // calls still reach this activity.
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Inflating the layout triggers notifyViewChanged and with it the lookup; the layout must
        // hold a progressBar view or the field stays null.
        setContentView(R.layout.activity_ilcat_devices);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the scope, so replacing the content view binds the
        // progress bar again and schedules another lookup.
        activityScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reloads the extras; keys absent from it keep their old values because
        // loadExtras overwrites only the keys that are present.
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // The lookup is scheduled only after progressBar is bound, since showProgressAndFind uses
        // it at once.
        scheduleFindingDevices();
    }

    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class never stored.
        return ((T) beans.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void showErrorMessage(final String message) {
        // Posted with zero delay to the UI thread, because the base method builds a toast and is
        // called from the background lookup.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IlcatDevicesActivity_.super.showErrorMessage(message);
            }

        }, 0L);
    }

    @Override
    public void finalizeFindIlcatDevices(final List<IlcatIdDevice> result) {
        // Setting the result and finishing run on the UI thread, even though the lookup that calls
        // this runs in the background.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IlcatDevicesActivity_.super.finalizeFindIlcatDevices(result);
            }

        }, 0L);
    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IlcatDevicesActivity_.super.showMessage(message);
            }

        }, 0L);
    }

    @Override
    public void findIlcatDevices() {
        // Runs the parent's blocking network lookup off the UI thread, so showProgressAndFind
        // returns right after showing the progress bar.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    IlcatDevicesActivity_.super.findIlcatDevices();
                } catch (Throwable e) {
                    // Any throwable that escapes the parent's own catch is handed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void sendErrorCallback(final String message, final int resultCode) {
        // Posted to the UI thread like the other exits, so the error result and finish happen
        // there.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IlcatDevicesActivity_.super.sendErrorCallback(message, resultCode);
            }

        }, 0L);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, appKey and ilcatId keep their previous values, which are null on first
        // creation.
        if (extras_!= null) {
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = extras_.getString(APP_KEY_EXTRA);
            }
            if (extras_.containsKey(ILCAT_ID_EXTRA)) {
                ilcatId = extras_.getString(ILCAT_ID_EXTRA);
            }
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IlcatDevicesActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            // A builder made from a plain Context can start for a result only if that context is
            // an Activity.
            super(context, IlcatDevicesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IlcatDevicesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), IlcatDevicesActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder_ appKey(String appKey) {
            return super.extra(APP_KEY_EXTRA, appKey);
        }

        public IntentBuilder_ ilcatId(String ilcatId) {
            return super.extra(ILCAT_ID_EXTRA, ilcatId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in the order support fragment, platform fragment, activity. The
            // support path does not pass lastOptions. A non-activity context starts without a
            // result, so requestCode is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
