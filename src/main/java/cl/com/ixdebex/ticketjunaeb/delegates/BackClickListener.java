package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import cl.com.ixdebex.ticketjunaeb.fragments.CardListFragment;
import cl.com.ixdebex.ticketjunaeb.onboarding.OnBoardingFlow;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.beneficiarios.common.adapters.PCCCommercesAdapter;
import cl.calbemex.beneficiarios.common.widgets.SimpleIxdebexDialog;

import com.google.android.gms.internal.measurement.l3_2;

import dialogs.CardListDialog;
import textfield.ClearTextDelegate;
import textfield.EndIconClickDelegate;
import textfield.PasswordToggleDelegate;

/**
 * The target type depends on action; each case casts to its own type.
 */
public final class BackClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public BackClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                CardListDialog cardListDialog = ((PaymentMethodHolder) ((l3_2) target).c_3).paymentViews;
                cardListDialog.dismiss();
                break;

            case 1:
                CardListFragment.onBackClicked((CardListFragment) target, view);
                break;

            case 2:
                OnBoardingFlow flow = ((OnBoardingFlow) target);
                Intent finishIntent = new Intent("receiverFilterOnBoarding");
                // The broadcast reports a finished onboarding before the activity closes.
                finishIntent.putExtra("EXTRA_RESULT", true);
                AndroidUtils.sendIntent(flow.activity, finishIntent);
                flow.activity.finish();
                break;

            case 3:
                PCCCommercesAdapter.CommerceHolder.dispatchClick((PCCCommercesAdapter.CommerceHolder) target, view);
                break;

            case 4:
                SimpleIxdebexDialog.onCloseClick((SimpleIxdebexDialog) target, view);
                break;

            case 5:
                int index = com.google.android.material.datepicker.n_2.O;
                ((com.google.android.material.datepicker.n_2) target).g();
                // This case always ends by throwing.
                throw null;

            case 6:
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) target;
                EditText editText = clearTextDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    // The icon is refreshed after clearing so it reflects the empty field.
                    clearTextDelegate.updateClearIcon();
                }
                break;

            case 7:
                EndIconClickDelegate iconDelegate = (EndIconClickDelegate) target;
                iconDelegate.onIconClick();
                break;

            default:
                PasswordToggleDelegate passwordDelegate = (PasswordToggleDelegate) target;
                if (passwordDelegate.textView != null) {
                    // The cursor position is read before switching the transformation, which can
                    // reset the selection, and restored afterwards.
                    int selectionEnd = passwordDelegate.textView.getSelectionEnd();
                    if (passwordDelegate.textView != null && passwordDelegate.textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordDelegate.textView.setTransformationMethod(null);
                    } else {
                        passwordDelegate.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.textView.setSelection(selectionEnd);
                    }
                    passwordDelegate.updatePasswordIcon();
                }
        }
    }

}
