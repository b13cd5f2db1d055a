/*
 * Routes a click from the menu screen to one of MenuFragment's static handlers, chosen by the
 * index given at construction. A single class can serve many menu entries, told apart only by the
 * index. The fragment and index never change after construction, and the clicked view is passed
 * through with the fragment.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the handler: each value from 0 through 25 maps to one handler, and anything else
     * falls to the default case.
     */
    public final int clickIndex;
    /**
     * Passed unchanged to whichever static handler runs, along with the clicked view.
     */
    public final MenuFragment fragment;

    public MenuClickListener(MenuFragment fragment, int clickIndex) {
        this.clickIndex = clickIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The descending case order does not affect matching. Every case ends in break except 0,
        // which is last, so no case runs into another.
        switch (clickIndex) {
            // Any index outside 0 to 25, for example 26 or -1, opens my-card help, so a wrong
            // index shows that screen instead of failing.
            default: {
                MenuFragment.onMyCardHelpClick(fragment, view);
                break;
            }
            case 25: {
                MenuFragment.onChangePinClick(fragment, view);
                break;
            }
            case 24: {
                MenuFragment.onCardActivationClick(fragment, view);
                break;
            }
            case 23: {
                MenuFragment.onCardTrackingClick(fragment, view);
                break;
            }
            case 22: {
                MenuFragment.onNewCardRequestClick(fragment, view);
                break;
            }
            case 21: {
                MenuFragment.onBlockUnblockCardClick(fragment, view);
                break;
            }
            case 20: {
                MenuFragment.onDateNextChargeClick(fragment, view);
                break;
            }
            case 19: {
                MenuFragment.onMobilePaymentHelpClick(fragment, view);
                break;
            }
            case 18: {
                MenuFragment.onLogoutClick(fragment, view);
                break;
            }
            // Indexes 15 to 17 lead to the three social network handlers, and 12 to 14 lead to
            // FAQ, contact and terms.
            case 17: {
                MenuFragment.onTwitterClick(fragment, view);
                break;
            }
            case 16: {
                MenuFragment.onInstagramClick(fragment, view);
                break;
            }
            case 15: {
                MenuFragment.onFacebookClick(fragment, view);
                break;
            }
            case 14: {
                MenuFragment.onTermsClick(fragment, view);
                break;
            }
            case 13: {
                MenuFragment.onContactClick(fragment, view);
                break;
            }
            case 12: {
                MenuFragment.onInfoFaqClick(fragment, view);
                break;
            }
            case 11: {
                MenuFragment.onChangeMobilePaymentPasswordClick(fragment, view);
                break;
            }
            case 10: {
                MenuFragment.onHowToPayClick(fragment, view);
                break;
            }
            case 9: {
                MenuFragment.onChangeWebPasswordClick(fragment, view);
                break;
            }
            case 8: {
                MenuFragment.onMyDataClick(fragment, view);
                break;
            }
            case 7: {
                MenuFragment.onReportsClick(fragment, view);
                break;
            }
            case 6: {
                MenuFragment.onRecipesClick(fragment, view);
                break;
            }
            case 5: {
                MenuFragment.onNutriticketClick(fragment, view);
                break;
            }
            case 4: {
                MenuFragment.onWorkoutRoutinesClick(fragment, view);
                break;
            }
            case 3: {
                MenuFragment.onSleepyTestClick(fragment, view);
                break;
            }
            case 2: {
                MenuFragment.onPsychologicalRequestClick(fragment, view);
                break;
            }
            case 1: {
                MenuFragment.onNutritionalRequestClick(fragment, view);
                break;
            }
            case 0: {
                MenuFragment.onPaymentMethodsClick(fragment, view);
            }
        }
    }
}
