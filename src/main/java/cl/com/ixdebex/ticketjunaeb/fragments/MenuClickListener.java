package cl.com.ixdebex.ticketjunaeb.fragments;

import android.view.View;

/**
 * A single click handler for the menu. The index, from 0 to 25, picks the menu action, so every
 * caller and this switch must use the same numbers.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final MenuFragment fragment;

    public MenuClickListener(MenuFragment menuFragment, int clickIndex) {
        this.clickIndex = clickIndex;
        this.fragment = menuFragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.clickIndex;
        MenuFragment menuFragment = this.fragment;
        // Any index outside 0 to 24 runs the my-card help action, including 25's neighbours beyond
        // the range. A new menu item needs a new case, or its clicks will open my-card help
        // without any error. Renumbering an existing case silently changes what every button
        // passing that index does.
        switch (index) {
            default: {
                MenuFragment.onMyCardHelpClick(menuFragment, view);
                break;
            }
            case 25: {
                MenuFragment.onChangePinClick(menuFragment, view);
                break;
            }
            case 24: {
                MenuFragment.onCardActivationClick(menuFragment, view);
                break;
            }
            case 23: {
                MenuFragment.onCardTrackingClick(menuFragment, view);
                break;
            }
            case 22: {
                MenuFragment.onNewCardRequestClick(menuFragment, view);
                break;
            }
            case 21: {
                MenuFragment.onBlockUnblockCardClick(menuFragment, view);
                break;
            }
            case 20: {
                MenuFragment.onDateNextChargeClick(menuFragment, view);
                break;
            }
            case 19: {
                MenuFragment.onMobilePaymentHelpClick(menuFragment, view);
                break;
            }
            case 18: {
                MenuFragment.onLogoutClick(menuFragment, view);
                break;
            }
            case 17: {
                MenuFragment.onTwitterClick(menuFragment, view);
                break;
            }
            case 16: {
                MenuFragment.onInstagramClick(menuFragment, view);
                break;
            }
            case 15: {
                MenuFragment.onFacebookClick(menuFragment, view);
                break;
            }
            case 14: {
                MenuFragment.onTermsClick(menuFragment, view);
                break;
            }
            case 13: {
                MenuFragment.onContactClick(menuFragment, view);
                break;
            }
            case 12: {
                MenuFragment.onInfoFaqClick(menuFragment, view);
                break;
            }
            case 11: {
                MenuFragment.onChangeMobilePaymentPasswordClick(menuFragment, view);
                break;
            }
            case 10: {
                MenuFragment.onHowToPayClick(menuFragment, view);
                break;
            }
            case 9: {
                MenuFragment.onChangeWebPasswordClick(menuFragment, view);
                break;
            }
            case 8: {
                MenuFragment.onMyDataClick(menuFragment, view);
                break;
            }
            case 7: {
                MenuFragment.onReportsClick(menuFragment, view);
                break;
            }
            case 6: {
                MenuFragment.onRecipesClick(menuFragment, view);
                break;
            }
            case 5: {
                MenuFragment.onNutriticketClick(menuFragment, view);
                break;
            }
            case 4: {
                MenuFragment.onWorkoutRoutinesClick(menuFragment, view);
                break;
            }
            case 3: {
                MenuFragment.onSleepyTestClick(menuFragment, view);
                break;
            }
            case 2: {
                MenuFragment.onPsychologicalRequestClick(menuFragment, view);
                break;
            }
            case 1: {
                MenuFragment.onNutritionalRequestClick(menuFragment, view);
                break;
            }
            case 0: {
                MenuFragment.onPaymentMethodsClick(menuFragment, view);
            }
        }
    }
}
