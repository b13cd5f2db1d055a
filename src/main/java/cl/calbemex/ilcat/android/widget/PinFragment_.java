/*
 * Wires a PinFragment to its layout using the AndroidAnnotations runtime. onCreate loads the shake
 * animation and registers the fragment with its own notifier. onCreateView keeps or inflates the
 * root view, and onViewCreated fires the notifier, so onViewChanged looks up each widget by id,
 * attaches click handlers that forward to the superclass's handler methods, and then runs init().
 * onDestroyView drops those widget references again, and lockActionButtons hands the superclass
 * logic to the UI thread.
 */
package cl.calbemex.ilcat.android.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cl.calbemex.ilcat.android.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;


import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PinFragment_
    extends PinFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this fragment; onCreate registers the fragment with it, and
     * onViewCreated fires it, which calls onViewChanged once for each created view.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Per-instance object store keyed by class, written only through putBean and read through
     * getBean.
     */
    private final Map<Class<?> , Object> beans = new HashMap<Class<?> , Object>();
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * and internalFindViewById depends on it.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while registering it as a view-change listener
        // Registration goes to whichever notifier is current, so this one must be set first and
        // the previous one put back after, or nested setups would receive this fragment's
        // listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(PinFragment_.this);
        // Loaded before super.onCreate, so the animation field is already set while the
        // superclass's onCreate runs.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view, and fragment_pin_bch is inflated only when it
        // returns null; the view is not attached to container because the fragment manager adds
        // the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pin_bch, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every widget field lets the fragment outlive its view, for example
        // on the back stack, without holding the dead view tree; PinFragment code must not use
        // these fields between onDestroyView and the next onViewChanged.
        rootView = null;
        contentPin = null;
        keyboardContent = null;
        passwordContent = null;
        clearButton = null;
        infoLabel = null;
        message = null;
        listViewItemBusinessData = null;
        contentBusinessData = null;
        oneKey = null;
        twoKey = null;
        threeKey = null;
        fourKey = null;
        fiveKey = null;
        sixKey = null;
        sevenKey = null;
        eightKey = null;
        nineKey = null;
        zeroKey = null;
        pinTitle = null;
        titleDescription = null;
        subtitleDescription = null;
        progressBar = null;
        displayTextView = null;
        cancelButton = null;
        continueButton = null;
        rejectButton = null;
        authorizeButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier only after the superclass has run, so onViewChanged binds widgets
        // against rootView, which onCreateView has already set.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById and yields null when the id is absent from
        // the layout; the uncast assignments rely on the generic return type being inferred from
        // the field.
        contentPin = hasViews.internalFindViewById(R.id.contentPin);
        keyboardContent = hasViews.internalFindViewById(R.id.keyboardContent);
        passwordContent = ((LinearLayout) hasViews.internalFindViewById(R.id.passwordContent));
        clearButton = hasViews.internalFindViewById(R.id.clearButton);
        infoLabel = ((TextView) hasViews.internalFindViewById(R.id.infoLabel));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        listViewItemBusinessData = ((ListView) hasViews.internalFindViewById(R.id.listViewItemBusinessData));
        contentBusinessData = ((RelativeLayout) hasViews.internalFindViewById(R.id.contentBusinessData));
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
        pinTitle = ((TextView) hasViews.internalFindViewById(R.id.pinTitle));
        titleDescription = ((TextView) hasViews.internalFindViewById(R.id.titleDescription));
        subtitleDescription = ((TextView) hasViews.internalFindViewById(R.id.subtitleDescription));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        displayTextView = ((ScrollView) hasViews.internalFindViewById(R.id.displayTextView));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancelButton));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continueButton));
        rejectButton = ((Button) hasViews.internalFindViewById(R.id.rejectButton));
        authorizeButton = ((Button) hasViews.internalFindViewById(R.id.authorizeButton));
        // Listeners are attached only to widgets that were found, so a layout missing one of these
        // ids leaves that field null instead of throwing; each handler calls the superclass method
        // of the same name.
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.clearButton();
                }

            }
            );
        }
        if (oneKey!= null) {
            oneKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.oneKey();
                }

            }
            );
        }
        if (twoKey!= null) {
            twoKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.twoKey();
                }

            }
            );
        }
        if (threeKey!= null) {
            threeKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.threeKey();
                }

            }
            );
        }
        if (fourKey!= null) {
            fourKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.fourKey();
                }

            }
            );
        }
        if (fiveKey!= null) {
            fiveKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.fiveKey();
                }

            }
            );
        }
        if (sixKey!= null) {
            sixKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.sixKey();
                }

            }
            );
        }
        if (sevenKey!= null) {
            sevenKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.sevenKey();
                }

            }
            );
        }
        if (eightKey!= null) {
            eightKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.eightKey();
                }

            }
            );
        }
        if (nineKey!= null) {
            nineKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.nineKey();
                }

            }
            );
        }
        if (zeroKey!= null) {
            zeroKey.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.zeroKey();
                }

            }
            );
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.cancelButton();
                }

            }
            );
        }
        if (continueButton!= null) {
            continueButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.continueButton();
                }

            }
            );
        }
        if (rejectButton!= null) {
            rejectButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.rejectButton();
                }

            }
            );
        }
        if (authorizeButton!= null) {
            authorizeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PinFragment_.this.authorizeButton();
                }

            }
            );
        }
        // Runs last, so init() sees every field bound and every click handler in place.
        init();
    }

    /**
     * Entry point for creating this fragment; build() returns a PinFragment_ rather than a plain
     * PinFragment, so the lifecycle hooks above take part.
     */
    public static PinFragment_.FragmentBuilder_ builder() {
        return new PinFragment_.FragmentBuilder_();
    }

    /**
     * Returns the object stored under beanClass, or null when nothing was stored; putBean's
     * signature ties each value to its class key, which is what lets this unchecked cast hold.
     */
    public final <T >T getBean(Class<T> beanClass) {
        Object bean = beans.get(beanClass);
        return ((T) bean);
    }

    /**
     * Stores bean under beanClass, replacing any earlier value for the same class.
     */
    public final <T >void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null here instead of
        // throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * Final so that a further override cannot skip the thread switch; lockAB reaches PinFragment's
     * implementation unchanged, but that code runs inside the Runnable on the UI thread instead of
     * on the calling thread.
     */
    @Override
    public final void lockActionButtons(final boolean lockAB) {
        // Run the locking on the UI thread
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PinFragment_.super.lockActionButtons(lockAB);
            }

        }
        , 0L);
    }

    /**
     * Builder returned by builder(); arguments collected through the FragmentBuilder base end up
     * in args.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public PinFragment build() {
            PinFragment_ fragment_ = new PinFragment_();
            // The collected arguments are attached before the fragment is returned, since
            // setArguments has to be called before the fragment is added.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
