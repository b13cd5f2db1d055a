/*
 * Completes a Pinbox. Each constructor registers the view with its private notifier and reads the
 * PIN length from an integer resource. The first onFinishInflate inflates fragment_pin_input into
 * this layout and fires the notifier, so onViewChanged binds the label and entry and calls init().
 * The static build methods create the view from code, where the framework does not call
 * onFinishInflate, so they call it themselves.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cl.calbemex.ilcat.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Pinbox_
    extends Pinbox
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier scope = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so inflating and binding happen only once even when both
     * build and the framework call that method.
     */
    private boolean inflated = false;

    public Pinbox_(Context context) {
        super(context);
        injectDependencies();
    }

    public Pinbox_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public Pinbox_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    public static Pinbox build(Context context) {
        Pinbox_ builder = new Pinbox_(context);
        builder.onFinishInflate();
        return builder;
    }

    public static Pinbox build(Context context, AttributeSet attrs) {
        Pinbox_ builder = new Pinbox_(context, attrs);
        builder.onFinishInflate();
        return builder;
    }

    public static Pinbox build(Context context, AttributeSet attrs, int defStyle) {
        Pinbox_ builder = new Pinbox_(context, attrs, defStyle);
        builder.onFinishInflate();
        return builder;
    }

    private void injectDependencies() {
        // Make this view's notifier current while registering it and reading resources
        // Registration goes to the current notifier, so scope is made current first and the
        // previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(scope);
        Resources resources;
        resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(Pinbox_.this);
        pinLength = resources.getInteger(R.integer.ilcat_pin_length);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Passing this as the root attaches the layout's views as children of this
            // LinearLayout.
            inflate(getContext(), R.layout.fragment_pin_input, this);
            scope.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pinInfoLabel = ((TextView) hasViews.internalFindViewById(R.id.pinInfoLabel));
        pinEntry = ((PasscodeView) hasViews.internalFindViewById(R.id.pinEntry));
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own subtree, which after inflation holds the fragment_pin_input
        // views.
        return ((T) findViewById(id));
    }

}
