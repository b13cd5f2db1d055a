/*
 * Wires up the PIN change screen and hands control to the parent class. onCreate loads resources,
 * services and intent extras into inherited fields before the parent's onCreate runs, and then
 * sets the layout. Setting the layout makes setContentView fire onViewChanged, which looks up the
 * views, attaches the clear button's click handler and calls init. View-facing callbacks are
 * overridden so that the parent's versions are routed through UiThreadExecutor. A nested builder
 * puts the app key, id and online flag into an intent and starts the screen from a context, a
 * platform fragment or a support fragment.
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

public final class PinappChangePinActivity_ extends PinappChangePinActivity implements HasViews, OnViewChangedListener {
    /**
     * Keys for the intent extras. readIntentExtras and the builder use literal strings with the
     * same values, so changing only a constant here does not change the keys that are actually
     * read or written.
     */
    public static final String APP_KEY_EXTRA = "APP_KEY";
    public static final String ILCAT_ID_EXTRA = "ILCAT_ID";
    public static final String ONLINE_EXTRA = "ONLINE";
    /**
     * Collects the listeners registered while it is the current notifier; its notifyViewChanged
     * call is what runs onViewChanged once a layout is set.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    /**
     * Backs putBean and getBean, keyed by class; putting a second bean under the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans = new HashMap();

    public PinappChangePinActivity_() {
    }

    public static PinappChangePinActivity_.IntentBuilder_ intent(Context context) {
        return new PinappChangePinActivity_.IntentBuilder_(context);
    }

    public static PinappChangePinActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PinappChangePinActivity_.IntentBuilder_(fragment);
    }

    public static PinappChangePinActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PinappChangePinActivity_.IntentBuilder_(supportFragment);
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes injectionHelper the current notifier and returns the one it
        // replaces, so the registration just below lands on this activity's own helper; the old
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousEnhancedInstance = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        Resources resources = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The black list, pin length and attempts limit come from resources, so they are loaded
        // here before the parent sets up its state.
        this.pinBlackList = resources.getStringArray(R.array.ilcat_pin_black_list);
        this.shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        this.pinLength = resources.getInteger(R.integer.ilcat_pin_length);
        this.attemptsPin = resources.getInteger(R.integer.ilcat_pin_attempts);
        this.changePinService = ChangePinService_.getInstance_(this, null);
        this.keyManager = KeyManager_.getInstance_(this);
        // Reads getIntent() at this point, so the parent's onCreate already sees appKey, ilcatId
        // and online.
        this.readIntentExtras();
        // Injected fields and intent extras are all set before super.onCreate runs, so the
        // parent's onCreate can already read them; the previous notifier is put back only after it
        // returns.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousEnhancedInstance);
        // The view fields stay unset until this call reaches notifyViewChanged, so view lookups
        // and init happen only after the parent's onCreate has finished.
        this.setContentView(R.layout.activity_ilcat_pinapp_change_pin);
    }

    /**
     * Each setContentView overload lets the parent install the layout first and then notifies, so
     * any of them reruns all view lookups and init against the new content.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectionHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    public void onSuccess(GenericResponse genericResponse) {
        // Callbacks may come from a background thread; each override hands the parent method to
        // UiThreadExecutor so the work that touches views is run through it rather than on the
        // calling thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                // The class-qualified super is needed inside the anonymous Runnable: calling
                // onSuccess without it would reach this override again and queue another task
                // instead of running the parent's logic.
                PinappChangePinActivity_.super.onSuccess(genericResponse);
            }
        }, 0L);
    }

    public void onSuccessOffline(String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.onSuccessOffline(message);
            }
        }, 0L);
    }

    public void reset() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.reset();
            }
        }, 0L);
    }

    public void errorFeedback() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.errorFeedback();
            }
        }, 0L);
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them; the same pattern holds
     * for each override below.
     */
    public void hideErrorLabel(final int id) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.hideErrorLabel(id);
            }
        }, 0L);
    }

    public void sendErrorCallback(final String error, final int attempts) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.sendErrorCallback(error, attempts);
            }
        }, 0L);
    }

    public void sendErrorCallbackOffline(final String error, final int attempts) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.sendErrorCallbackOffline(error, attempts);
            }
        }, 0L);
    }

    public void showErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.showErrorMessage(message);
            }
        }, 0L);
    }

    public void showErrorLabel(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.showErrorLabel(error);
            }
        }, 0L);
    }

    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.showMessage(message);
            }
        }, 0L);
    }

    public void finalizeWithError(final String error, final int errorCode) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.finalizeWithError(error, errorCode);
            }
        }, 0L);
    }

    public void showWorking(final boolean flag) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.showWorking(flag);
            }
        }, 0L);
    }

    public void unlockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.unlockKeyboard();
            }
        }, 0L);
    }

    public void lockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.lockKeyboard();
            }
        }, 0L);
    }

    /**
     * The pinLength parameter shadows the field of the same name, so the caller's argument, not
     * the resource value loaded in onCreate, is passed on.
     */
    public void paintPin(final int pinLength, final int pinDigitSize, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PinappChangePinActivity_.super.paintPin(pinLength, pinDigitSize, position);
            }
        }, 0L);
    }

    /**
     * Each extra is copied only when its key is present, and nothing is copied when the intent has
     * no extras bundle. For example, an intent carrying only ONLINE=true sets online and leaves
     * appKey and ilcatId at their current values.
     */
    private void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("APP_KEY")) {
                this.appKey = extras_.getString("APP_KEY");
            }

            if (extras_.containsKey("ILCAT_ID")) {
                this.ilcatId = extras_.getString("ILCAT_ID");
            }

            if (extras_.containsKey("ONLINE")) {
                this.online = extras_.getBoolean("ONLINE");
            }
        }

    }

    /**
     * Runs once per layout change. A lookup gives null when the id is missing from the current
     * layout, and a cast fails if the view there has a different type.
     */
    public void onViewChanged(HasViews hasViews) {
        this.progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        this.oldTabView = hasViews.internalFindViewById(R.id.oldTabView);
        this.newTabView = hasViews.internalFindViewById(R.id.newTabView);
        this.repeatTabView = hasViews.internalFindViewById(R.id.repeatTabView);
        this.infoPinLevel = (TextView) hasViews.internalFindViewById(R.id.infoPinLevel);
        this.newPinDeleteImg = (ImageView) hasViews.internalFindViewById(R.id.newPinDeleteImg);
        this.oldPinDeleteImg = (ImageView) hasViews.internalFindViewById(R.id.oldPinDeleteImg);
        this.infoPinError = (TextView) hasViews.internalFindViewById(R.id.infoPinError);
        this.passwordContent = hasViews.internalFindViewById(R.id.passwordContent);
        this.oldPinDigitContent = hasViews.internalFindViewById(R.id.oldPinDigitContent);
        this.newPinDigitContent = hasViews.internalFindViewById(R.id.newPinDigitContent);
        this.confirmNewPinDigitContent = hasViews.internalFindViewById(R.id.confirmNewPinDigitContent);
        this.oldPin = (LinearLayout) hasViews.internalFindViewById(R.id.oldPin);
        this.newPin = (LinearLayout) hasViews.internalFindViewById(R.id.newPin);
        this.confirmNewPin = (LinearLayout) hasViews.internalFindViewById(R.id.confirmNewPin);
        this.oldPinEntry = (LinearLayout) hasViews.internalFindViewById(R.id.oldPinEntry);
        this.newPinEntry = (LinearLayout) hasViews.internalFindViewById(R.id.newPinEntry);
        this.confirmNewPinEntry = (LinearLayout) hasViews.internalFindViewById(R.id.confirmNewPinEntry);
        this.keyboard = (IlcatAppKeyboard) hasViews.internalFindViewById(R.id.keyboard);
        this.backButton = hasViews.internalFindViewById(R.id.backButton);
        // The clear button is not kept in a field; only its click handler is set, and only when
        // the layout contains it.
        View view = hasViews.internalFindViewById(R.id.clearButton);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PinappChangePinActivity_.this.clearButton();
                }
            });
        }

        // init is called last so that it sees every view field already assigned.
        this.init();
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        this.beans.put(beanClass, bean);
    }

    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked; a class that was never put returns null.
        return (T) this.beans.get(beanClass);
    }

    /**
     * Backs the HasViews lookup used in onViewChanged; the result type is inferred from the
     * caller's target.
     */
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Reading the extras again makes the fields follow the new intent, but keys missing from it
     * leave the earlier values in place.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    /**
     * Builds the launch intent for this screen. Which of context, fragment or supportFragment is
     * set decides how startForResult launches it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PinappChangePinActivity_.class);
        }

        /**
         * The builder's context is taken from the fragment's activity, while the fragment itself
         * is kept so that the result goes back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PinappChangePinActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PinappChangePinActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Each setter returns the same builder, so calls chain, for example
         * intent(ctx).appKey(k).ilcatId(id).online(true).startForResult(7).
         */
        public PinappChangePinActivity_.IntentBuilder_ appKey(String appKey) {
            return (PinappChangePinActivity_.IntentBuilder_)super.extra("APP_KEY", appKey);
        }

        public PinappChangePinActivity_.IntentBuilder_ ilcatId(String ilcatId) {
            return (PinappChangePinActivity_.IntentBuilder_)super.extra("ILCAT_ID", ilcatId);
        }

        public PinappChangePinActivity_.IntentBuilder_ online(boolean online) {
            return (PinappChangePinActivity_.IntentBuilder_)super.extra("ONLINE", online);
        }

        /**
         * Launchers are checked in a fixed order: support fragment, then platform fragment, then
         * context. A context that is not an Activity uses startActivity, so the request code is
         * dropped and no result comes back. The support fragment call also leaves out lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment!= null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (!(this.context instanceof Activity)) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
            }

            // The returned starter wraps the builder's context.
            return new PostActivityStarter(this.context);
        }
    }
}
