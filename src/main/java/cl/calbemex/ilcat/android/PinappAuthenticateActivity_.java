/*
 * Extends the PIN authentication activity so that, before the superclass onCreate runs, it has a
 * shake animation, the configured PIN length, an AuthenticateService_ instance and the app key,
 * ilcat id and online flag from the launching intent. Setting the layout fires the view-changed
 * notifier, whose callback onViewChanged looks up the views, attaches the click handlers and then
 * calls init(). Every overridden UI method posts its superclass call to UiThreadExecutor with a
 * zero delay. A nested builder fills an intent with the same three extra keys and starts the
 * activity from a context, a framework fragment or an androidx fragment.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.calbemex.ilcat.android.widget.IlcatAppKeyboard;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps PinappAuthenticateActivity: injects resources and the service, reads intent extras, binds
 * views and listeners, and routes UI updates through UiThreadExecutor.
 */
public final class PinappAuthenticateActivity_ extends PinappAuthenticateActivity implements HasViews, OnViewChangedListener {


    /**
     * The three key constants are shared by loadIntentExtras and IntentBuilder_, so renaming one
     * side alone would make the activity stop seeing the value the builder wrote.
     */
    public static final String ONLINE_EXTRA = "ONLINE";

    public static final String ILCAT_ID_EXTRA = "ILCAT_ID";

    public static final String APP_KEY_EXTRA = "APP_KEY";

    /**
     * Collects the listeners registered while onCreate runs and tells them when a content view is
     * set.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Holds at most one object per class key, so calling putBean again with the same class
     * replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass is created
        OnViewChangedNotifier notifier = viewChangedNotifier;
        // replaceNotifier makes this activity's notifier current and returns the old one, so the
        // listener registration below goes to viewChangedNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        Resources resources = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pinLength = resources.getInteger(R.integer.ilcat_pin_length);
        // The service is obtained before super.onCreate so the superclass can already use it
        // during creation.
        authenticateService = AuthenticateService_.getInstance_(this, null);
        // Extras are copied into fields before super.onCreate, so appKey, ilcatId and online are
        // already set when the superclass runs.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back limits the swap to this activity's own creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires notifyViewChanged and so onViewChanged, which means view fields and
        // init() are only ready once onCreate reaches this point.
        setContentView(R.layout.activity_ilcat_pinapp_authenticate);
    }

    public final <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @SuppressWarnings("unchecked")
    public final <T> T getBean(Class<T> clazz) {
        // Returns null when nothing was stored for the class; the unchecked cast matches because
        // putBean ties each key to its value type.
        return (T) beans.get(clazz);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Yields null when the id is not in the current layout, and a wrong target type only fails
        // as a ClassCastException where the caller assigns the result.
        return (T) findViewById(id);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so replacing the layout in any way binds the
        // view fields again and calls init() again.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        // Replacing the intent reloads the extras, but a key missing from the new intent leaves
        // the field's earlier value in place.
        loadIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle at all, none of the three fields is touched.
        if (extras_ != null) {
            // The containsKey checks keep absent keys from overwriting fields with null or false.
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = extras_.getString(APP_KEY_EXTRA);
            }
            if (extras_.containsKey(ILCAT_ID_EXTRA)) {
                ilcatId = extras_.getString(ILCAT_ID_EXTRA);
            }
            if (extras_.containsKey(ONLINE_EXTRA)) {
                online = extras_.getBoolean(ONLINE_EXTRA);
            }
        }
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A lookup whose id is missing from the layout leaves that field null.
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        pinQuestionImg = ((ImageView) hasViews.internalFindViewById(R.id.pinQuestionImg));
        infoPinError = ((TextView) hasViews.internalFindViewById(R.id.infoPinError));
        passwordContent = hasViews.internalFindViewById(R.id.passwordContent);
        backButton = hasViews.internalFindViewById(R.id.backButton);
        keyboard = ((IlcatAppKeyboard) hasViews.internalFindViewById(R.id.keyboard));
        confirmPinEntry = ((LinearLayout) hasViews.internalFindViewById(R.id.confirmPinEntry));
        confirmPinDigitContent = hasViews.internalFindViewById(R.id.confirmPinDigitContent);
        View view_clearButton = hasViews.internalFindViewById(R.id.clearButton);
        View view_pinQuestionImg = pinQuestionImg;
        // Click handlers are only attached to views that were found, so a layout without these ids
        // skips them without failing.
        if (view_pinQuestionImg != null) {
            final PinappAuthenticateActivity_ pinappAuthenticateActivity_ = this;
            view_pinQuestionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    pinappAuthenticateActivity_.pinQuestionImg();
                }
            });
        }
        if (view_clearButton != null) {
            final PinappAuthenticateActivity_ pinappAuthenticateActivity_ = this;
            view_clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    pinappAuthenticateActivity_.clearButton();
                }
            });
        }
        // init() runs last, after every view field is assigned and both listeners are set.
        init();
    }
    
    @Override
    public final void showErrorLabel(final String message_) {
        // Each UI override hands the superclass call to UiThreadExecutor as a Runnable instead of running it
        // inline, so callers such as service callbacks can use these methods from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.showErrorLabel(message_);
            }
        }, 0L);
    }
    
    @Override
    public final void hideErrorLabel() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.hideErrorLabel();
            }
        }, 0L);
    }
    
    @Override
    public final void showDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.showDialog();
            }
        }, 0L);
    }
    
    @Override
    public final void errorFeedback() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.errorFeedback();
            }
        }, 0L);
    }
    
    @Override
    public final void paintPin(final int index_, final int state) {
        // The index and state arguments are final so the posted Runnable can use them after this
        // method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.paintPin(index_, state);
            }
        }, 0L);
    }
    
    @Override
    public final void showWorking(final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.showWorking(status);
            }
        }, 0L);
    }
    
    @Override
    public final void showMessage(final String message_) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.showMessage(message_);
            }
        }, 0L);
    }
    
    @Override
    public final void lockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.lockKeyboard();
            }
        }, 0L);
    }
    
    @Override
    public final void unlockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.unlockKeyboard();
            }
        }, 0L);
    }
    
    @Override
    public final void finalizeAuthenticateError(final String message_, final int type) {
        // Both arguments are captured unchanged and passed to the superclass call when the task
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.finalizeAuthenticateError(message_, type);
            }
        }, 0L);
    }
    
    @Override
    public final void reset() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            		PinappAuthenticateActivity_.super.reset();
            }
        }, 0L);
    }

    /**
     * Static entry points; each returns a new builder bound to the given context or fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Takes a framework Fragment despite the parameter name and uses the matching constructor.
     */
    public static IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder
    {

        /**
         * Each constructor sets at most one of these two fields, and the Context constructor sets
         * neither; startForResult checks them to pick the starter.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PinappAuthenticateActivity_.class);
        }

        /**
         * Each setter stores one extra and returns this builder so calls can be chained before
         * start or startForResult.
         */
        public IntentBuilder_ online(boolean online) {
            return ((IntentBuilder_) super.extra(ONLINE_EXTRA, online));
        }

        public IntentBuilder_ ilcatId(String ilcatId) {
            return ((IntentBuilder_) super.extra(ILCAT_ID_EXTRA, ilcatId));
        }

        public IntentBuilder_ appKey(String appKey) {
            return ((IntentBuilder_) super.extra(APP_KEY_EXTRA, appKey));
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), PinappAuthenticateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PinappAuthenticateActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Chooses the starter in order: the androidx fragment, then the framework fragment, then
         * the context. For example, a builder made from a plain non-Activity Context reaches the
         * last branch, where the activity starts without a request code and requestCode has no
         * effect.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // This branch passes no options, so any lastOptions set on the builder are not
                // used here.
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
            // Wraps the builder's context, which for either fragment constructor is that
            // fragment's activity.
            return new PostActivityStarter(context);
        }

    }

}
