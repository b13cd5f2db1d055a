/*
 * Extends UnenrollOtherDeviceNewActivity to supply what it expects. onCreate loads the shake
 * animation, the PIN length, the unenroll service and the launch extras before the parent's
 * onCreate, then inflates the layout. Inflation notifies activityScope_, whose listener is this
 * activity, so onViewChanged binds the seven views, attaches the two click handlers and calls
 * init. Seven methods that touch views are overridden to hand their parent body to the main-thread
 * executor, so the service callbacks may reach them from any thread. IntentBuilder_ writes the
 * extras under the keys that loadExtras reads.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;


import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class UnenrollOtherDeviceNewActivity_
    extends UnenrollOtherDeviceNewActivity
    implements HasViews, OnViewChangedListener
  {
    public final static String APP_KEY_EXTRA = "APP_KEY";
    public final static String ILCAT_ID_EXTRA = "ILCAT_ID";
    /**
     * The key string differs from the constant's name, so callers must use this constant or the
     * ilcatIdToDelete builder method; a key spelled after the field name would leave
     * ilcatIdToDelete unset.
     */
    public final static String ILCAT_ID_TO_DELETE_EXTRA = "ILCAT_ID_UNENROLL";
    public final static String USER_ID_EXTRA = "USER_ID";

    /**
     * Notifier owned by this activity; it is the scope during super.onCreate and is fired by every
     * setContentView variant below.
     */
    private final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();
    /**
     * Per-activity store keyed by class; a lookup for a class never put returns null, and a
     * repeated put replaces the earlier value.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public final void errorFeedback() {
        // The parent's showErrorMessage calls this along with showWorking, reset and showMessage,
        // all dispatched to the main thread here, so showErrorMessage itself may be called off the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.errorFeedback();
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
    public final void lockActionButtons(final boolean b) {
        // Button enable-state and colour changes run on the main thread whichever thread calls
        // this.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.lockActionButtons(b);
            }

        }, 0L);
    }

    @Override
    public final void lockKeyboard() {
        // continueButton calls this right before starting the service request; the keyboard is
        // disabled on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.lockKeyboard();
            }

        }, 0L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installing activityScope_ first makes the listener registration attach to this activity;
        // the previous scope is restored once super.onCreate returns.
        OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(activityScope_);
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // shake is used later by errorFeedback to animate passwordContent.
        shake = AnimationUtils.loadAnimation(this, cl.calbemex.ilcat.android.R.anim.shake);
        pinLength = resources_.getInteger(cl.calbemex.ilcat.android.R.integer.ilcat_pin_length);
        unenrollOtherDeviceService = UnenrollOtherDeviceService_.getInstance_(this, null);
        // Extras are loaded before the parent's onCreate, so appKey, ilcatId, userId and
        // ilcatIdToDelete are set before continueButton can pass them to the service.
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope_);
        // Inflating the layout triggers onViewChanged through the setContentView override below.
        setContentView(cl.calbemex.ilcat.android.R.layout.activity_ilcat_new_unenroll_other_device);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the inflated layout; an id missing from the layout leaves its
        // field null.
        progressBar = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.progressBar);
        pinTitle = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.pinTitle);
        passwordContent = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.passwordContent);
        confirmPin = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.confirmPin);
        cancelButton = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.cancelButton);
        continueButton = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.continueButton);
        keyboard = hasViews.internalFindViewById(cl.calbemex.ilcat.android.R.id.keyboard);
        {
            // Click handlers are attached only to buttons that were found; a null button gets no
            // handler.
            View view = cancelButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UnenrollOtherDeviceNewActivity_.this.cancelButton();
                    }

                });
            }
            View view1 = continueButton;
            if (view1 != null) {
                view1.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UnenrollOtherDeviceNewActivity_.this.continueButton();
                    }

                });
            }
        }
        // init runs last, after every view is bound, because it sets fonts on pinTitle and both
        // buttons and hands confirmPin to the keyboard.
        init();
    }

    public final <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public final void reset() {
        // Keyboard clearing and re-enabling run on the main thread; both onResume and
        // showErrorMessage call this.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.reset();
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
        // Re-reads the extras so a replacement intent updates the fields; keys absent from it keep
        // their earlier values.
        loadExtras();
    }

    @Override
    public final void showMessage(final String message) {
        // The toast, and the parent's isVisible check in front of it, run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.showMessage(message);
            }

        }, 0L);
    }

    @Override
    public final void showWorking(final boolean working) {
        // The whole parent body runs on the main thread, including its call to lockActionButtons,
        // which is itself handed to the executor once more.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.showWorking(working);
            }

        }, 0L);
    }

    @Override
    public final void unlockKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public final void run() {
                UnenrollOtherDeviceNewActivity_.super.unlockKeyboard();
            }

        }, 0L);
    }

    private void loadExtras() {
        // A null bundle leaves every field untouched; each present key overwrites its field, so an
        // intent carrying only USER_ID changes userId alone.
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
            if (extras_.containsKey(ILCAT_ID_TO_DELETE_EXTRA)) {
                ilcatIdToDelete = ((String) extras_.getString(ILCAT_ID_TO_DELETE_EXTRA));
            }
        }
    }

    public static  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ intent(Context context) {
        return new UnenrollOtherDeviceNewActivity_ .IntentBuilder_(context);
    }

    public static  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UnenrollOtherDeviceNewActivity_ .IntentBuilder_(fragment);
    }

    public static  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UnenrollOtherDeviceNewActivity_ .IntentBuilder_(supportFragment);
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
     * Builds the launch intent for this activity; the fragment constructors use the host activity
     * as context and remember the fragment so the result goes back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, UnenrollOtherDeviceNewActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), UnenrollOtherDeviceNewActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UnenrollOtherDeviceNewActivity_ .class);
            supportFragment_ = fragment;
        }

        public  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ appKey(String appKey) {
            return ((UnenrollOtherDeviceNewActivity_ .IntentBuilder_) super.extra(APP_KEY_EXTRA, appKey));
        }

        public  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ ilcatId(String ilcatId) {
            return ((UnenrollOtherDeviceNewActivity_ .IntentBuilder_) super.extra(ILCAT_ID_EXTRA, ilcatId));
        }

        public  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ ilcatIdToDelete(String ilcatIdToDelete) {
            return ((UnenrollOtherDeviceNewActivity_ .IntentBuilder_) super.extra(ILCAT_ID_TO_DELETE_EXTRA, ilcatIdToDelete));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in order: support fragment (without stored options), platform
            // fragment, then an Activity context; any other Context cannot receive a result, so
            // startActivity is used and requestCode is ignored.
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

        public  UnenrollOtherDeviceNewActivity_ .IntentBuilder_ userId(String userId) {
            return ((UnenrollOtherDeviceNewActivity_ .IntentBuilder_) super.extra(USER_ID_EXTRA, userId));
        }

    }

}
