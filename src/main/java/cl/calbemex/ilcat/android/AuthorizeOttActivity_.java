/*
 * Activity that authorizes a one-time token (OTT). Before the base onCreate runs, it builds its
 * collaborators and reads its launch parameters from intent extras. It then sets its layout, which
 * binds the view switcher and PIN fragment through onViewChanged. Its overridden steps are
 * rerouted by thread: authorizeOTT, cancelOttByUser and getPendingOTT run on BackgroundExecutor,
 * and the finalize, collect, show and error-callback steps are posted to the UI thread.
 * IntentBuilder_ offers typed setters for the same extra keys and can start the activity from a
 * support fragment, a framework fragment or a plain context. A class-keyed bean map lets callers
 * store and fetch objects by type.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;
import cl.calbemex.ilcat.android.ilcat_response.AuthorizeOTTResult;
import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;
import cl.calbemex.ilcat.android.widget.PinFragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class AuthorizeOttActivity_
    extends AuthorizeOttActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by initFromIntent; the IntentBuilder_ setters repeat these strings as
     * literals, so a renamed key must be changed in both places.
     */
    public final static String APP_KEY_EXTRA = "APP_KEY";
    public final static String ILCAT_ID_EXTRA = "ILCAT_ID";
    public final static String DEVICE_INFO_EXTRA = "DEVICE_INFO";
    public final static String USER_INFO_EXTRA = "USER_INFO";
    public final static String OTT_EXTRA = "OTT";
    public final static String SHOW_OTT_DATA_EXTRA = "SHOW_OTT_DATA";
    public final static String CANCEL_OTT_USER_EXTRA = "CANCEL_OTT_USER";
    /**
     * Holds this activity's view listeners; each setContentView overload fires it, which calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier activityScope = new OnViewChangedNotifier();
    /**
     * Holds one object per class; putBean replaces any earlier entry for the same class, and
     * getBean returns null when none was stored.
     */
    private final Map<Class<?> , Object> beans = new HashMap<Class<?> , Object> ();

    /**
     * Each intent overload returns a builder whose start context is this context or the given
     * fragment's activity.
     */
    public static AuthorizeOttActivity_.IntentBuilder_ intent(Context context) {
        return new AuthorizeOttActivity_.IntentBuilder_(context);
    }

    public static AuthorizeOttActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AuthorizeOttActivity_.IntentBuilder_(fragment);
    }

    public static AuthorizeOttActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AuthorizeOttActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's scope is current while it is set up; the previous one is restored afterwards.
        // The scope must be current before collaborators are built and the base onCreate runs, so
        // that work is tied to this activity.
        OnViewChangedNotifier previousActivityScope = OnViewChangedNotifier.replaceNotifier(activityScope);
        // Registers with activityScope, because replaceNotifier has just made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The shake animation and collaborators are assigned here so that the base onCreate can
        // already use them.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        keyManager = KeyManager_.getInstance_(this);
        keyDerivation = KeyDerivation_.getInstance_(this, null);
        networkUtil = IlcatNetworkUtil_.getInstance_(this);
        restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(this);
        // Extras are read before super.onCreate, so the base setup sees appKey, ilcatId, ott and
        // the other launch values.
        initFromIntent();
        restClient = new RestClient_(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivityScope);
        // Runs after the base onCreate, so viewSwitcher and pinFragment are only bound from this
        // point on and are still null inside the base onCreate.
        setContentView(R.layout.activity_ilcat_authorize_ott);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; a key absent there leaves the field's earlier value
        // in place.
        initFromIntent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up by id in the layout just set; a layout without this id leaves the field null.
        viewSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(R.id.viewSwitcher));
        int pinFragment = R.id.pinFragment;
        // The PIN widget is a support fragment declared in the layout, so it is found through the
        // support fragment manager rather than as a view.
        this.pinFragment = ((PinFragment) getSupportFragmentManager().findFragmentById(pinFragment));
    }

    /**
     * Overwrites a field only when its key is present, and does nothing when the intent has no
     * extras. For example, an intent carrying only OTT=5 sets ott to 5 and leaves appKey, ilcatId
     * and the rest unchanged. Each value is cast to the expected type, so an extra stored under
     * one of these keys with another type throws ClassCastException here.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(APP_KEY_EXTRA)) {
                appKey = extras_.getString(APP_KEY_EXTRA);
            }
            if (extras_.containsKey(ILCAT_ID_EXTRA)) {
                ilcatId = extras_.getString(ILCAT_ID_EXTRA);
            }
            if (extras_.containsKey(DEVICE_INFO_EXTRA)) {
                // Unchecked cast: the map's entries are not checked against String keys at this
                // point.
                deviceInfo = ((HashMap<String, Object> ) extras_.getSerializable(DEVICE_INFO_EXTRA));
            }
            if (extras_.containsKey(USER_INFO_EXTRA)) {
                userInfo = ((HashMap<String, Object> ) extras_.getSerializable(USER_INFO_EXTRA));
            }
            if (extras_.containsKey(OTT_EXTRA)) {
                ott = ((Integer) extras_.getSerializable(OTT_EXTRA));
            }
            if (extras_.containsKey(SHOW_OTT_DATA_EXTRA)) {
                showOttData = ((Boolean) extras_.getSerializable(SHOW_OTT_DATA_EXTRA));
            }
            if (extras_.containsKey(CANCEL_OTT_USER_EXTRA)) {
                cancelOttUser = ((Boolean) extras_.getSerializable(CANCEL_OTT_USER_EXTRA));
            }
        }
    }

    /**
     * Used by onViewChanged through the HasViews interface to resolve ids against this activity's
     * content.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    public void authorizeOTT(final String ilcatId, final String deviceId) {
        // authorizeOTT returns at once; the base implementation runs on a background thread, so it
        // must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {


            @Override
            public void execute() {
                try {
                    AuthorizeOttActivity_.super.authorizeOTT(ilcatId, deviceId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void cancelOttByUser() {
        // Cancelling by the user also runs in the background, and errors go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {


            @Override
            public void execute() {
                try {
                    AuthorizeOttActivity_.super.cancelOttByUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void finalizeOTTAuthorization(final AuthorizeOTTResult result) {
        // Posted to the main thread with no delay, so the base implementation can update views
        // even when it is called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.finalizeOTTAuthorization(result);
            }

        }, 0L);
    }

    @Override
    public void getPendingOTT(final String challengeEco, final String username, final HashMap<String, Object> biometrics) {
        // getPendingOTT runs in the background; the biometrics map is passed on as given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {


            @Override
            public void execute() {
                try {
                    AuthorizeOttActivity_.super.getPendingOTT(challengeEco, username, biometrics);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void performCollectBiometrics(final PendingOTTResult result, final OnCompletionListener<Stat> listener) {
        // Biometric collection is started on the UI thread, and its result is reported through the
        // listener.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.performCollectBiometrics(result, listener);
            }

        }, 0L);
    }

    @Override
    public void performCollectPIN(final OnCompletionListener<Stat> listener) {
        // PIN collection is likewise posted to the UI thread and reports through the listener.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.performCollectPIN(listener);
            }

        }, 0L);
    }

    @Override
    public void presentOTTForm() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.presentOTTForm();
            }

        }, 0L);
    }

    /**
     * Both error callbacks pass the message and the short OTT value to the base class on the UI
     * thread.
     */
    @Override
    public void sendErrorCallback(final String errorMessage, final int finalShortOtt_) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.sendErrorCallback(errorMessage, finalShortOtt_);
            }

        }, 0L);
    }

    @Override
    public void sendFindErrorCallback(final String errorMessage, final int finalShortOtt_) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.sendFindErrorCallback(errorMessage, finalShortOtt_);
            }

        }, 0L);
    }

    @Override
    public void showErrorInPinBox(final String errorMessage) {
        // Showing an error in the PIN box, like the other show* methods below, is posted to the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.showErrorInPinBox(errorMessage);
            }

        }, 0L);
    }

    @Override
    public void showErrorMessage(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.showErrorMessage(errorMessage);
            }

        }, 0L);
    }

    @Override
    public void showMessage(final String errorMessage) {
        // The parameter is named errorMessage but carries any message shown by the base
        // showMessage.
        UiThreadExecutor.runTask("", (new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.showMessage(errorMessage);
            }

        }), 0L);
    }

    @Override
    public void showWorkingFeedback(final boolean state) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthorizeOttActivity_.super.showWorkingFeedback(state);
            }

        }, 0L);
    }

    /**
     * Builds the launch intent; which caller started it decides which startActivityForResult
     * variant startForResult uses.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AuthorizeOttActivity_.class);
        }

        /**
         * Takes the fragment's activity as context, so the fragment has to be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AuthorizeOttActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AuthorizeOttActivity_.class);
            supportFragment = fragment;
        }

        public AuthorizeOttActivity_.IntentBuilder_ appKey(String appKey) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("APP_KEY", appKey));
        }

        public AuthorizeOttActivity_.IntentBuilder_ ilcatId(String ilcatId) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("ILCAT_ID", ilcatId));
        }

        public AuthorizeOttActivity_.IntentBuilder_ deviceInfo(HashMap<String, Object>  deviceInfo) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("DEVICE_INFO", deviceInfo));
        }

        public AuthorizeOttActivity_.IntentBuilder_ userInfo(HashMap<String, Object>  userInfo) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("USER_INFO", userInfo));
        }

        /**
         * ott, showOttData and cancelOttUser take boxed types; initFromIntent casts them back to
         * Integer and Boolean.
         */
        public AuthorizeOttActivity_.IntentBuilder_ ott(Integer ott) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("OTT", ott));
        }

        public AuthorizeOttActivity_.IntentBuilder_ showOttData(Boolean showOttData) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("SHOW_OTT_DATA", showOttData));
        }

        public AuthorizeOttActivity_.IntentBuilder_ cancelOttUser(Boolean cancelOttUser) {
            return ((AuthorizeOttActivity_.IntentBuilder_) super.extra("CANCEL_OTT_USER", cancelOttUser));
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * A context that is not an Activity falls back to startActivity, where requestCode is
         * dropped and no result comes back. lastOptions is passed on every path except the
         * support-fragment one.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, whichever path was taken.
            return new PostActivityStarter(context);
        }

    }

}
