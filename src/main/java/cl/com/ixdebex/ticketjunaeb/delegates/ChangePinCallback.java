/*
 * Receives the result of a PIN change request for a ChangePassDelegate. On failure it logs the
 * response code, and for code 501 it also logs a blocked event and shows a dialog; dismissing that
 * dialog logs the user out through DialogDismissListener2 action 0. On success it hides the action
 * bar, enters the delegate's success scene and sets the continue button to return to the menu.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.mobile.checkout.dto.ChangePinResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.ChangePinNotifiable;

import app.res.ids.ViewIds;

public final class ChangePinCallback implements ChangePinNotifiable {
    public final ChangePassDelegate delegate;

    public ChangePinCallback(ChangePassDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFail(ChangePinResponse response) {

        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_CHANGE_PIN_FAIL, response.getCode());

        // Only code 501 shows the dialog, and any other failure code is logged and nothing else
        // happens.
        if (response.getCode() == 501) {
            ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_CHANGE_PIN_BLOCKED, response.getCode());
            ChangePassDelegate delegate = this.delegate;
            // A detached fragment has no activity, so the dialog is skipped, while both analytics
            // events above are still logged.
            if (delegate.fragment.getActivity() != null) {

                FragmentActivity activity = delegate.fragment.getActivity();
                String titulo = delegate.fragment.getResources().getString(R.string.dialog_blocked_title);
                String descripcion = delegate.fragment.getResources().getString(R.string.dialog_blocked_text1);
                Drawable cancelIcon = ContextCompat.getDrawable(delegate.fragment.getActivity(), R.drawable.clave);
                Dialog dialog = new IxdebexDialog(activity, titulo, descripcion, null, null, null, cancelIcon, false);
                // The listener runs on every dismissal, so closing the dialog by any means logs
                // the user out.
                dialog.setOnDismissListener(new DialogDismissListener2(this, 0));

                dialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ChangePinResponse response) {
        ChangePassDelegate delegate = this.delegate;
        Fragment fragment = delegate.fragment;
        if (fragment.getActivity() != null) {
            ((HomeActivity) fragment.getActivity()).toggleIxdebexActionBar(false);
            // Order matters here: Scene.enter() replaces the content of home_viewholder, and only
            // afterwards is btnContinuePinChange looked up in the activity and given
            // HomeMenuClickListener action 0, which redirects to the menu.
            delegate.successScene.enter();
            ((Button) fragment.getActivity().findViewById(ViewIds.btnContinuePinChange)).setOnClickListener(new HomeMenuClickListener(delegate, 0));
        }
    }
}
