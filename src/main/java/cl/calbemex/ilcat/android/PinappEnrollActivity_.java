/*
 * Subclass of PinappEnrollActivity that wires the enrollment screen at runtime. onCreate loads the
 * PIN black list, shake animation and PIN length, gets the EnrollDeviceService instance and copies
 * intent extras into the parent's fields before the parent's onCreate runs. It then sets the
 * layout, and the resulting notification reaches onViewChanged, which binds the views and calls
 * init(). Most screen callbacks are overridden to hand the parent's body to UiThreadExecutor for
 * the main thread, so callers on other threads can use them. The nested IntentBuilder_ writes the
 * same extra keys that injectExtras_ reads back.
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
import android.widget.ViewSwitcher;


import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.widget.IlcatAppKeyboard;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PinappEnrollActivity_ extends PinappEnrollActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by IntentBuilder_ (writer) and injectExtras_ (reader); renaming one string
     * on only one side silently breaks the round trip and leaves the field unset.
     */
    public final static String USER_ID_EXTRA = "USER_ID";
    public final static String APP_KEY_EXTRA = "APP_KEY";
    public final static String ONLINE_EXTRA = "ONLINE";
    public final static String REGISTRATION_CODE_EXTRA = "REGISTRATION_CODE";
    /**
     * Scope that receives the views once a content view is set; each setContentView overload calls
     * notifyViewChanged(this), which leads to onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * One bean per Class key, filled only through putBean; a second put for the same type replaces
     * the first.
     */
    private final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

    /**
     * Returns null when nothing was stored for the type; the cast is unchecked but matches what
     * putBean stored under that key.
     */
    public final <T> T getBean(Class<T> type) {
        return (T) beans.get(type);
    }

    @Override
    public final void errorFeedback() {
        // Hands the parent's implementation to UiThreadExecutor with an empty id and no delay;
        // every wrapper below follows this same pattern, so the parent's UI code runs on the main
        // thread whichever thread calls in.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.errorFeedback();
            }
        }, 0L);
    }

    @Override
    public final void hideErrorLabel() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.hideErrorLabel();
            }
        }, 0L);
    }

    @Override
    public final void lockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.lockKeyboard();
            }
        }, 0L);
    }

    @Override
    public final void onSuccess(final GenericResponse result) {
        // The argument is final so the Runnable can read it when it runs later on the main thread;
        // the same holds for the captured parameters of the wrappers below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.onSuccess(result);
            }
        }, 0L);
    }

    @Override
    public final void onSuccessOffline(final String encryptedData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.onSuccessOffline(encryptedData);
            }
        }, 0L);
    }

    @Override
    public final void paintPin(final int lastEntry, final int step, final int last) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.paintPin(lastEntry, step, last);
            }
        }, 0L);
    }

    @Override
    public final void reset() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.reset();
            }
        }, 0L);
    }

    @Override
    public final void sendErrorCallback(final String message, final int operation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.sendErrorCallback(message, operation);
            }
        }, 0L);
    }

    @Override
    public final void sendErrorCallbackOffline(final String message, final int operation) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.sendErrorCallbackOffline(message, operation);
            }
        }, 0L);
    }

    @Override
    public final void showErrorLabel(final String label) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.showErrorLabel(label);
            }
        }, 0L);
    }

    @Override
    public final void showErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.showErrorMessage(message);
            }
        }, 0L);
    }

    @Override
    public final void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.showMessage(message);
            }
        }, 0L);
    }

    @Override
    public final void showWorking(final boolean isWorking) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.showWorking(isWorking);
            }
        }, 0L);
    }

    @Override
    public final void unlockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PinappEnrollActivity_.super.unlockKeyboard();
            }
        }, 0L);
    }

    public final <T> void putBean(Class<T> type, T bean) {
        beans.put(type, bean);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current scope so the listener registered just below attaches to
        // it; the previous scope is put back after super.onCreate.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewInjector);
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields are assigned before super.onCreate so the parent's onCreate can already
        // read them.
        pinBlackList = resources_.getStringArray(R.array.ilcat_pin_black_list);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pinLength = resources_.getInteger(R.integer.ilcat_pin_length);
        enrollDeviceService = EnrollDeviceService_.getInstance_(this, null);
        // Extras are copied before super.onCreate so appKey, userId, registrationCode and online
        // are set when the parent starts.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Called after the scope is restored; it triggers notifyViewChanged, then onViewChanged
        // and init(), so view fields are still null while the parent's onCreate runs.
        setContentView(R.layout.activity_ilcat_pinapp_enroll);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; a wrong target type fails there
        // with ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id, and the explicit casts throw if the
        // view has another type; init() is called last so it sees every field bound.
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        insertTabView = hasViews.internalFindViewById(R.id.insertTabView);
        repeatTabView = hasViews.internalFindViewById(R.id.repeatTabView);
        infoPinLevel = ((TextView) hasViews.internalFindViewById(R.id.infoPinLevel));
        infoPinError = ((TextView) hasViews.internalFindViewById(R.id.infoPinError));
        pinDeleteImg = ((ImageView) hasViews.internalFindViewById(R.id.pinDeleteImg));
        enterPinDigitContent = hasViews.internalFindViewById(R.id.enterPinDigitContent);
        confirmPinDigitContent = hasViews.internalFindViewById(R.id.confirmPinDigitContent);
        passwordContent = hasViews.internalFindViewById(R.id.passwordContent);
        viewSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(R.id.viewSwitcher));
        keyboard = ((IlcatAppKeyboard) hasViews.internalFindViewById(R.id.keyboard));
        backButton = hasViews.internalFindViewById(R.id.backButton);
        enterPinEntry = ((LinearLayout) hasViews.internalFindViewById(R.id.enterPinEntry));
        confirmPinEntry = ((LinearLayout) hasViews.internalFindViewById(R.id.confirmPinEntry));
        init();
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The parent sets the content first so the views exist before listeners look them up.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        // Re-reads extras when a new intent replaces the current one; keys absent from the new
        // intent leave the previous values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    private void injectExtras_() {
        // A null bundle leaves all four fields unchanged, and each key is checked on its own, so a
        // missing key keeps the field's current value rather than resetting it.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = extras_.getString(APP_KEY_EXTRA);
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
            if (extras_.containsKey(REGISTRATION_CODE_EXTRA)) {
                registrationCode = extras_.getString(REGISTRATION_CODE_EXTRA);
            }
            if (extras_.containsKey(ONLINE_EXTRA)) {
                online = extras_.getBoolean(ONLINE_EXTRA);
            }
        }
    }

    /**
     * Entry point for launching the screen, e.g.
     * intent(ctx).appKey("k").online(true).startForResult(5) puts both extras and starts with
     * request code 5.
     */
    public static PinappEnrollActivity_.IntentBuilder_ intent(Context context) {
        return new PinappEnrollActivity_.IntentBuilder_(context);
    }

    public static PinappEnrollActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PinappEnrollActivity_.IntentBuilder_(fragment);
    }

    public static PinappEnrollActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PinappEnrollActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder {

        /**
         * Only the constructor used sets one of these two; both stay null when built from a
         * Context.
         */
        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, PinappEnrollActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PinappEnrollActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PinappEnrollActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context, so the result goes back to whoever built the intent; the support fragment
            // path does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        activity.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the request code is
                        // dropped and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PinappEnrollActivity_.IntentBuilder_ appKey(String appKey) {
            // Each setter stores its value under the key that injectExtras_ reads and returns this
            // builder, so calls can be chained.
            return ((PinappEnrollActivity_.IntentBuilder_) super.extra(APP_KEY_EXTRA, appKey));
        }

        public PinappEnrollActivity_.IntentBuilder_ userId(String userId) {
            return ((PinappEnrollActivity_.IntentBuilder_) super.extra(USER_ID_EXTRA, userId));
        }

        public PinappEnrollActivity_.IntentBuilder_ online(boolean online) {
            return ((PinappEnrollActivity_.IntentBuilder_) super.extra(ONLINE_EXTRA, online));
        }

        public PinappEnrollActivity_.IntentBuilder_ registrationCode(String registrationCode) {
            return ((PinappEnrollActivity_.IntentBuilder_) super.extra(REGISTRATION_CODE_EXTRA, registrationCode));
        }

    }

}
