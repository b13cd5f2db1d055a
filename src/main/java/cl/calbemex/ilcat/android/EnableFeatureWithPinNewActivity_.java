/*
 * Completes EnableFeatureWithPinNewActivity by binding its views and click handlers once its
 * layout is set, then calling init(). onCreate makes this activity's notifier current, registers
 * itself on it, and runs the parent's onCreate. It then restores the previous notifier and sets
 * the layout. Every setContentView variant fires the notifier, which calls onViewChanged.
 */
package cl.calbemex.ilcat.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout of EnableFeatureWithPinNewActivity, binds its views and clicks and
 * then runs init(). EnableFeatureWithPinModule starts it with its "UNIQUE_TOKEN" extra.
 */
public final class EnableFeatureWithPinNewActivity_ extends EnableFeatureWithPinNewActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity's own view-change listeners, so binding for this screen does not mix
     * with other scopes.
     */
    private final OnViewChangedNotifier activityScope = new OnViewChangedNotifier();

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the field's type; a view of another type in the layout surfaces as a
        // ClassCastException in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(activityScope);
        // Registration adds to whichever notifier is current, which is why activityScope is
        // swapped in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores the outer scope so nested or later screens keep their own notifier.
        OnViewChangedNotifier.replaceNotifier(previousScope_);
        // Setting the layout fires onViewChanged, so the views are bound only from here on.
        setContentView(R.layout.activity_ilcat_enable_feature_with_pin);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        pinTitle = hasViews.internalFindViewById(R.id.pinTitle);
        enableFeatureDescription = hasViews.internalFindViewById(R.id.enableFeatureDescription);
        infoPinError = hasViews.internalFindViewById(R.id.infoPinError);
        confirmPin = hasViews.internalFindViewById(R.id.confirmPin);
        keyboard = hasViews.internalFindViewById(R.id.keyboard);
        cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        continueButton = hasViews.internalFindViewById(R.id.continueButton);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        // A layout without this button simply gets no listener.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EnableFeatureWithPinNewActivity_.this.cancelButton();
                }

            }
            );
        }
        if (continueButton != null) {
            continueButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EnableFeatureWithPinNewActivity_.this.continueButton();
                }

            }
            );
        }
        // Runs last because init() uses confirmPin and keyboard, which are null until the lookups
        // above.
        init();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout change rebinds all fields and calls init() again.
        activityScope.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityScope.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        activityScope.notifyViewChanged(this);
    }
}
