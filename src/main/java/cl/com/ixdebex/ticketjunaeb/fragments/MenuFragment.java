/*
 * Builds the home menu screen, sends each entry's taps to the matching action, and hides or shows
 * entries from remote configuration. onCreateView inflates the layout, caches every button and
 * divider, creates a MenuDelegate, and keeps the host activity as a HomeCallback. onViewCreated
 * then attaches a listener to each view, fills in the version label and applies the configuration.
 * Every handler first logs an EVENT_MENU analytics event and then does one thing: calls the home
 * callback, opens a web view for a config entry, starts an activity, shows a help dialog or opens
 * a social link. The public static methods let outside code run the same handlers as a tap.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.MenuDelegate;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;

/**
 * Every view field and the delegate are null until onCreateView runs, so the handlers and update
 * methods only work once the view exists.
 */
public class MenuFragment extends Fragment
{
    /**
     * Most entry buttons below are paired with a divider View named line...; the update methods
     * hide a button and its divider together so no orphan separator is left.
     */
    private Button mobilePaymentGetPaymentMethodsBtn;
    private Button mobilePaymentChangeMobilePaymentPasswordBtn;
    private ImageButton mobilePaymentHelpBtn;
    private Button myIxdebexCardBlockUnblockCardBtn;
    private View line1MenuTE1;
    private Button myIxdebexCardNewCardRequestBtn;
    private View line1MenuTE2;
    private Button myIxdebexCardNewCardTrackingBtn;
    private View line1MenuTE3;
    private Button myIxdebexCardNewCardActivationBtn;
    private View line1MenuTE4;
    private Button myIxdebexCardChangePINPasswordBtn;
    private ImageButton myIxdebexCardHelpBtn;
    private Button myIxdebexCardDateNextCharge;
    private View line1MenuTE0;
    private Button healthAndWellnessNutritionalRequestBtn;
    private View line1MenuHW;
    private Button healthAndWellnessPsychologicalRequestBtn;
    private View line2MenuHW;
    private Button healthAndWellnessSleepyTestBtn;
    private View line3MenuHW;
    private Button healthAndWellnessWorkoutRoutinesBtn;
    private View line4MenuHW;
    private Button healthAndWellnessNutriticketBtn;
    private View line5MenuHW;
    private Button healthAndWellnessRecipesBtn;
    private View line6MenuHW;
    private Button healthAndWellnessReportsBtn;
    private Button configMyDataBtn;
    private View line1MenuConfig;
    private Button configChangeWebPasswordBtn;
    private Button infoHowToPayBtn;
    private Button infoFaqBtn;
    private View line1MenuInfo2;
    private Button infoContactBtn;
    private View line1MenuInfo3;
    private Button infoTermsBtn;
    private ImageButton socialNetworksFacebookBtn;
    private ImageButton socialNetworksInstagramBtn;
    private ImageButton socialNetworksTwitterBtn;
    private Button logoutBtn;
    private TextView tvVersion;
    /**
     * Created in onCreateView; every handler and update method reads its configList and
     * menuFragment, so it must exist before onViewCreated runs.
     */
    private MenuDelegate delegate;
    /**
     * Set from the host activity in onCreateView and returned by getHomeMenuCallback; it stays
     * null until the view has been created.
     */
    private HomeCallback homeMenuCallback;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is not used; the view returned is the one inflated on the next
        // line.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(LayoutIds.menu, container, false);
        mobilePaymentGetPaymentMethodsBtn = rootView.findViewById(ViewIds.btnMenuMPPaymentMethods);
        mobilePaymentChangeMobilePaymentPasswordBtn = rootView.findViewById(ViewIds.btnMenuMPChangeMobilePaymentPassword);
        mobilePaymentHelpBtn = rootView.findViewById(ViewIds.ibMenuMPHelp);
        myIxdebexCardBlockUnblockCardBtn = rootView.findViewById(ViewIds.btnMenuTEBlockUnblockCard);
        line1MenuTE1 = rootView.findViewById(ViewIds.line1MenuTE1);
        myIxdebexCardNewCardRequestBtn = rootView.findViewById(ViewIds.btnMenuTENewCardRequest);
        line1MenuTE2 = rootView.findViewById(ViewIds.line1MenuTE2);
        myIxdebexCardNewCardTrackingBtn = rootView.findViewById(ViewIds.btnMenuTENewCardTracking);
        line1MenuTE3 = rootView.findViewById(ViewIds.line1MenuTE3);
        myIxdebexCardNewCardActivationBtn = rootView.findViewById(ViewIds.btnMenuTENewCardActivation);
        line1MenuTE4 = rootView.findViewById(ViewIds.line1MenuTE4);
        myIxdebexCardChangePINPasswordBtn = rootView.findViewById(ViewIds.btnMenuTENewChangePINPassword);
        myIxdebexCardHelpBtn = rootView.findViewById(ViewIds.ibMenuTEHelp);
        myIxdebexCardDateNextCharge = rootView.findViewById(ViewIds.btnMenuDateNextCharge);
        line1MenuTE0 = rootView.findViewById(ViewIds.line1MenuTE0);
        healthAndWellnessNutritionalRequestBtn = rootView.findViewById(ViewIds.btnMenuHWNutritionalRequest);
        line1MenuHW = rootView.findViewById(ViewIds.line1MenuHW);
        healthAndWellnessPsychologicalRequestBtn = rootView.findViewById(ViewIds.btnMenuHWPsychologicalRequest);
        line2MenuHW = rootView.findViewById(ViewIds.line2MenuHW);
        healthAndWellnessSleepyTestBtn = rootView.findViewById(ViewIds.btnMenuHWSleepyTest);
        line3MenuHW = rootView.findViewById(ViewIds.line3MenuHW);
        healthAndWellnessWorkoutRoutinesBtn = rootView.findViewById(ViewIds.btnMenuHWWorkoutRoutines);
        line4MenuHW = rootView.findViewById(ViewIds.line4MenuHW);
        healthAndWellnessNutriticketBtn = rootView.findViewById(ViewIds.btnMenuHWNutriticket);
        line5MenuHW = rootView.findViewById(ViewIds.line5MenuHW);
        healthAndWellnessRecipesBtn = rootView.findViewById(ViewIds.btnMenuHWRecipes);
        line6MenuHW = rootView.findViewById(ViewIds.line6MenuHW);
        healthAndWellnessReportsBtn = rootView.findViewById(ViewIds.btnMenuHWReports);
        configMyDataBtn = rootView.findViewById(ViewIds.btnMenuConfigMyData);
        line1MenuConfig = rootView.findViewById(ViewIds.line1MenuConfig);
        configChangeWebPasswordBtn = rootView.findViewById(ViewIds.btnMenuConfigChangeWebPassword);
        infoHowToPayBtn = rootView.findViewById(ViewIds.btnMenuInfoHowToPay);
        infoFaqBtn = rootView.findViewById(ViewIds.btnMenuInfoFAQ);
        line1MenuInfo2 = rootView.findViewById(ViewIds.line1MenuInfo2);
        infoContactBtn = rootView.findViewById(ViewIds.btnMenuInfoContact);
        line1MenuInfo3 = rootView.findViewById(ViewIds.line1MenuInfo3);
        infoTermsBtn = rootView.findViewById(ViewIds.btnMenuInfoTermsAndConditions);
        socialNetworksFacebookBtn = rootView.findViewById(ViewIds.btnMenuSocialFacebook);
        socialNetworksInstagramBtn = rootView.findViewById(ViewIds.btnMenuSocialInstagram);
        socialNetworksTwitterBtn = rootView.findViewById(ViewIds.btnMenuSocialTwitter);
        logoutBtn = rootView.findViewById(ViewIds.btnMenuLogout);
        tvVersion = rootView.findViewById(ViewIds.tvVersionApp);
        // A new delegate is built each time the view is recreated, so configList is read from a
        // fresh instance on every onViewCreated.
        delegate = new MenuDelegate(this);
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException here, before the view is returned.
        homeMenuCallback = (HomeActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here rather than in onCreateView, but they rely on the fields
        // cached there, so this method must run after onCreateView.
        mobilePaymentGetPaymentMethodsBtn.setOnClickListener(this::handlePaymentMethodsClick);
        mobilePaymentChangeMobilePaymentPasswordBtn.setOnClickListener(this::handleChangeMobilePaymentPasswordClick);
        mobilePaymentHelpBtn.setOnClickListener(this::handleMobilePaymentHelpClick);
        myIxdebexCardDateNextCharge.setOnClickListener(this::handleDateNextChargeClick);
        myIxdebexCardBlockUnblockCardBtn.setOnClickListener(this::handleBlockUnblockCardClick);
        myIxdebexCardNewCardRequestBtn.setOnClickListener(this::handleNewCardRequestClick);
        myIxdebexCardNewCardTrackingBtn.setOnClickListener(this::handleCardTrackingClick);
        myIxdebexCardNewCardActivationBtn.setOnClickListener(this::handleCardActivationClick);
        myIxdebexCardChangePINPasswordBtn.setOnClickListener(this::handleChangePinClick);
        myIxdebexCardHelpBtn.setOnClickListener(this::handleMyCardHelpClick);
        healthAndWellnessNutritionalRequestBtn.setOnClickListener(this::handleNutritionalRequestClick);
        healthAndWellnessPsychologicalRequestBtn.setOnClickListener(this::handlePsychologicalRequestClick);
        healthAndWellnessSleepyTestBtn.setOnClickListener(this::handleSleepyTestClick);
        healthAndWellnessWorkoutRoutinesBtn.setOnClickListener(this::handleWorkoutRoutinesClick);
        healthAndWellnessNutriticketBtn.setOnClickListener(this::handleNutriticketClick);
        healthAndWellnessRecipesBtn.setOnClickListener(this::handleRecipesClick);
        healthAndWellnessReportsBtn.setOnClickListener(this::handleReportsClick);
        configMyDataBtn.setOnClickListener(this::handleMyDataClick);
        configChangeWebPasswordBtn.setOnClickListener(this::handleChangeWebPasswordClick);
        infoHowToPayBtn.setOnClickListener(this::handleHowToPayClick);
        infoFaqBtn.setOnClickListener(this::handleInfoFaqClick);
        infoContactBtn.setOnClickListener(this::handleContactClick);
        infoTermsBtn.setOnClickListener(this::handleTermsClick);
        socialNetworksFacebookBtn.setOnClickListener(this::handleFacebookClick);
        socialNetworksInstagramBtn.setOnClickListener(this::handleInstagramClick);
        socialNetworksTwitterBtn.setOnClickListener(this::handleTwitterClick);
        logoutBtn.setOnClickListener(this::handleLogoutClick);
        // The app version from AndroidUtils is passed as the format argument of the version_app
        // string resource.
        tvVersion.setText(getString(R.string.version_app, AndroidUtils.getAppVersion(getContext())));
        // Runs last so that the configuration can hide or show entries whose listeners are already
        // attached.
        initUpdateUIConfig();
    }

    // Static entry points of MenuClickListener, which routes each entry's click by its index.
    public static void onPaymentMethodsClick(MenuFragment fragment, View view) {
        // Forwards to the private handler, so a click routed through here logs the same analytics
        // event and takes the same action as a tap on the button wired in onViewCreated.
        fragment.handlePaymentMethodsClick(view);
    }

    public static void onChangeMobilePaymentPasswordClick(MenuFragment fragment, View view) {
        fragment.handleChangeMobilePaymentPasswordClick(view);
    }

    public static void onNutritionalRequestClick(MenuFragment fragment, View view) {
        fragment.handleNutritionalRequestClick(view);
    }

    public static void onPsychologicalRequestClick(MenuFragment fragment, View view) {
        fragment.handlePsychologicalRequestClick(view);
    }

    public static void onSleepyTestClick(MenuFragment fragment, View view) {
        fragment.handleSleepyTestClick(view);
    }

    public static void onWorkoutRoutinesClick(MenuFragment fragment, View view) {
        fragment.handleWorkoutRoutinesClick(view);
    }

    public static void onNutriticketClick(MenuFragment fragment, View view) {
        fragment.handleNutriticketClick(view);
    }

    public static void onRecipesClick(MenuFragment fragment, View view) {
        fragment.handleRecipesClick(view);
    }

    public static void onReportsClick(MenuFragment fragment, View view) {
        fragment.handleReportsClick(view);
    }

    public static void onMyDataClick(MenuFragment fragment, View view) {
        fragment.handleMyDataClick(view);
    }

    public static void onChangeWebPasswordClick(MenuFragment fragment, View view) {
        fragment.handleChangeWebPasswordClick(view);
    }

    public static void onHowToPayClick(MenuFragment fragment, View view) {
        fragment.handleHowToPayClick(view);
    }

    public static void onInfoFaqClick(MenuFragment fragment, View view) {
        fragment.handleInfoFaqClick(view);
    }

    public static void onContactClick(MenuFragment fragment, View view) {
        fragment.handleContactClick(view);
    }

    public static void onTermsClick(MenuFragment fragment, View view) {
        fragment.handleTermsClick(view);
    }

    public static void onMobilePaymentHelpClick(MenuFragment fragment, View view) {
        fragment.handleMobilePaymentHelpClick(view);
    }

    public static void onFacebookClick(MenuFragment fragment, View view) {
        fragment.handleFacebookClick(view);
    }

    public static void onInstagramClick(MenuFragment fragment, View view) {
        fragment.handleInstagramClick(view);
    }

    public static void onTwitterClick(MenuFragment fragment, View view) {
        fragment.handleTwitterClick(view);
    }

    public static void onLogoutClick(MenuFragment fragment, View view) {
        fragment.handleLogoutClick(view);
    }

    public static void onDateNextChargeClick(MenuFragment fragment, View view) {
        fragment.handleDateNextChargeClick(view);
    }

    public static void onBlockUnblockCardClick(MenuFragment fragment, View view) {
        fragment.handleBlockUnblockCardClick(view);
    }

    public static void onNewCardRequestClick(MenuFragment fragment, View view) {
        fragment.handleNewCardRequestClick(view);
    }

    public static void onCardTrackingClick(MenuFragment fragment, View view) {
        fragment.handleCardTrackingClick(view);
    }

    public static void onCardActivationClick(MenuFragment fragment, View view) {
        fragment.handleCardActivationClick(view);
    }

    public static void onChangePinClick(MenuFragment fragment, View view) {
        fragment.handleChangePinClick(view);
    }

    public static void onMyCardHelpClick(MenuFragment fragment, View view) {
        fragment.handleMyCardHelpClick(view);
    }

    private void handlePaymentMethodsClick(View v)
    {
        // The analytics reason is the button's current label text, so changing or translating the
        // label string also changes the value that is logged.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, mobilePaymentGetPaymentMethodsBtn.getText().toString());
        // The action is not handled in the menu; it is passed to the home callback reached through
        // the delegate's fragment.
        delegate.menuFragment.getHomeMenuCallback().performGetPaymentMethods();
    }

    private void handleChangeMobilePaymentPasswordClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, mobilePaymentChangeMobilePaymentPasswordBtn.getText().toString());
        delegate.menuFragment.getHomeMenuCallback().performChangeMobilePaymentPassword();
    }

    private void handleNutritionalRequestClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessNutritionalRequestBtn.getText().toString());
        // The URL entry is looked up by key in the delegate's config list and passed unchanged to
        // gotoWebView2. The same key decides this button's visibility in updateHealthAndWellness.
        delegate.gotoWebView2(IxdebexUtils.getConfig("CONSULTA_NUTRICIONISTA", delegate.configList), false);
    }

    private void handlePsychologicalRequestClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessPsychologicalRequestBtn.getText().toString());
        // Psychological request uses the CONSULTA_PSICOLOGICA entry, the same key that can make
        // the button visible in updateHealthAndWellness.
        delegate.gotoWebView2(IxdebexUtils.getConfig("CONSULTA_PSICOLOGICA", delegate.configList), false);
    }

    private void handleSleepyTestClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessSleepyTestBtn.getText().toString());
        delegate.gotoWebView2(IxdebexUtils.getConfig("TEST_DE_SOMNOLENCIA", delegate.configList), false);
    }

    private void handleWorkoutRoutinesClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessWorkoutRoutinesBtn.getText().toString());
        // Workout routines are opened through the RUTINAS_DE_EJERCICIOS config entry, with false
        // as the second argument like most web entries.
        delegate.gotoWebView2(IxdebexUtils.getConfig("RUTINAS_DE_EJERCICIOS", delegate.configList), false);
    }

    private void handleNutriticketClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessNutriticketBtn.getText().toString());
        delegate.gotoWebView2(IxdebexUtils.getConfig("NUTRITICKET", delegate.configList), false);
    }

    private void handleRecipesClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessRecipesBtn.getText().toString());
        delegate.gotoWebView2(IxdebexUtils.getConfig("RECETAS", delegate.configList), false);
    }

    private void handleReportsClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, healthAndWellnessReportsBtn.getText().toString());
        // Reports use the REPORTAJES entry. That key also decides whether the button is hidden,
        // and the button has no divider to hide with it.
        delegate.gotoWebView2(IxdebexUtils.getConfig("REPORTAJES", delegate.configList), false);
    }

    private void handleMyDataClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, configMyDataBtn.getText().toString());
        // The button's visibility is keyed on DATOS_PERSONALES, but the click does not read any
        // config entry; it goes straight to the home callback.
        delegate.menuFragment.getHomeMenuCallback().performMyData();
    }

    private void handleChangeWebPasswordClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, configChangeWebPasswordBtn.getText().toString());
        // The same CAMBIAR_CLAVE_WEB key is read by updateConfig to hide this button.
        delegate.gotoWebView2(IxdebexUtils.getConfig("CAMBIAR_CLAVE_WEB", delegate.configList), false);
    }

    private void handleHowToPayClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, infoHowToPayBtn.getText().toString());
        // The activity is started from the delegate's fragment, using that fragment's host
        // activity as the Intent context.
        Fragment fragment = delegate.menuFragment;
        fragment.startActivity(new Intent(fragment.getActivity(), WalkthroughActivity.class));
    }

    private void handleInfoFaqClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, infoFaqBtn.getText().toString());
        // FAQ passes true as the second argument to gotoWebView2; only this entry and terms and
        // conditions do so, and all other web entries pass false.
        delegate.gotoWebView2(IxdebexUtils.getConfig("PREGUNTAS_FRECUENTES", delegate.configList), true);
    }

    private void handleContactClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, infoContactBtn.getText().toString());
        // Contact opens the CONTACTO entry, whose inactive state hides both the button and
        // line1MenuInfo3.
        delegate.gotoWebView2(IxdebexUtils.getConfig("CONTACTO", delegate.configList), false);
    }

    private void handleTermsClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, infoTermsBtn.getText().toString());
        // Terms and conditions passes true to gotoWebView2, the same as FAQ.
        delegate.gotoWebView2(IxdebexUtils.getConfig("TERMINOS_Y_CONDICIONES", delegate.configList), true);
    }


    private void handleMobilePaymentHelpClick(View v)
    {
        // Help and social events log a fixed reason string instead of a button label, so they are
        // recorded the same way whatever language the UI uses.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, "Help Pago Movil");
        // The dialog is built only while the fragment is attached; a tap after detachment logs the
        // event and shows nothing.
        if (delegate.menuFragment.getActivity() != null) {
            // Passes a title, a single text, three nulls and the pago_movil drawable; the card
            // help dialog below fills the third slot with a second text.
            new IxdebexDialog(delegate.menuFragment.getActivity(),
                    delegate.menuFragment.getString(R.string.dialog_payment_help_title),
                    delegate.menuFragment.getString(R.string.dialog_payment_help_text1),
                    null,
                    null,
                    null,
                    ContextCompat.getDrawable(delegate.menuFragment.requireContext(), R.drawable.pago_movil),
                    false).show();
        }
    }

    private void handleFacebookClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, "Social Facebook");
        Fragment fragment = delegate.menuFragment;
        // Social entries also come from configuration; if the REDES_SOCIALES_FACEBOOK key is
        // absent, the tap does nothing beyond logging.
        ConfigResponseDTO config = IxdebexUtils.getConfig("REDES_SOCIALES_FACEBOOK", delegate.configList);
        if (config == null) {
            return;
        }
        // Built before the try so the plain web URI is ready for the branch where the Facebook app
        // exists but is disabled.
        Uri webUri = Uri.parse(config.getValue());
        try {
            if (fragment.getActivity() != null) {
                // Open the page in the Facebook app when it is installed and enabled, else in the browser
                Uri targetUri = fragment.getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled
                        ? Uri.parse("fb://facewebmodal/f?href=" + config.getValue()) : webUri;
                // Nothing is started when the fragment has no activity, because the package lookup
                // needs the activity's PackageManager.
                fragment.startActivity(new Intent("android.intent.action.VIEW", targetUri));
            }
        } catch (Exception e) {
            LogUtils.e("v", "Hubo un error al tratar de abrir App Facebook: " + e.getLocalizedMessage());
            // Falls back to opening the configured value directly as a VIEW intent, normally
            // handled by a browser.
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(config.getValue())));
            // The failure is also reported to analytics under CRASH_WEBVIEW, together with the
            // configured value and the exception.
            ModuleAnalytics.getInstance()
                    .onError(EventEnum.CRASH_WEBVIEW, "Error al cargar app facebook : " + config.getValue(), e);
        }
    }

    private void handleInstagramClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, "Social Instagram");
        // If the REDES_SOCIALES_INSTAGRAM entry is missing, the click only logs the event.
        ConfigResponseDTO config = IxdebexUtils.getConfig("REDES_SOCIALES_INSTAGRAM", delegate.configList);
        if (config == null) {
            return;
        }
        // The configured value is opened as a plain VIEW intent; there is no app-specific URI,
        // unlike the Facebook branch.
        delegate.menuFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(config.getValue())));
    }

    private void handleTwitterClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, "Social Twitter");
        // Twitter reads REDES_SOCIALES_TWITTER, the same key whose active state makes the button
        // visible in updateSocialNetworks.
        ConfigResponseDTO config = IxdebexUtils.getConfig("REDES_SOCIALES_TWITTER", delegate.configList);
        // The configured value is opened as a plain VIEW intent, like Instagram.
        delegate.menuFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(config.getValue())));
    }

    private void handleLogoutClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, logoutBtn.getText().toString());
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so
        // logout is only reachable while a host activity exists.
        delegate.logout(delegate.menuFragment.requireActivity());
    }

    private void handleDateNextChargeClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, myIxdebexCardDateNextCharge.getText().toString());
        // Next charge date is shown in a web view from FECHA_PROXIMA_CARGA; the same key can hide
        // the button and line1MenuTE0.
        delegate.gotoWebView2(IxdebexUtils.getConfig("FECHA_PROXIMA_CARGA", delegate.configList), false);
    }

    private void handleBlockUnblockCardClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, myIxdebexCardBlockUnblockCardBtn.getText().toString());
        // Block or unblock card opens the BLOQUEO_DESBLOQUEO_TARJETA entry; it is hidden only when
        // that entry exists and is inactive.
        delegate.gotoWebView2(IxdebexUtils.getConfig("BLOQUEO_DESBLOQUEO_TARJETA", delegate.configList), false);
    }

    private void handleNewCardRequestClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, myIxdebexCardNewCardRequestBtn.getText().toString());
        // New card request opens SOLICITAR_NUEVA_TARJETA, paired with line1MenuTE2 for hiding.
        delegate.gotoWebView2(IxdebexUtils.getConfig("SOLICITAR_NUEVA_TARJETA", delegate.configList), false);
    }

    private void handleCardTrackingClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, myIxdebexCardNewCardTrackingBtn.getText().toString());
        // Tracking opens SEGUIMIENTO_DE_SOLICITUD; its visibility is only ever switched on by
        // configuration, never switched off.
        delegate.gotoWebView2(IxdebexUtils.getConfig("SEGUIMIENTO_DE_SOLICITUD", delegate.configList), false);
    }

    private void handleCardActivationClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, myIxdebexCardNewCardActivationBtn.getText().toString());
        // Activation opens ACTIVAR_TARJETA and, like tracking, is only ever made visible by
        // configuration.
        delegate.gotoWebView2(IxdebexUtils.getConfig("ACTIVAR_TARJETA", delegate.configList), false);
    }

    private void handleChangePinClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, myIxdebexCardChangePINPasswordBtn.getText().toString());
        // Visibility is keyed on CAMBIO_CLAVE_TARJETA, but the click reads no config entry and
        // calls the home callback directly.
        delegate.menuFragment.getHomeMenuCallback().performChangePINPass();
    }

    private void handleMyCardHelpClick(View v)
    {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_MENU, "Help Mi Tarjeta Ixdebex");
        if (delegate.menuFragment.getActivity() != null) {
            // Unlike the payment help dialog, this one fills the third slot with
            // dialog_payment_help_text2 and uses the tarjeta drawable.
            new IxdebexDialog(delegate.menuFragment.getActivity(),
                    delegate.menuFragment.getString(R.string.dialog_my_ixdebex_card_title),
                    delegate.menuFragment.getString(R.string.dialog_my_ixdebex_card_text1),
                    delegate.menuFragment.getString(R.string.dialog_payment_help_text2),
                    null,
                    null,
                    ContextCompat.getDrawable(delegate.menuFragment.requireContext(), R.drawable.tarjeta),
                    false).show();
        }
    }



    private void initUpdateUIConfig()
    {
        // Each update method changes only its own section's views, so the order of these calls
        // does not change the result.
        updateMyIxdebexCard();
        updateHealthAndWellness();
        updateConfig();
        updateInformation();
        updateSocialNetworks();
    }

    private void updateMyIxdebexCard()
    {
        // Hide pattern: a config entry that is present and inactive sets the button and its
        // divider to GONE. For example, an entry with isActive false hides both; a null entry
        // leaves the views as inflated.
        ConfigResponseDTO config = IxdebexUtils.getConfig("BLOQUEO_DESBLOQUEO_TARJETA", delegate.configList);
        if((config != null && !config.isActive()))
        {
            myIxdebexCardBlockUnblockCardBtn.setVisibility(View.GONE);
            line1MenuTE1.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("SOLICITAR_NUEVA_TARJETA", delegate.configList);
        if((config != null && !config.isActive()))
        {
            myIxdebexCardNewCardRequestBtn.setVisibility(View.GONE);
            line1MenuTE2.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("SEGUIMIENTO_DE_SOLICITUD", delegate.configList);
        // Show pattern: only a present and active entry sets VISIBLE. A missing or inactive entry
        // leaves the view as inflated, so it never hides anything.
        if((config != null && config.isActive()))
        {
            myIxdebexCardNewCardTrackingBtn.setVisibility(View.VISIBLE);
            line1MenuTE3.setVisibility(View.VISIBLE);
        }

        config = IxdebexUtils.getConfig("ACTIVAR_TARJETA", delegate.configList);
        // Same show pattern as tracking, applied to the activation button and line1MenuTE4.
        if((config != null && config.isActive()))
        {
            myIxdebexCardNewCardActivationBtn.setVisibility(View.VISIBLE);
            line1MenuTE4.setVisibility(View.VISIBLE);
        }

        config = IxdebexUtils.getConfig("CAMBIO_CLAVE_TARJETA", delegate.configList);
        // The change PIN button has no divider, so only the button is hidden here.
        if((config != null) && !config.isActive())
        {
            myIxdebexCardChangePINPasswordBtn.setVisibility(View.GONE);
        }
        config = IxdebexUtils.getConfig("FECHA_PROXIMA_CARGA", delegate.configList);
        // Hides the next charge date button together with line1MenuTE0, its divider.
        if((config != null) && !config.isActive())
        {
            myIxdebexCardDateNextCharge.setVisibility(View.GONE);
            line1MenuTE0.setVisibility(View.GONE);
        }
    }

    private void updateHealthAndWellness()
    {
        // Every health entry except the psychological request uses the hide pattern, keyed on the
        // same name its click handler passes to gotoWebView2.
        ConfigResponseDTO config = IxdebexUtils.getConfig("CONSULTA_NUTRICIONISTA", delegate.configList);
        if((config != null && !config.isActive()))
        {
            healthAndWellnessNutritionalRequestBtn.setVisibility(View.GONE);
            line1MenuHW.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("CONSULTA_PSICOLOGICA", delegate.configList);
        // The only show-pattern entry in this section; it sets both the button and line2MenuHW to
        // VISIBLE.
        if((config != null && config.isActive()))
        {
            healthAndWellnessPsychologicalRequestBtn.setVisibility(View.VISIBLE);
            line2MenuHW.setVisibility(View.VISIBLE);
        }

        config = IxdebexUtils.getConfig("TEST_DE_SOMNOLENCIA", delegate.configList);
        if((config != null && !config.isActive()))
        {
            healthAndWellnessSleepyTestBtn.setVisibility(View.GONE);
            line3MenuHW.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("RUTINAS_DE_EJERCICIOS", delegate.configList);
        if((config != null && !config.isActive()))
        {
            healthAndWellnessWorkoutRoutinesBtn.setVisibility(View.GONE);
            line4MenuHW.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("NUTRITICKET", delegate.configList);
        if((config != null && !config.isActive()))
        {
            healthAndWellnessNutriticketBtn.setVisibility(View.GONE);
            line5MenuHW.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("RECETAS", delegate.configList);
        if((config != null && !config.isActive()))
        {
            healthAndWellnessRecipesBtn.setVisibility(View.GONE);
            line6MenuHW.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("REPORTAJES", delegate.configList);
        // Reports is the last health entry and has no divider, so only the button is hidden.
        if((config != null && !config.isActive()))
        {
            healthAndWellnessReportsBtn.setVisibility(View.GONE);
        }
    }


    private void updateConfig()
    {
        // DATOS_PERSONALES controls visibility only; handleMyDataClick never reads this entry.
        ConfigResponseDTO config = IxdebexUtils.getConfig("DATOS_PERSONALES", delegate.configList);
        if((config != null && !config.isActive()))
        {
            configMyDataBtn.setVisibility(View.GONE);
            line1MenuConfig.setVisibility(View.GONE);
        }

        // The change web password button has no divider to hide.
        config = IxdebexUtils.getConfig("CAMBIAR_CLAVE_WEB", delegate.configList);
        if((config != null && !config.isActive()))
        {
            configChangeWebPasswordBtn.setVisibility(View.GONE);
        }
    }


    private void updateInformation()
    {
        // Hides FAQ together with line1MenuInfo2. There is no config check for the how-to-pay
        // button, so configuration never hides it.
        ConfigResponseDTO config = IxdebexUtils.getConfig("PREGUNTAS_FRECUENTES", delegate.configList);
        if((config != null && !config.isActive()))
        {
            infoFaqBtn.setVisibility(View.GONE);
            line1MenuInfo2.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("CONTACTO", delegate.configList);
        if((config != null && !config.isActive()))
        {
            infoContactBtn.setVisibility(View.GONE);
            line1MenuInfo3.setVisibility(View.GONE);
        }

        // Terms is the last information entry and hides without a divider.
        config = IxdebexUtils.getConfig("TERMINOS_Y_CONDICIONES", delegate.configList);
        if((config != null && !config.isActive()))
        {
            infoTermsBtn.setVisibility(View.GONE);
        }
    }


    private void updateSocialNetworks()
    {
        // Facebook and Instagram use the hide pattern; social buttons are image buttons with no
        // dividers.
        ConfigResponseDTO config = IxdebexUtils.getConfig("REDES_SOCIALES_FACEBOOK", delegate.configList);
        if((config != null && !config.isActive()))
        {
            socialNetworksFacebookBtn.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("REDES_SOCIALES_INSTAGRAM", delegate.configList);

        if((config != null && !config.isActive()))
        {
            socialNetworksInstagramBtn.setVisibility(View.GONE);
        }

        config = IxdebexUtils.getConfig("REDES_SOCIALES_TWITTER", delegate.configList);
        // Twitter uses the show pattern, so the button becomes visible only when its entry exists
        // and is active.
        if((config != null && config.isActive()))
        {
            socialNetworksTwitterBtn.setVisibility(View.VISIBLE);
        }
    }

    public HomeCallback getHomeMenuCallback()
    {
        // Returns the activity cached in onCreateView, which is null before the first view
        // creation.
        return this.homeMenuCallback;
    }
}
