/*
 * Home screen activity that wires the app's modules to a HomeDelegate. onCreate builds the
 * delegate first, initializes the preference, startup, login and MFA modules, and routes by login
 * state to MFA or onboarding. It then calls setComponent, which registers the push receiver, binds
 * the action bar, starts service configuration and Firebase token retrieval, and runs the version
 * gate. The HomeCallback actions do one of two things. Some run behind
 * IxdebexUtils.checkRefreshToken with a callback object. Others add a fragment to the delegate's
 * viewHolder. Back presses map the current fragment to a previous screen, and the last-used
 * timestamp is saved on both stop and destroy.
 */
package cl.com.ixdebex.ticketjunaeb.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BalanceMenuCallback;
import app.home.callbacks.ChangePassCallback;
import app.home.callbacks.ChangePinAuthCallback;
import app.home.callbacks.DialogClickListener;
import app.home.callbacks.LoginRetryCallback;
import app.home.callbacks.MyDataAuthCallback;
import app.home.callbacks.PendingFragmentCallback;

import cl.com.ixdebex.ticketjunaeb.delegates.AuthCallbackHandler;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeActionBarListener;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.com.ixdebex.ticketjunaeb.delegates.LogOutDismissListener;
import cl.com.ixdebex.ticketjunaeb.delegates.SessionRefreshCallback;
import cl.com.ixdebex.ticketjunaeb.fragments.CardListFragment;
import cl.com.ixdebex.ticketjunaeb.fragments.ChangePassFragment;
import cl.com.ixdebex.ticketjunaeb.fragments.MenuFragment;
import cl.com.ixdebex.ticketjunaeb.fragments.PCCAddAmountFragment;
import cl.com.ixdebex.ticketjunaeb.fragments.PayCodeFragment;
import cl.com.ixdebex.ticketjunaeb.fragments.PersonalizedBalanceFragment;
import cl.com.ixdebex.ticketjunaeb.widgets.IxdebexActionBar;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.beneficiarios.common.fragments.IxdebexWebViewFragment;
import cl.calbemex.beneficiarios.common.fragments.HomeWebViewFragment;
import cl.calbemex.beneficiarios.common.fragments.PCCScannerFragment;
import cl.calbemex.beneficiarios.common.fragments.PCCSelectCommerceFragment;
import cl.calbemex.beneficiarios.common.fragments.PCCVoucherFragment;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.utils.RemoteConfig;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.login.LoginModule;
import cl.calbemex.beneficiarios.mfa.module.MFAuthModule;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;

import com.google.firebase.messaging.FirebaseMessaging;

import listeners.RefreshListener;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import receiver.CallbackReceiver;

import startup.StartupModule;

public class HomeActivity extends AppCompatActivity implements HomeCallback {
    public static final String TAG = "HomeActivity";
    /**
     * Assigned in setComponent. Until onCreate reaches that call it is null, so
     * toggleIxdebexActionBar and getIxdebexActionBar need onCreate to have run.
     */
    public IxdebexActionBar ixdebexActionBar;
    /**
     * Created at the start of onCreate. setComponent, the perform methods and the lifecycle
     * callbacks all read it, so it must exist before any of them run.
     */
    public HomeDelegate delegate;
    /**
     * Registered in setComponent and unregistered in onDestroy. The two calls must stay paired.
     */
    private CallbackReceiver showPushReceiver;

    /**
     * Closes the dialog it receives. Its signature matches DialogInterface.OnClickListener, so it
     * can serve as a button handler.
     */
    public static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissWarnVersion(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reads this.delegate, so it must run after the delegate is created in onCreate.
     */
    private void setComponent() {
        showPushReceiver = new CallbackReceiver(this, 1);
        AndroidUtils.registerReceiver(this, showPushReceiver, "receiverFilterShowPush");

        this.ixdebexActionBar = (IxdebexActionBar) findViewById(ViewIds.home_ixdebexActionBar);
        this.ixdebexActionBar.setOnIxdebexActionBarListener(new HomeActionBarListener(this));
        HomeDelegate homeDelegate = this.delegate;
        LogUtils.d("u", "Se inicia llamadas a servicios y chequeos iniciales");
        // The services module is initialized with its configuration before performConfigV2 below
        // runs on the same instance.
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig("2.11.10"));
        LogUtils.d("u", "Se inicia la obtencion del token firebase");
        // The token is handed to the delegate's listener once Firebase has it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new RefreshListener(homeDelegate, 0));
        ModuleIxdebexServices.getInstance().performConfigV2(new AuthCallbackHandler(homeDelegate, 1));
        LogUtils.d("u", "Current Version [2011010]");
        LogUtils.d("u", "Minimal Version [" + RemoteConfig.getInstance().getMinimalVersion() + "]");
        LogUtils.d("u", "Warning Version [" + RemoteConfig.getInstance().getWarningVersion() + "]");
        // The current build number is hard-coded and compared as a double with the remote limits.
        // For example, minimal 2012000 gives 2011010 < 2012000, so the blocking dialog shows. With
        // minimal 2000000 and warning 2011011 only the warning shows, and with both at or below
        // 2011010 neither shows.
        double currentVersion = 2011010;
        double minimalVersion = RemoteConfig.getInstance().getMinimalVersion();
        HomeActivity homeActivity = homeDelegate.activity;
        // Checked first. Because of the else-if, a build below the minimum never also gets the
        // warning dialog.
        if (currentVersion < minimalVersion) {
            homeActivity.showMinVersionDialog();
        } else if (currentVersion < RemoteConfig.getInstance().getWarningVersion()) {
            homeActivity.showWarnVersionDialog();
        }
    }

    public final void showAlert(String title, String message) {
        // Any exception while building or showing the dialog is only logged, so callers never see
        // a failure.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message).setTitle(title).setPositiveButton("OK", new DialogClickListener(1));
            builder.create().show();
        } catch (Exception e) {
            LogUtils.d(TAG, "Error al mostrar Dialog");
        }
    }

    /**
     * Actions that need a live session go through checkRefreshToken. The callback object does the
     * real work once the token check completes.
     */
    @Override
    public void performChangeMobilePaymentPassword() {
        IxdebexUtils.checkRefreshToken(this, new ChangePassCallback(this));
    }

    @Override
    public void performChangePINPass() {
        IxdebexUtils.checkRefreshToken(this, new ChangePinAuthCallback(this));
    }


    @Override
    public void performWebView(String url, String title, String token) {
        IxdebexUtils.checkRefreshToken(this, new LoginRetryCallback(this, url, title, token));
    }

    /**
     * The PCC screens share this pattern: prepare the action bar, then add the fragment into the
     * delegate's viewHolder. Only the fragment type differs.
     */
    @Override
    public void performPCCQRScan() {
        HomeDelegate homeDelegate = this.delegate;
        HomeActivity homeActivity = homeDelegate.activity;
        homeDelegate.setupActionBar(homeActivity);
        PCCScannerFragment fragment = new PCCScannerFragment();
        IxdebexUtils.addFragment(homeActivity, homeDelegate.viewHolder, fragment);
    }

    @Override
    public void performPCCSelectCommerce() {
        HomeDelegate homeDelegate = this.delegate;
        HomeActivity homeActivity = homeDelegate.activity;
        homeDelegate.setupActionBar(homeActivity);
        PCCSelectCommerceFragment fragment = new PCCSelectCommerceFragment();
        IxdebexUtils.addFragment(homeActivity, homeDelegate.viewHolder, fragment);
    }

    @Override
    public void performPCCAddAmount() {
        HomeDelegate homeDelegate = this.delegate;
        HomeActivity homeActivity = homeDelegate.activity;
        homeDelegate.setupActionBar(homeActivity);
        PCCAddAmountFragment fragment = new PCCAddAmountFragment();
        IxdebexUtils.addFragment(homeActivity, homeDelegate.viewHolder, fragment);
    }

    @Override
    public void performPCCShowVoucher() {
        HomeDelegate homeDelegate = this.delegate;
        HomeActivity homeActivity = homeDelegate.activity;
        homeDelegate.setupActionBar(homeActivity);
        PCCVoucherFragment fragment = new PCCVoucherFragment();
        IxdebexUtils.addFragment(homeActivity, homeDelegate.viewHolder, fragment);
    }

    @Override
    public void performLogOut() {
        this.delegate.logoutPinApp();
    }

    @Override
    public void performGetPaymentMethods() {
        // Unlike the PCC screens, this adds its fragment without a token check and without setting
        // up the action bar.
        HomeDelegate homeDelegate = this.delegate;
        CardListFragment cardListFragment = new CardListFragment();
        IxdebexUtils.addFragment(homeDelegate.activity, homeDelegate.viewHolder, cardListFragment);
    }

    @Override
    public void performMyData() {
        IxdebexUtils.checkRefreshToken(this, new MyDataAuthCallback(this));
    }

    @Override
    public void showBalance() {
        // Balance uses the separate checkRefreshTokenBalance variant rather than
        // checkRefreshToken.
        IxdebexUtils.checkRefreshTokenBalance(this, new BalanceMenuCallback(this));
    }

    @Override
    public void performRemoveChangePassFragment(Fragment fragment) {
        IxdebexUtils.checkRefreshToken(this, new PendingFragmentCallback(this, fragment));
    }

    @Override
    public void redirectToMenu() {
        this.delegate.showMenu();
    }

    public void toggleIxdebexActionBar(boolean visible) {
        if (visible) {
            this.ixdebexActionBar.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the bar from layout as well as hiding it, so the content below moves
            // up.
            this.ixdebexActionBar.setVisibility(View.GONE);
        }
    }

    public IxdebexActionBar getIxdebexActionBar() {
        return this.ixdebexActionBar;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder);
        // finish() does not return from this method, so the fragment dispatch below still runs
        // after it.
        if (this.delegate.viewHolder.findViewById(ViewIds.btnQRCode) != null) {
            finish();
        }
        // Home-level screens return to the pay tab, and menu sub-screens return to the menu. PCC
        // amount and scanner go back to commerce selection. Anything else, including a null
        // fragment when the container is empty (null fails every instanceof), closes the activity.
        if ((fragment instanceof MenuFragment) || (fragment instanceof HomeWebViewFragment) || (fragment instanceof PayCodeFragment) || (fragment instanceof PersonalizedBalanceFragment) || (fragment instanceof PCCSelectCommerceFragment) || (fragment instanceof PCCVoucherFragment)) {
            this.ixdebexActionBar.selectPayTab();
            this.delegate.setupHomePayView();
        } else if ((fragment instanceof CardListFragment) || (fragment instanceof ChangePassFragment) || (fragment instanceof IxdebexWebViewFragment)) {
            this.delegate.showMenu();
        } else if ((fragment instanceof PCCAddAmountFragment) || (fragment instanceof PCCScannerFragment)) {
            performPCCSelectCommerce();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        supportRequestWindowFeature(1);
        setContentView(LayoutIds.activity_home);
        // Must come before the preference reads and setComponent, which go through the delegate.
        this.delegate = new HomeDelegate(this);
        // Initializes the named preferences store before getPreferenceBoolean reads from it below.
        Preferences.getInstance("ixdebexPreferences");
        // Lazily creates the shared static instance once. Later recreations of this activity reuse
        // it.
        if (StartupModule.instance == null) {
            StartupModule.instance = new StartupModule();
        }
        LoginModule.getInstance();
        MFAuthModule.getInstance();
        boolean isShowOnboarding = Preferences.getPreferenceBoolean(this.delegate.activity, "isShowOnboarding");
        boolean isLoggedIn = Preferences.getPreferenceBoolean(this.delegate.activity, "isLoggedIn");
        boolean isAuthenticated = IxdebexUtils.isAuthenticated(this.delegate.activity);
        // Logged in but not authenticated starts MFA, with the delegate callback in mode 4. Logged
        // in, authenticated and onboarding not yet shown starts onboarding. Not logged in does
        // neither.
        if (isLoggedIn) {
            if (!isAuthenticated) {
                HomeDelegate homeDelegate = this.delegate;
                MFAuthModule.performMFAuth(homeDelegate.activity.getApplicationContext(), new AuthCallbackHandler(homeDelegate, 4));
            } else if (!isShowOnboarding) {
                this.delegate.startOnBoarding();
            }
        }
        setComponent();
        // Runs the permission handling as if the storage request (124) had returned.
        this.delegate.onPermissionsResult(IxdebexConstants.IXDEBEX_STORAGE_REQUEST_CODE);
        // On a device without a secure lock the app logs an analytics event and shows a dialog.
        // Its dismiss listener, bound to the delegate, takes over when it closes.
        if (!AndroidUtils.isDeviceSecured(this)) {
            HomeDelegate homeDelegate = this.delegate;
            ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_TNP_EJECT);
            IxdebexDialog ixdebexDialog = new IxdebexDialog(homeDelegate.activity, homeDelegate.activity.getString(R.string.dialog_tnp_eject_user_title), homeDelegate.activity.getString(R.string.no_security_system_detected), null, null, null, ContextCompat.getDrawable(homeDelegate.activity, R.drawable.clave), false);
            ixdebexDialog.setOnDismissListener(new LogOutDismissListener(homeDelegate, 0));
            ixdebexDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Pairs with the registration in setComponent.
        AndroidUtils.unregisterReceiver(this, showPushReceiver);
        // Saved on both stop and destroy, so the stored value reflects whichever happened last.
        IxdebexUtils.saveLastUsedTimestamp(this, System.currentTimeMillis());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the request code to the delegate, which onCreate also calls directly.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.delegate.onPermissionsResult(requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return to the foreground the action bar selection is refreshed and the session
        // token is rechecked.
        HomeDelegate homeDelegate = this.delegate;
        HomeActivity homeActivity = homeDelegate.activity;
        homeActivity.getIxdebexActionBar().updateSelection();
        IxdebexUtils.checkRefreshToken(homeActivity, new SessionRefreshCallback(homeDelegate));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        IxdebexUtils.saveLastUsedTimestamp(this, System.currentTimeMillis());
    }

    public void showMinVersionDialog() {
        // Not cancelable, and its only button opens the store listing through an ACTION_VIEW
        // intent and then finishes. The user cannot stay on a build below the minimum.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_min_version_message).setTitle(R.string.dialog_title_attention).setNegativeButton(R.string.btn_accept, (dialog, which) -> {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=cl.com.ixdebex.ticketjunaeb")));
            dialog.dismiss();
            finish();
        }).create().show();
    }

    public void showWarnVersionDialog() {
        // Also not cancelable, but the continue button lets the user stay in the app.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_warn_version_message).setTitle(R.string.dialog_title_attention).setNegativeButton(R.string.btn_continue, new DialogClickListener(0)).create().show();
    }
}
