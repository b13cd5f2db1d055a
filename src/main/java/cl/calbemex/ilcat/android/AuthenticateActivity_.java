/*
 * Concrete authenticate screen that connects the base activity to the AndroidAnnotations view and
 * thread helpers. onCreate registers this class as a view-change listener and loads the shake
 * animation, PIN length, service and intent extras. Only then does setContentView notify
 * activityScope_, and onViewChanged binds the views, attaches the click handlers and calls init.
 * The UI-changing methods are overridden to post the base behaviour through UiThreadExecutor.
 * IntentBuilder_ puts the app key and id into the launch intent and starts the screen for a result
 * from an activity, a context or either kind of fragment.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.calbemex.ilcat.android.widget.Keyboard;
import cl.calbemex.ilcat.android.widget.Pinbox;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class AuthenticateActivity_ extends AuthenticateActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Extra keys read by loadExtras and written by the IntentBuilder_ setters.
     */
    public final static String APP_KEY_EXTRA = "APP_KEY";
    public final static String ILCAT_ID_EXTRA = "ILCAT_ID";

    /**
     * Notifier owned by this activity; a view change raised on it reaches onViewChanged.
     */
    private final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class for getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Each intent overload returns a builder that launches this activity from the given context or
     * fragment.
     */
    public static AuthenticateActivity_.IntentBuilder_ intent(Context mContext)
    {
        return new AuthenticateActivity_.IntentBuilder_(mContext);
    }

    public static AuthenticateActivity_.IntentBuilder_ intent(Fragment supportFragment)
    {
        return new AuthenticateActivity_.IntentBuilder_(supportFragment);
    }

    public static AuthenticateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment)
    {
        return new AuthenticateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // this scope stays current while the activity is being created
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityScope_);
        // init_ runs before the base onCreate, so the listener registration inside it lands on
        // activityScope_ and resources, service and extras are ready before views exist.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Called after the previous notifier is restored. The override below notifies
        // activityScope_, which in turn runs onViewChanged to bind views and call init.
        setContentView(R.layout.activity_ilcat_authenticate);
    }

    private void init_(Bundle savedInstanceState)
    {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which during onCreate is activityScope_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pinLength = resources_.getInteger(R.integer.ilcat_pin_length);
        // The service is created with this activity as its context.
        authenticateService = AuthenticateService_.getInstance_(this, null);
        loadExtras();
    }

    /**
     * Only keys that are present overwrite the fields. A missing key leaves appKey or ilcatId
     * unchanged, which is null on the first load.
     */
    private void loadExtras()
    {
        BaseBundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = extras_.getString(APP_KEY_EXTRA);
            }
            if (extras_.containsKey(ILCAT_ID_EXTRA)) {
                ilcatId = extras_.getString(ILCAT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Reloading keeps appKey and ilcatId in step with the newest intent.
        loadExtras();
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // cast.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies activityScope_, so replacing the content rebinds
        // the views and runs init again.
        activityScope_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        activityScope_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        activityScope_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        pinTitle = ((TextView) hasViews.internalFindViewById(R.id.pinTitle));
        passwordContent = hasViews.internalFindViewById(R.id.passwordContent);
        confirmPin = ((Pinbox) hasViews.internalFindViewById(R.id.confirmPin));
        cancelButton = ((TextView) hasViews.internalFindViewById(R.id.cancelButton));
        continueButton = ((TextView) hasViews.internalFindViewById(R.id.continueButton));
        keyboard = ((Keyboard) hasViews.internalFindViewById(R.id.keyboard));
        // A button missing from the layout gets no click listener, but init still runs at the end.
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticateActivity_.super.cancelButton();
                }

            });
        }
        if (continueButton!= null) {
            continueButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticateActivity_.super.continueButton();
                }

            });
        }
        init();
    }

    @SuppressWarnings(value = {
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T> T getBean(Class<T> beanClass)
    {
        // Returns null when no bean of that class has been put.
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean)
    {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    /**
     * These overrides post the base behaviour through UiThreadExecutor because the service may call
     * back from a non-UI thread.
     */
    @Override
    public void lockActionButtons(final boolean lock)
    {
        // The base method runs inside the posted task, so its effects appear only once that task
        // runs; the overrides below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.lockActionButtons(lock);
            }

        }, 0L);
    }

    @Override
    public void lockKeyboard()
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.lockKeyboard();
            }

        }, 0L);
    }

    @Override
    public void showWorking(final boolean working)
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.showWorking(working);
            }

        }, 0L);
    }

    @Override
    public void unlockKeyboard()
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.unlockKeyboard();
            }

        }, 0L);
    }

    @Override
    public void finalizeAuthenticateError(final String msg, final int errorType)
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.finalizeAuthenticateError(msg, errorType);
            }

        }, 0L);
    }

    @Override
    public void errorFeedback()
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.errorFeedback();
            }

        }, 0L);
    }

    @Override
    public void reset()
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.reset();
            }

        }, 0L);
    }

    @Override
    public void showMessage(final String message)
    {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticateActivity_.super.showMessage(message);
            }

        }, 0L);
    }

    /**
     * Builds the launch intent and remembers which fragment, if any, should start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, AuthenticateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so startForResult
            // can launch through it.
            super(fragment.getActivity(), AuthenticateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AuthenticateActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Both setters store a string extra and return this builder for chaining.
         */
        public AuthenticateActivity_.IntentBuilder_ appKey(String appKey)
        {
            return ((AuthenticateActivity_.IntentBuilder_) super.extra(APP_KEY_EXTRA, appKey));
        }

        public AuthenticateActivity_.IntentBuilder_ ilcatId(String ilcatId)
        {
            return ((AuthenticateActivity_.IntentBuilder_) super.extra(ILCAT_ID_EXTRA, ilcatId));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; only the support-fragment branch leaves out lastOptions. A non-Activity
            // context gets a plain startActivity, so requestCode is ignored and no result is
            // delivered back.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
