package listeners;

import android.view.View;

import cl.com.ixdebex.ticketjunaeb.widgets.IxdebexActionBar;

/**
 * Click listener of the bottom bar's buttons; index is the button: 0 commerces, 1 balance, 2 pay,
 * 3 health benefits, 4 menu. The tab is stored in the bar as its ordinal plus one (COMMERCES 1,
 * AMOUNT 2, PAY 3, MENU 4, and 5, the start value, which shows pay), so that updateSelection can
 * draw it again when the screen comes back. The health button has no tab: it leaves the selected
 * one as it was.
 */
public final class TabClickListener implements View.OnClickListener {

    /**
     * Indexed by button. Slot 3 (health) holds 0, but onClick never stores it, so updateSelection
     * never sees 0 from here. Example: menu, index 4, stores 4, and ordinal gives 3.
     */
    private static final int[] TABS = {1, 2, 3, 0, 4};

    public final IxdebexActionBar actionBar;
    public final int index;

    public TabClickListener(IxdebexActionBar actionBar, int index) {
        this.actionBar = actionBar;
        this.index = index;
    }

    /**
     * The ordinal of a stored tab value; 0 means no tab and throws.
     */
    public static int ordinal(int tab) {
        // Only a stored 0 reaches this. No tab value is 0.
        if (tab == 0) {
            throw new NullPointerException("No hay pestaña seleccionada");
        }
        return tab - 1;
    }

    @Override
    public void onClick(View view) {
        // The bar is redrawn before the listener runs, so the listener already sees the new
        // selection.
        if (index != 3) {
            actionBar.selectedTab = TABS[index];
            actionBar.updateSelection();
        }
        switch (index) {
            case 0:
                actionBar.actionBarListener.onCommercesClick();
                break;
            case 1:
                actionBar.actionBarListener.onBalanceClick();
                break;
            case 2:
                actionBar.actionBarListener.onPayButtonClick();
                break;
            case 3:
                actionBar.actionBarListener.onHealthClick();
                break;
            // Only index 4 gets here. An index outside 0..4 fails at TABS[index] above before
            // reaching the switch.
            default:
                actionBar.actionBarListener.onMenuClick();
                break;
        }
    }
}
