/*
 * Fragment for the mobile payment PIN, with three buttons: back, change and reset. onCreateView
 * binds the buttons, creates a ChangePassDelegate with its activity and takes the host activity as
 * the home menu callback. onViewCreated gives each button a ChangePassClickListener with indexes
 * 0, 1 and 2. Back removes the fragment and runs the activity's back action. Reset opens a dialog
 * whose action button is a HomeMenuClickListener on the delegate. Change asks the authentication
 * manager's connector to change the PIN, and the result arrives in a ChangePinCallback.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import auth.AuthenticationManager;


import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.ChangePinCallback;
import cl.com.ixdebex.ticketjunaeb.delegates.ChangePassDelegate;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeMenuClickListener;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;


public class ChangePassFragment extends Fragment
{
    private Button back;
    private Button change;
    private Button reset;
    private ChangePassDelegate delegate;
    /**
     * Obtained by casting the host activity to HomeActivity, so any other host makes onCreateView
     * throw ClassCastException.
     */
    private HomeCallback homeMenuCallback;

    /**
     * Each static entry forwards to the matching private handler on the given fragment.
     */
    public static void onBackClicked(ChangePassFragment fragment, View view) {
        fragment.handleBack(view);
    }

    public static void onResetClicked(ChangePassFragment fragment, View view) {
        fragment.handleReset(view);
    }

    public static void onChangePinClicked(ChangePassFragment fragment, View view) {
        fragment.handleChangePin(view);
    }

    private void handleBack(View view) {
        // Reads the fragment held by the delegate; the handler does nothing if that fragment is
        // detached.
        ChangePassFragment fragment = delegate.fragment;
        if (fragment.getActivity() != null) {
            IxdebexUtils.removeFragment(fragment.getActivity(), fragment);
            fragment.onBack();
        }
    }

    private void handleReset(View view) {
        ChangePassDelegate delegate = this.delegate;

        ChangePassFragment fragment = delegate.fragment;
        if(fragment.getActivity() != null) {
            // The dialog's title, text, action button label and icon come from resources; pressing
            // the action runs HomeMenuClickListener with index 1 on the same delegate.
            IxdebexDialog dialog = new IxdebexDialog(
                    fragment.getActivity(),
                    fragment.getString(R.string.dialog_reset_pass_title),
                    fragment.getString(R.string.dialog_reset_pass_text1),
                    null,
                    fragment.getString(R.string.dialog_reset_pass_action_button),
                    new HomeMenuClickListener(delegate, 1),
                    ContextCompat.getDrawable(fragment.getActivity(), R.drawable.clave),
                    false);

            dialog.show();
        }
    }

    private void handleChangePin(View view){
        ChangePassDelegate delegate = this.delegate;
        // Any exception from getting the manager or starting the change is logged and reported as
        // CRASH_CHANGE_PIN, not rethrown; a failure reported later goes through ChangePinCallback
        // instead.
        try
        {
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance(delegate.fragment.getContext());
            final ChangePinCallback changePinCallback = new ChangePinCallback(delegate);
            authenticationManager.connector.changePin(changePinCallback);
        }
        catch (Exception e)
        {
            // The message says an error happened while trying to change the mobile payment PIN,
            // followed by the exception's localized message.
            LogUtils.e("ChangePassDelegate", "Hubo un error al tratar de cambiar la clave de pago móvil: " + e.getLocalizedMessage());
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_CHANGE_PIN, "Error al cambiar pin", e);
        }
    }

    public void onBack(){
        requireActivity().onBackPressed();
    }

    public ChangePassFragment()
    {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The result of the superclass call is ignored; the layout inflated below is what gets
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutIds.fragment_changepass, container, false);

        back = view.findViewById(ViewIds.changePass_backBtn);
        change = view.findViewById(ViewIds.changePass_changePassBtn);
        reset = view.findViewById(ViewIds.changePass_resetBtn);
        // Created here, before onViewCreated attaches the listeners, so every handler finds the
        // delegate already set.
        delegate = new ChangePassDelegate(this);
        delegate.setActivity(getActivity());
        homeMenuCallback = (HomeActivity)getActivity();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Indexes 0, 1 and 2 go to the back, change and reset buttons.
        back.setOnClickListener(new ChangePassClickListener(this, 0));
        change.setOnClickListener(new ChangePassClickListener(this, 1));
        reset.setOnClickListener(new ChangePassClickListener(this, 2));
    }

    public HomeCallback getHomeMenuCallback(){
        return this.homeMenuCallback;
    }
}
