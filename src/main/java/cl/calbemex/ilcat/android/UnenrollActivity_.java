/*
 * Extends UnenrollActivity to supply its collaborators, copy the launch extras into inherited
 * fields, bind the progress bar and move selected calls onto the right thread. onCreate sets
 * keyManager, reads the extras and builds restClient before the parent's onCreate runs, and only
 * then inflates the layout. Every setContentView variant notifies activityScope_, whose registered
 * listener is this activity, so onViewChanged binds progressBar and calls init once the views
 * exist. unenrollDevice runs its parent body on a background executor, while
 * finalizeUnenrollDevice, sendErrorCallback, showErrorMessage and showMessage hand theirs to the
 * main-thread executor. The nested IntentBuilder_ writes extras under the same keys that
 * loadExtras reads back.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class UnenrollActivity_
    extends UnenrollActivity
    implements HasViews, OnViewChangedListener
  {
    /**
     * Extra keys shared by IntentBuilder_ and loadExtras; changing one side without the other
     * leaves the matching field unset.
     */
    public final static String APP_KEY_EXTRA = "APP_KEY";
    public final static String ILCAT_ID_EXTRA = "ILCAT_ID";
    public final static String ONLINE_EXTRA = "ONLINE";
    public final static String USER_ID_EXTRA = "USER_ID";

    /**
     * Notifier owned by this activity; onCreate installs it as the current scope so the listener
     * registration attaches here, and each setContentView variant fires it.
     */
    private final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();
    /**
     * Per-activity store keyed by class; getBean casts without checking and returns null for a
     * class never put, and putBean with a class already present replaces the earlier value.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public final void finalizeUnenrollDevice() {
        // The parent body is handed to the main-thread executor, so this method may be called from
        // any thread, including a background one, without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollActivity_.super.finalizeUnenrollDevice();
            }

        }, 0L);
    }

    public final <T > T getBean(Class<T> beanClass) {
        return((T)beans_.get(beanClass));
    }

    @Override
    public final<T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installing activityScope_ before registering makes this activity's listener attach to
        // its own notifier; the previous scope is put back after super.onCreate so other
        // components keep theirs.
        OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(activityScope_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        keyManager = KeyManager_.getInstance_(this);
        // Extras are read before super.onCreate so the parent's onCreate already sees appKey,
        // ilcatId, userId and online.
        loadExtras();
        restClient = new RestClient_(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope_);
        // Runs after the scope is restored; the override below then notifies activityScope_, which
        // calls onViewChanged on this activity.
        setContentView(cl.calbemex.ilcat.android.R.layout.activity_ilcat_unenroll);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Looked up in the inflated layout; it stays null if the layout lacks this id, and init is
        // still called afterwards.
        progressBar = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.progressBar);
        init();
    }

    public final <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public final void sendErrorCallback(final String message, final int result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollActivity_.super.sendErrorCallback(message, result);
            }

        }, 0L);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activityScope_.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacement intent updates the fields; keys absent from the new
        // intent keep their old values.
        loadExtras();
    }

    @Override
    public final void showErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollActivity_.super.showErrorMessage(message);
            }

        }, 0L);
    }

    @Override
    public final void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollActivity_.super.showMessage(message);
            }

        }, 0L);
    }

    @Override
    public final void unenrollDevice() {
        // The parent body runs on a background executor thread; any Throwable it throws is passed
        // to the process-wide default uncaught-exception handler instead of being left inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public final void execute() {
                try {
                    UnenrollActivity_.super.unenrollDevice();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    private void loadExtras() {
        // A null bundle leaves all four fields untouched; each present key overwrites its field,
        // so an intent carrying only ONLINE=true sets online and keeps appKey, ilcatId and userId
        // as they were.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = ((String) extras_.getString(APP_KEY_EXTRA));
            }
            if (extras_.containsKey(ILCAT_ID_EXTRA)) {
                ilcatId = ((String) extras_.getString(ILCAT_ID_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = ((String) extras_.getString(USER_ID_EXTRA));
            }
            if (extras_.containsKey(ONLINE_EXTRA)) {
                online = extras_.getBoolean(ONLINE_EXTRA);
            }
        }
    }

    public static  UnenrollActivity_ .IntentBuilder_ intent(Context context) {
        return new UnenrollActivity_ .IntentBuilder_(context);
    }

    public static  UnenrollActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UnenrollActivity_ .IntentBuilder_(fragment);
    }

    public static  UnenrollActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UnenrollActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityScope_ .notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        activityScope_ .notifyViewChanged(this);
    }

    /**
     * Builds the launch intent for this activity; the fragment constructors use the fragment's
     * host activity as context and remember the fragment so the result is delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, UnenrollActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), UnenrollActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UnenrollActivity_ .class);
            supportFragment_ = fragment;
        }

        public  UnenrollActivity_ .IntentBuilder_ appKey(String appKey) {
            return ((UnenrollActivity_ .IntentBuilder_) super.extra(APP_KEY_EXTRA, appKey));
        }

        public  UnenrollActivity_ .IntentBuilder_ ilcatId(String ilcatId) {
            return ((UnenrollActivity_ .IntentBuilder_) super.extra(ILCAT_ID_EXTRA, ilcatId));
        }

        public  UnenrollActivity_ .IntentBuilder_ online(boolean online) {
            return ((UnenrollActivity_ .IntentBuilder_) super.extra(ONLINE_EXTRA, online));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in priority order: support fragment (without the stored
            // options), platform fragment, then an Activity context; a plain Context such as an
            // Application has no result channel, so it falls back to startActivity and requestCode
            // is dropped.
            if (supportFragment_!= null) {
                supportFragment_ .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        activity.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public  UnenrollActivity_ .IntentBuilder_ userId(String userId) {
            return ((UnenrollActivity_ .IntentBuilder_) super.extra(USER_ID_EXTRA, userId));
        }

    }

}
