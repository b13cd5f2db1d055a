/*
 * Drives the home screen of HomeActivity by filling the activity's view holder with the pay view,
 * the menu or web view fragments, and by running the logout chain. The constructor inflates the
 * pay view at once, and its buttons send their clicks back through ActionBarClickListener
 * instances that hold this delegate. Logout starts at the PinApp connector. onLogoutComplete
 * closes the customer API session, and both of its outcomes end in goToLogin, as does any failure
 * to start the PinApp logout. The commerce page needs location permission, so showCommerce and
 * onPermissionsResult work as a request-and-retry pair that shares one request code.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import auth.AuthenticationManager;
import base.BaseDelegate;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;
import onboard.OnBoardingHelper;
import receiver.CallbackReceiver;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import cl.com.ixdebex.ticketjunaeb.fragments.MenuFragment;
import cl.com.ixdebex.ticketjunaeb.onboarding.OnBoardingActivity;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.beneficiarios.common.fragments.IxdebexWebViewFragment;
import cl.calbemex.beneficiarios.common.fragments.HomeWebViewFragment;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.utils.RemoteConfig;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.login.LoginModule;
import cl.calbemex.beneficiarios.login.interfaces.LogoutCallback;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthCallback;
import cl.calbemex.beneficiarios.mfa.module.MFAuthModule;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;

import java.util.List;

public final class HomeDelegate extends BaseDelegate {

    public boolean pendingMyData = false;
    public boolean pendingCardPinChange = false;
    public boolean isWebViewVisible = false;
    public Fragment currentFragment = null;
    public boolean pendingPayCode = false;
    /**
     * All three must be granted before onPermissionsResult opens the commerce page. showCommerce
     * requests the same three.
     */
    public final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    public final HomeActivity activity;
    public final FrameLayout viewHolder;

    public HomeDelegate(HomeActivity activity) {
        this.activity = activity;
        viewHolder = activity.findViewById(ViewIds.home_viewholder);
        // viewHolder must be assigned before this call, because setupHomePayView clears and
        // refills it.
        setupHomePayView();
    }

    /**
     * Every authentication failure is logged with its code. Only code 501 is also logged as
     * blocked and shows a dialog, and dismissing that dialog logs the user out through
     * logoutPinApp. Any other code leaves the screen as it is.
     */
    public static void onAuthenticateFail(final HomeDelegate delegate, AuthenticateResponse response) {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_AUTHENTICATE_FAIL, response.getCode());
        if (response.getCode() == 501) {
            ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_AUTHENTICATE_BLOCKED, response.getCode());
            HomeActivity activity = delegate.activity;
            Dialog dialog = new IxdebexDialog(activity,
                    activity.getString(R.string.dialog_blocked_title),
                    activity.getString(R.string.dialog_blocked_text1),
                    null, null, null,
                    ContextCompat.getDrawable(activity, R.drawable.clave),
                    false);
            // Logout is tied to dismissal rather than to a button, so closing the dialog in any
            // way ends the session.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    delegate.logoutPinApp();
                }
            });
            dialog.show();
        }
    }

    /**
     * The location request code (123) matches the one passed to requestPermissions in
     * showCommerce; other codes are ignored.
     */
    public final void onPermissionsResult(int requestCode) {
        if (requestCode == IxdebexConstants.IXDEBEX_LOCATION_REQUEST_CODE) {
            // Reads the current permission state instead of the grant results. The flag starts
            // true, so one denied permission makes it false. For example, fine granted and coarse
            // denied gives true && false = false.
            boolean locationGranted = true;
            for (String permission : locationPermissions) {
                boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                locationGranted = locationGranted && granted;
            }
            // On denial, the home web fragment is shown with EXTRA_PERMISSION_FAIL set instead of
            // the commerce URL. When everything is granted, showCommerce is called again and its
            // permission check is retried.
            if (!locationGranted) {
                Bundle args = new Bundle();
                args.putBoolean("EXTRA_PERMISSION_FAIL", true);
                HomeWebViewFragment currentFragment = new HomeWebViewFragment();
                currentFragment.setArguments(args);
                IxdebexUtils.addFragment(activity, viewHolder, currentFragment);
            } else {
                showCommerce();
            }
        }
    }

    /**
     * Starts a timed payment event keyed by the stored userIdentifier and disables the action bar
     * while the payment methods load. ChangePinPaymentCallback receives this delegate to handle
     * the result.
     */
    public final void startPayment() {
        String userId = Preferences.getPreferenceString(activity, "userIdentifier");
        ModuleAnalytics.getInstance().logEventTimeStart(EventEnum.EVENT_PROCESS_PAYMENT, "USER", userId);
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_HOME_BUTTON_PAY);
        activity.getIxdebexActionBar().setEnabled(false);
        PaymentMethodsLoader.loadPaymentMethods(activity, new ChangePinPaymentCallback(this));
    }

    /**
     * Shows the given description under the eject title. As with the blocked dialog, dismissing it
     * runs logoutPinApp.
     */
    public final void showTnpEjectDialog(String description) {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_TNP_EJECT);
        Dialog dialog = new IxdebexDialog(activity,
                activity.getString(R.string.dialog_tnp_eject_user_title),
                description,
                null, null, null,
                ContextCompat.getDrawable(activity, R.drawable.clave),
                false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                logoutPinApp();
            }
        });
        dialog.show();
    }

    /**
     * Asks the PinApp connector to log out and hands the result to AuthCallbackHandler with type
     * 2. If getting the manager or starting the logout throws, the error is logged and reported
     * and goToLogin runs at once. The user still leaves the home screen, but the customer API
     * logout in onLogoutComplete does not run.
     */
    public final void logoutPinApp() {
        HomeActivity activity = this.activity;
        try {
            AuthenticationManager manager;
            manager = AuthenticationManager.getInstance(activity);
            AuthCallbackHandler callback = new AuthCallbackHandler(this, 2);
            manager.connector.logout(callback);
        } catch (Exception e) {
            LogUtils.e("u", "Hubo un error al realizar Logout PinApp: "+e.getMessage());
            ModuleAnalytics.getInstance().onError(EventEnum.EVENT_LOGOUT_FAIL,"Error al realizar logout PinApp",e);
            goToLogin(activity);
        }

    }

    /**
     * Runs once the PinApp session is closed: the customer API session is closed next, which
     * clears the stored session, and the user goes back to the login screen.
     */
    public final void onLogoutComplete(final HomeActivity activity) {
        // Both outcomes end in goToLogin, and a failed API logout is only logged, so a server
        // error never keeps the user on the home screen.
        LoginModule.performApiLogout(activity, new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                goToLogin(activity);
            }

            @Override
            public void onLogoutFail() {
                LogUtils.e("u", "No se pudo cerrar la sesion del servicio");
                goToLogin(activity);
            }
        });
    }

    /**
     * Clears the stored session (also where the logout calls failed, offline), then starts the
     * splash again as a redirect, which skips the walkthrough and reaches the login gate, and
     * closes the home screen.
     */
    public final void goToLogin(HomeActivity activity) {
        // The MFA logout result is ignored: all three callbacks are empty, and the redirect below
        // does not wait for them.
        MFAuthModule.performLogout(activity, new MFAuthCallback() {
            @Override
            public void onAuthSuccess() {
            }

            @Override
            public void onAuthError() {
            }

            @Override
            public void onAuthCanceled() {
            }
        });
        // Cleared before the splash starts, so the new task begins without this session's
        // AuthenticationManager instance.
        AuthenticationManager.instance = null;
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("EXTRA_IS_REDIRECT", true);
        // CLEAR_TASK together with NEW_TASK removes the home activity and everything under it from
        // the back stack, so Back on the splash cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Sets up the action bar, then adds a generic web view fragment over the view holder with the
     * URL, title and header token as arguments. Unlike showCommerce, it needs no location
     * permission.
     */
    public final void showWebView(String url, String title, String token) {
        setupActionBar(activity);
        Bundle args;
        args = new Bundle();
        args.putString("EXTRA_URI", url);
        args.putString("EXTRA_TITLE", title);
        args.putString("HEADER_TOKEN_VALUES", token);
        Fragment currentFragment = new IxdebexWebViewFragment();
        currentFragment.setArguments(args);
        IxdebexUtils.addFragment(activity, viewHolder, currentFragment);
    }

    public final void showCommerce() {
        HomeActivity activity = this.activity;
        Context applicationContext = activity.getApplicationContext();
        // Without location permission, nothing is shown. Instead, the request below uses the
        // request code that onPermissionsResult checks, so a granted answer routed there retries
        // this method.
        if (IxdebexUtils.checkIfAlreadyHaveLocationPermission(applicationContext)) {
            try {
                setupActionBar(activity);
                // Called only for its effect: the returned instance is unused, and preferences are
                // read through the static getter below.
                Preferences.getInstance("ixdebexPreferences");
                applicationContext = activity.getApplicationContext();
                String urlList = Preferences.getPreferenceString(applicationContext, "urls");
                // The urls preference holds the config list, and its COMERCIOS entry supplies the
                // commerce URL. When that entry is absent, a short toast is shown and no fragment
                // is added.
                List list = IxdebexUtils.getConfigList(urlList);
                ConfigResponseDTO commerceConfig = IxdebexUtils.getConfig("COMERCIOS", list);
                if (commerceConfig != null) {
                    Bundle args;
                    args = new Bundle();
                    // The stored login token is passed as the header token, and
                    // EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_FIRST is set to true.
                    String sessionToken = SecureStorage.getInstance(activity.getApplicationContext(), "ixdebexPreferences")
                            .getValueSecureStorage(activity.getApplicationContext(), "loginToken");
                    String url = commerceConfig.getValue();
                    args.putString("EXTRA_URI", url);
                    args.putBoolean("EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_FIRST", true);
                    args.putString("HEADER_TOKEN_VALUES", sessionToken);
                    HomeWebViewFragment webFragment = new HomeWebViewFragment();
                    webFragment.setArguments(args);
                    IxdebexUtils.addFragment(activity, this.viewHolder, webFragment);
                    ModuleAnalytics.getInstance().logEventWithUniqueParam(EventEnum.EVENT_SHOW_WEBVIEW,"URL",commerceConfig.getValue());
                } else {
                    Toast.makeText(activity, R.string.home_fail_menu, Toast.LENGTH_SHORT).show();
                }
            } catch (IllegalStateException e) {
                // This catch must stay above the general one, because Java rejects a catch for a
                // subtype placed after its supertype. It is reported as a web view failure, and
                // anything else as a crash.
                ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_SHOW_WEBVIEW_FAIL,e.getMessage());
                LogUtils.e("u", "showWebViewBalance() : Hubo un error al tratar de cargar la URL: " + e.getMessage());
            } catch (Exception e) {
                ModuleAnalytics.getInstance().onError(EventEnum.CRASH_WEBVIEW,e.getMessage(),e);
                LogUtils.e("u", "performCommerce() : Hubo un error al tratar de cargar la URL: " + e.getMessage());
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            }, IxdebexConstants.IXDEBEX_LOCATION_REQUEST_CODE);
        }
    }

    /**
     * The action bar is toggled on before the menu fragment is added over the view holder.
     */
    public final void showMenu() {
        Fragment fragment = new MenuFragment();
        activity.toggleIxdebexActionBar(true);
        IxdebexUtils.addFragment(activity, viewHolder, fragment);
    }

    /**
     * The onboarding screen reports back through a receiver: a CallbackReceiver wrapping an
     * AuthCallbackHandler of type 3 is kept in OnBoardingHelper's static field and registered for
     * receiverFilterOnBoarding. NEW_TASK is needed because the activity is started from the
     * application context, not from an activity.
     */
    public final void startOnBoarding(){
        Context context = activity.getApplicationContext();
        AuthCallbackHandler callback;
        callback = new AuthCallbackHandler(this, 3);
        LogUtils.d("i", "Se inicia el OnBoarding");
        OnBoardingHelper.onBoardingReceiver = new CallbackReceiver(callback, 2);
        Intent onboardingIntent = new Intent(context, OnBoardingActivity.class);
        onboardingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(onboardingIntent);
        AndroidUtils.registerReceiver(context, OnBoardingHelper.onBoardingReceiver, "receiverFilterOnBoarding");
    }

    /**
     * Replaces whatever the view holder shows with the pay view. When PCC is enabled in remote
     * config, the second layout offers a QR button and a commerce code button, with listener types
     * 0 and 1. Otherwise a single pay button uses type 2. Inflating with attachToRoot false and
     * then calling addView gives the layout the holder's parameters without attaching it twice.
     */
    public final void setupHomePayView() {
        HomeActivity activity = this.activity;
        setupActionBar(activity);
        View rootView;
        if(RemoteConfig.getInstance().isPCCEnabled()) {
            viewHolder.removeAllViews();
            rootView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.home_pay_v2, viewHolder, false);
            viewHolder.addView(rootView);

            Button btnQRCode = rootView.findViewById(ViewIds.btnQRCode);
            btnQRCode.setOnClickListener(new ActionBarClickListener(this, 0));

            Button btnCommerceCode = rootView.findViewById(ViewIds.btnCommerceCode);
            btnCommerceCode.setOnClickListener(new ActionBarClickListener(this, 1));

        }else{
            viewHolder.removeAllViews();
            rootView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.home_pay, viewHolder, false);
            viewHolder.addView(rootView);

            Button payButton = rootView.findViewById(R.id.home_payBtn);
            payButton.setOnClickListener(new ActionBarClickListener(this, 2));
        }
        // Both layouts must contain tvVersionApp, because this lookup runs after either branch and
        // setText would throw on a missing view.
        TextView versionTextView;
        versionTextView = rootView.findViewById(ViewIds.tvVersionApp);
        versionTextView.setText(activity.getString(R.string.version_app, "2.11.10"));
    }

    public static final int NO_FLAG = 0;

}
