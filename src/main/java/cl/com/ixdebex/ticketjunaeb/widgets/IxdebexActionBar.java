/*
 * A bottom bar of five tab buttons inflated from a layout, where one tab at a time is highlighted
 * with a white label and an active icon while the rest use colorPrimary and inactive icons. Each
 * button gets a TabClickListener carrying its index, 0 to 4. updateSelection maps selectedTab
 * through TabClickListener.ordinal and calls the matching select method, which first resets all
 * buttons and then styles one. onLayout replaces ConstraintLayout's own placement and lays the
 * children out in rows, wrapping to a new row when the next child reaches the right edge.
 */
package cl.com.ixdebex.ticketjunaeb.widgets;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.IxdebexActionBarListener;

import listeners.TabClickListener;

public class IxdebexActionBar extends ConstraintLayout {

    public IxdebexActionBarListener actionBarListener;

    public int selectedTab;

    public final Button commercesButton;
    public final Button amountButton;
    public final Button payButton;
    public final Button menuButton;
    public final Button healthBenefitsButton;

    public static final int defaultTab = 0;

    public IxdebexActionBar(Context context) {
        this(context, null);
    }

    public IxdebexActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IxdebexActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Point displaySize = new Point();

        // Before API R the display size comes from Display.getSize; from R on it is read through
        // getRealMetrics into the same Point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getSize(displaySize);
        } else {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            displaySize.x = metrics.widthPixels;
            displaySize.y = metrics.heightPixels;
        }


        // The layout must be inflated into this view before the findViewById calls below.
        // Otherwise those calls return null and setOnClickListener fails.
        inflate(getContext(), R.layout.ixdebex_actionbar, this);

        this.commercesButton = this.findViewById(R.id.home_commercesBtn);
        this.amountButton = this.findViewById(R.id.home_amountBtn);
        this.payButton = this.findViewById(R.id.home_payBtn);
        this.healthBenefitsButton = this.findViewById(R.id.health_benefits_btn);
        this.menuButton = this.findViewById(R.id.home_menuBtn);

        // Index per button: commerces 0, amount 1, pay 2, health benefits 3, menu 4.
        this.commercesButton.setOnClickListener(new TabClickListener(this, 0));
        this.amountButton.setOnClickListener(new TabClickListener(this, 1));
        this.payButton.setOnClickListener(new TabClickListener(this, 2));
        this.healthBenefitsButton.setOnClickListener(new TabClickListener(this, 3));
        this.menuButton.setOnClickListener(new TabClickListener(this, 4));

        // The value 5 is the last tab value, drawn as the pay tab.
        this.selectedTab = 5;

    }

    public void setOnIxdebexActionBarListener(IxdebexActionBarListener listener) {
        this.actionBarListener = listener;
    }

    /**
     * Sets all five labels back to colorPrimary and four icons back to their inactive drawables;
     * the health benefits button's icon is not touched here.
     */
    public final void resetButtonStyles() {
        this.commercesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        this.amountButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        this.payButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        this.menuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        this.healthBenefitsButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // Icon
        this.commercesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.comercios_inactivo), null, null);
        this.amountButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.saldo_inactivo), null, null);
        this.payButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.pagar_inactivo), null, null);
        this.menuButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.mas_inactivo), null, null);
    }

    //======================================================================
    // region Public methods
    //======================================================================

    // Highlights the button that belongs to the selected tab
    public final void updateSelection() {
        // The switch is on the value mapped by TabClickListener.ordinal, not on selectedTab
        // itself, so the case numbers do not have to equal the listener indices. Cases 2 and 4
        // both highlight the pay button.
        switch (TabClickListener.ordinal(this.selectedTab)) {
            case 0:
                selectCommercesTab();
                break;

            case 1:
                selectAmountTab();
                break;

            case 2:
            case 4:
                selectPayTab();
                break;

            case 3:
                selectMenuTab();
                break;
            // When ordinal gives any other value, no select method runs and the buttons keep the
            // styles they already have.
            default:
                break;
        }
    }

    /**
     * Reset runs first so that only this button ends up highlighted; swapping the two steps would
     * clear the highlight just applied.
     */
    public final void selectAmountTab() {
        resetButtonStyles();

        // ICON
        this.amountButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.saldo_activo), null, null);
        // TEXT
        this.amountButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public final void selectCommercesTab() {
        resetButtonStyles();

        // ICON
        this.commercesButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.comercios_activo), null, null);
        // TEXT
        this.commercesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public final void selectPayTab() {
        resetButtonStyles();

        //ICON
        this.payButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.pagar_activo), null, null);
        // TEXT
        this.payButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Case 3 of updateSelection lands here, so the menu button is the one highlighted for that
     * value.
     */
    public final void selectMenuTab() {
        resetButtonStyles();

        //ICON
        this.menuButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.mas_activo), null, null);
        // TEXT
        this.menuButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    // endregion Public methods

    // Places the children left to right, starting a new row when one does not fit
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        final int count = getChildCount();
        final int parentLeft = this.getPaddingLeft();
        int parentTop = this.getPaddingTop();
        // Bounds come from the measured size minus padding rather than from l, t, r, b, so the
        // content area is the view's own inner rectangle in its own coordinates.
        final int parentRight = this.getMeasuredWidth() - this.getPaddingRight();
        final int parentBottom = this.getMeasuredHeight() - this.getPaddingBottom();

        int childLeft = parentLeft;

        // Height of the tallest child in the current row, which becomes the step down when the row
        // wraps.
        int maxMeasuredHeight = 0;

        final int width = parentRight - parentLeft;
        final int height = parentBottom - parentTop;

        for (int i = 0; i < count; i++) {

            final View child = getChildAt(i);

            // A GONE child is skipped and takes no space.
            if(child.getVisibility() == View.GONE)
                continue;

            // Each child may be at most the full content width and height, fixed from the original
            // top, so the height left below earlier rows is not taken into account.
            child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            );

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // Example with zero padding and a width of 300, for children 120, 120 and 120 wide and
            // 40, 50 and 30 tall. The first two sit at left 0 and 120. For the third, 240 + 120 =
            // 360 >= 300, so it moves to left 0 and top 50, the tallest height in the first row.
            // Because the test uses >=, a child that ends exactly on the right edge also wraps.
            if (childLeft + childWidth >= parentRight) {
                childLeft = parentLeft;
                parentTop += maxMeasuredHeight;
                maxMeasuredHeight = 0;
            }


            child.layout(childLeft, parentTop, childLeft + childWidth, parentTop + childHeight);

            if (maxMeasuredHeight < childHeight) {
                maxMeasuredHeight = childHeight;
            }


            // The next child starts right after this one, with no spacing or margins added between
            // children.
            childLeft += childWidth;

        }

    }
}
