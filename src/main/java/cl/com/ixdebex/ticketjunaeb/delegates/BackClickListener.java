/*
 * One click listener serves several unrelated screens: the action chosen at construction picks
 * both the behaviour and the concrete type that target is cast to, so a target that does not match
 * its code throws ClassCastException on click. Cases 1, 3 and 4 pass the target and the clicked
 * view to static handlers on the target's class, while cases 0 and 2 act inline.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Intent;
import android.view.View;

import cl.com.ixdebex.ticketjunaeb.fragments.CardListFragment;
import cl.com.ixdebex.ticketjunaeb.onboarding.OnBoardingFlow;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.beneficiarios.common.adapters.PCCCommercesAdapter;
import cl.calbemex.beneficiarios.common.widgets.SimpleIxdebexDialog;

import dialogs.CardListDialog;

/**
 * The target type depends on action; each case casts to its own type: 0 (SetDefaultCardCallback)
 * closes the default card dialog, 1 (CardListFragment) goes back from the card list, 2
 * (OnBoardingFlow) finishes onboarding, 3 (PCCCommercesAdapter.CommerceHolder) picks a commerce,
 * 4 (SimpleIxdebexDialog) closes the dialog.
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
        // Codes outside 0 to 4 match no case, and the click does nothing.
        switch (action) {
            case 0:
                // The dialog is reached through the callback's PaymentMethodHolder, so that
                // holder's paymentViews must be set before the click.
                CardListDialog cardListDialog = ((SetDefaultCardCallback) target).holder.paymentViews;
                cardListDialog.dismiss();
                break;

            case 1:
                CardListFragment.onBackClicked((CardListFragment) target, view);
                break;

            case 2:
                OnBoardingFlow flow = ((OnBoardingFlow) target);
                Intent finishIntent = new Intent("receiverFilterOnBoarding");
                finishIntent.putExtra("EXTRA_RESULT", true);
                // The result intent is sent before finish(), while flow.activity is still the
                // sending context.
                AndroidUtils.sendIntent(flow.activity, finishIntent);
                flow.activity.finish();
                break;

            case 3:
                PCCCommercesAdapter.CommerceHolder.dispatchClick((PCCCommercesAdapter.CommerceHolder) target, view);
                break;

            case 4:
                SimpleIxdebexDialog.onCloseClick((SimpleIxdebexDialog) target, view);
                break;
        }
    }

}
