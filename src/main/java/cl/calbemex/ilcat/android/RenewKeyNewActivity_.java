/*
 * Wraps RenewKeyNewActivity so its resources, service, intent extras and views are injected before
 * the parent code uses them, and so its UI-updating calls can be made from any thread. onCreate
 * makes activityScope the current notifier, fills the animation, PIN length, service and extras,
 * runs the parent onCreate, then restores the previous notifier. The later setContentView notifies
 * activityScope, which calls onViewChanged to bind the views, attach the two click handlers and
 * run init(). The nested IntentBuilder_ builds the launching intent with the two string extras
 * that loadIntentExtras reads back.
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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.UiThreadExecutor;

public final class RenewKeyNewActivity_ extends RenewKeyNewActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and loadIntentExtras, which reads
     * them; renaming one side alone would leave appKey or ilcatId unset without any error.
     */
    public static final String APP_KEY_EXTRA = "APP_KEY";
    public static final String ILCAT_ID_EXTRA = "ILCAT_ID";
    /**
     * Made current only during onCreate so this activity registers on it; every setContentView
     * overload then notifies it, which is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier activityScope = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry; getBean returns null for a class never put, and putting the same
     * class again replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException only
        // where the caller assigns the result, and an id not in the layout yields null.
        return ((T) findViewById(id));
    }

    @Override
    public final void errorFeedback() {
        // Each of these overrides re-posts the parent's call through UiThreadExecutor, so callers on
        // background threads can use them; the call runs later, not inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.errorFeedback();
            }

        }
        , 0L);
    }

    @Override
    public final void finalizeRenewKeyError(final String msg, final int Ex) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.finalizeRenewKeyError(msg, Ex);
            }

        }
        , 0L);
    }

    public static RenewKeyNewActivity_.IntentBuilder_ intent(Context context) {
        return new RenewKeyNewActivity_.IntentBuilder_(context);
    }

    public static RenewKeyNewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RenewKeyNewActivity_.IntentBuilder_(fragment);
    }

    public static RenewKeyNewActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RenewKeyNewActivity_.IntentBuilder_(supportFragment);
    }

    public final <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    public final <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public final void lockActionButtons(final boolean locked) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.lockActionButtons(locked);
            }

        }
        , 0L);
    }

    @Override
    public final void lockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.lockKeyboard();
            }

        }
        , 0L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in activityScope makes the registration below attach this activity to it rather
        // than to whatever notifier was current; the previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(activityScope);
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fields are filled before super.onCreate so the parent's onCreate already sees the
        // animation, PIN length, service and extras.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pinLength = resources_.getInteger(R.integer.ilcat_pin_length);
        // Each onCreate builds a new service instance bound to this activity, with no extra
        // object.
        renewKeyService = RenewKeyService_.getInstance_(this, null);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope_);
        // Called after the previous notifier is restored; it still reaches onViewChanged because
        // the override below notifies activityScope directly.
        setContentView(R.layout.activity_ilcat_new_renew_key);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Lookups go through hasViews, so they bind whatever layout was just set; calling
        // setContentView again rebinds all seven fields.
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        pinTitle = hasViews.internalFindViewById(R.id.pinTitle);
        passwordContent = hasViews.internalFindViewById(R.id.passwordContent);
        confirmPin = hasViews.internalFindViewById(R.id.confirmPin);
        cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        continueButton = hasViews.internalFindViewById(R.id.continueButton);
        keyboard = hasViews.internalFindViewById(R.id.keyboard);
        // The null checks leave a button without a handler when the layout lacks that id, instead
        // of failing.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RenewKeyNewActivity_.this.cancelButton();
                }

            }
            );
        }
        if (continueButton != null) {
            continueButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RenewKeyNewActivity_.this.continueButton();
                }

            }
            );
        }
        // Runs only after every view field is looked up, so init can use them; a repeated
        // setContentView runs init again.
        init();
    }

    @Override
    public final void reset() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.reset();
            }

        }
        , 0L);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the views exist when onViewChanged looks
        // them up.
        activityScope.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys absent from it leave the earlier appKey and
        // ilcatId values in place.
        loadIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public final void showMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.showMessage(msg);
            }

        }
        , 0L);
    }

    @Override
    public final void showWorking(final boolean working) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.showWorking(working);
            }

        }
        , 0L);
    }

    @Override
    public final void unlockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RenewKeyNewActivity_.super.unlockKeyboard();
            }

        }
        , 0L);
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or missing key leaves the field at its existing value; a key holding a
        // non-string value gives null.
        if (extras_!= null) {
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = (extras_.getString(APP_KEY_EXTRA));
            }
            if (extras_.containsKey(ILCAT_ID_EXTRA)) {
                ilcatId = (extras_.getString(ILCAT_ID_EXTRA));
            }
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<RenewKeyNewActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RenewKeyNewActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, and the fragment itself is kept so
         * startForResult can start from it and have the result delivered there.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RenewKeyNewActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RenewKeyNewActivity_.class);
            this.supportFragment = supportFragment;
        }

        public RenewKeyNewActivity_.IntentBuilder_ appKey(String appKey) {
            // Both setters delegate to the base extra() and cast back to this builder type so
            // calls can be chained.
            return ((RenewKeyNewActivity_.IntentBuilder_) super.extra(APP_KEY_EXTRA, appKey));
        }

        public RenewKeyNewActivity_.IntentBuilder_ ilcatId(String ilcatId) {
            return ((RenewKeyNewActivity_.IntentBuilder_) super.extra(ILCAT_ID_EXTRA, ilcatId));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in order: support fragment, platform fragment, Activity
            // context, then a plain startActivity. Only that last path has no request code, so no
            // result comes back; the support fragment path does not pass lastOptions.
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
            // Lets the caller chain steps after the launch, bound to the same context.
            return new PostActivityStarter(context);
        }

    }

}
