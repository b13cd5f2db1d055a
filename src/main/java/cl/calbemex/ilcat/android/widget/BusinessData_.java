/*
 * Subclass that inflates layout_business_data into the BusinessData list and then runs its init
 * hook through the AndroidAnnotations view-change notifier. Each constructor registers the
 * instance as a listener. onFinishInflate inflates the layout once, guarded by initialized, and
 * then notifies listeners, which leads to onViewChanged and init. The build factories call
 * onFinishInflate right after construction, for views created in code rather than from XML.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cl.calbemex.ilcat.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BusinessData_
    extends BusinessData
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs more than once, for
     * example from build and again later.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static BusinessData build(Context context) {
        BusinessData_ instance = new BusinessData_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static BusinessData build(Context context, AttributeSet attrs) {
        BusinessData_ instance = new BusinessData_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BusinessData build(Context context, AttributeSet attrs, int defStyle) {
        BusinessData_ instance = new BusinessData_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public BusinessData_(Context context) {
        super(context);
        init_();
    }

    public BusinessData_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BusinessData_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public final void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.layout_business_data, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only long enough to register the view as a listener, then
        // restores the previous notifier so other objects under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        init();
    }
}
