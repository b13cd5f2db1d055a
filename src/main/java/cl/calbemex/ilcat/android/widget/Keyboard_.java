/*
 * Builds a numeric keypad view by inflating its layout into itself, then binding ten digit keys
 * and a clear button to fields inherited from Keyboard. Each constructor registers the instance as
 * a listener on its own notifier. When onFinishInflate runs for the first time, it inflates the
 * layout and fires that notifier, which calls onViewChanged. onViewChanged finds the child views
 * by id and attaches click listeners that forward to Keyboard's same-named methods, then calls
 * init. The static build methods are for instances made in code: they call onFinishInflate
 * themselves, since no layout inflater will.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cl.calbemex.ilcat.android.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class Keyboard_
    extends Keyboard
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call, which would otherwise inflate another copy of
     * the layout into this view and bind and wire everything again.
     */
    private boolean initialized_ = false;
    /**
     * Notifier owned by this instance; the constructors register only this view on it, so
     * notifying it reaches this view's onViewChanged.
     */
    private final OnViewChangedNotifier activityScope = new OnViewChangedNotifier();

    /**
     * Without the explicit onFinishInflate call, a view created this way would have no children,
     * unbound key fields and no listeners.
     */
    public static Keyboard build(Context context) {
        Keyboard_ instance = new Keyboard_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException where the
        // caller assigns the result; an unknown id yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            // Passing this as root attaches the layout's children to this view, so the lookups by
            // id in onViewChanged can find them.
            inflate(getContext(), R.layout.layout_keyboard, this);
            // Runs onViewChanged synchronously, before super.onFinishInflate below.
            activityScope.notifyViewChanged(this);
        }
        // Called on every invocation, including repeats that skip the inflation.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast to KeyButton throws if the layout holds a view of another type under that id;
        // an id missing from the layout leaves the field null, and the null checks below then
        // leave that key without a listener.
        oneKey = ((KeyButton) hasViews.internalFindViewById(R.id.oneKey));
        twoKey = ((KeyButton) hasViews.internalFindViewById(R.id.twoKey));
        threeKey = ((KeyButton) hasViews.internalFindViewById(R.id.threeKey));
        fourKey = ((KeyButton) hasViews.internalFindViewById(R.id.fourKey));
        fiveKey = ((KeyButton) hasViews.internalFindViewById(R.id.fiveKey));
        sixKey = ((KeyButton) hasViews.internalFindViewById(R.id.sixKey));
        sevenKey = ((KeyButton) hasViews.internalFindViewById(R.id.sevenKey));
        eightKey = ((KeyButton) hasViews.internalFindViewById(R.id.eightKey));
        nineKey = ((KeyButton) hasViews.internalFindViewById(R.id.nineKey));
        zeroKey = ((KeyButton) hasViews.internalFindViewById(R.id.zeroKey));
        // No explicit cast here: the type is inferred from the clearButton field through the
        // generic lookup.
        clearButton = hasViews.internalFindViewById(R.id.clearButton);
        if (oneKey!= null) {
            oneKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Each listener ignores the clicked view and calls the matching method on the
                    // enclosing keyboard, so pressing the key with id oneKey runs oneKey().
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.oneKey();
                }

            }
            );
        }
        if (twoKey!= null) {
            twoKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.twoKey();
                }

            }
            );
        }
        if (threeKey!= null) {
            threeKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.threeKey();
                }

            }
            );
        }
        if (fourKey!= null) {
            fourKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.fourKey();
                }

            }
            );
        }
        if (fiveKey!= null) {
            fiveKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.fiveKey();
                }

            }
            );
        }
        if (sixKey!= null) {
            sixKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.sixKey();
                }

            }
            );
        }
        if (sevenKey!= null) {
            sevenKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.sevenKey();
                }

            }
            );
        }
        if (eightKey!= null) {
            eightKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.eightKey();
                }

            }
            );
        }
        if (nineKey!= null) {
            nineKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.nineKey();
                }

            }
            );
        }
        if (zeroKey!= null) {
            zeroKey.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.zeroKey();
                }

            }
            );
        }
        if (clearButton!= null) {
            clearButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Keyboard_ keyboard = Keyboard_ .this;
                    keyboard.clearButton();
                }

            }
            );
        }
        // Runs last, after every key present in the layout is bound and wired.
        init();
    }

    /**
     * Same as the single-argument build, also passing XML attributes to the constructor.
     */
    public static Keyboard build(Context context, AttributeSet attrs) {
        Keyboard_ instance = new Keyboard_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same again, with an explicit default style as well.
     */
    public static Keyboard build(Context context, AttributeSet attrs, int defStyle) {
        Keyboard_ instance = new Keyboard_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }


    public Keyboard_(Context context) {
        super(context);
        // make this view's scope current while registering, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(activityScope);
        // Adds this view to activityScope, since that notifier is current at this point.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the previous notifier sends later registrations by other code to whatever
        // notifier was current before.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public Keyboard_(Context context, AttributeSet attrs) {
        // Registers in the same way as the single-argument constructor, after passing attributes
        // to Keyboard.
        super(context, attrs);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(activityScope);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public Keyboard_(Context context, AttributeSet attrs, int defStyle) {
        // Registers in the same way, after passing attributes and style to Keyboard.
        super(context, attrs, defStyle);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(activityScope);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

}
