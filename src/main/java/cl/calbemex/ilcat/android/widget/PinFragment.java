/*
 * A PIN-entry screen with an on-screen digit keypad, a row of masked PIN fields built from the
 * host activity, four action buttons, and an area for either an info text or a list of business
 * data. Each digit key calls enterDigit, which appends to the active field. When a field fills up,
 * PinBoxListener.entered decides whether focus moves to the next field. Whenever a field gains
 * focus, it becomes the active field, is cleared and is reported through deleted. The host
 * activity configures buttons, titles and inputs through provider interfaces that prepareForm
 * checks with instanceof. The view references must be set before init and prepareForm run, and
 * onResume then resets the fields.
 */
package cl.calbemex.ilcat.android.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cl.calbemex.ilcat.android.Log;
import cl.calbemex.ilcat.android.OnCompletionListener;
import cl.calbemex.ilcat.android.R;
import cl.calbemex.ilcat.android.Stat;
import cl.calbemex.ilcat.android.domain.BusinessDataField;
import cl.calbemex.ilcat.android.domain.ItemBusinessData;
import cl.calbemex.ilcat.android.providers.ButtonProvider;
import cl.calbemex.ilcat.android.providers.PinInputProvider;
import cl.calbemex.ilcat.android.providers.TitlesDescriptionsProvider;
import cl.calbemex.ilcat.android.util.IlcatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment para solicitar PIN con teclado personalizado
 */
public class PinFragment extends Fragment {

    /**
     * Created in onAttach and fed every touch on a PIN field by that field's touch listener.
     */
    private GestureDetector gestureDetector;
    /**
     * Set by the focus listener, prepareForm and reset, but enterDigit only logs it; the index it
     * acts on is read from the active field's tag.
     */
    private Integer currentPinIndex = 0;
    /**
     * Fields in display order; each field's tag equals its position here, which enterDigit relies
     * on to find the next field.
     */
    private List<EditText> pinEntries = new ArrayList<>();
    // Campo de PIN que recibe los digitos
    private EditText errorFeedback = null;
    /**
     * While null, the four action-button methods do nothing.
     */
    private ButtonActionListener actionListener;
    /**
     * While null, full PINs and deletions go unreported, and a filled field never moves focus to
     * the next one.
     */
    private PinBoxListener pinBoxListener;

    // UI References
    protected View clearButton;
    protected KeyButton oneKey;
    protected KeyButton twoKey;
    protected KeyButton threeKey;
    protected KeyButton fourKey;
    protected KeyButton fiveKey;
    protected KeyButton sixKey;
    protected KeyButton sevenKey;
    protected KeyButton eightKey;
    protected KeyButton nineKey;
    protected KeyButton zeroKey;
    protected LinearLayout passwordContent;

    // Progress Bar
    protected ProgressBar progressBar;
    protected TextView message;

    protected TextView titleDescription;
    protected TextView subtitleDescription;

    protected TextView pinTitle;
    protected Button cancelButton;
    protected Button continueButton;
    protected Button rejectButton;
    protected Button authorizeButton;

    protected View keyboardContent;
    protected View contentPin;
    /**
     * Mirrors the last value passed to showWorking and is read back by isWorking.
     */
    private boolean working;

    /**
     * Played on the whole PIN row by errorFeedback(); it does not clear any field.
     */
    protected Animation shake;
    protected ScrollView displayTextView;
    protected RelativeLayout contentBusinessData;
    protected ListView listViewItemBusinessData;
    protected TextView infoLabel;

    public PinFragment() {
    }

    /**
     * Besides hiding the system keyboard, this builds the gesture detector that the PIN fields'
     * touch listeners use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the soft keyboard hidden whenever the window gains focus, so digits only arrive
        // through the custom keys.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        (gestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
            // Every callback here and in the double-tap listener below returns false, so the
            // detector reports no gesture as handled.
            @Override public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override public void onShowPress(MotionEvent e) {

            }

            @Override public boolean onSingleTapUp(MotionEvent e) {

                return false;
            }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override public void onLongPress(MotionEvent e) {

            }

            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        })).setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Each return to the foreground empties all PIN fields and puts focus back on the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        reset();
    }

    /**
     * Forwards to the host's listener; the same pattern holds for cancel, continue and reject.
     */
    public void authorizeButton() {
        if (actionListener != null)
            actionListener.authorizeAction();
    }

    public void cancelButton() {
        if (actionListener != null)
            actionListener.cancelAction();
    }

    /**
     * Removes the last digit of the active field, vibrating first when the resource flag is on; an
     * empty field is left as is.
     */
    public void clearButton() {
        if (getResources().getBoolean(R.bool.ilcat_keyboard_vibrate))
            vibrate();

        // Assumes a field has already become active through focus or reset, because the active
        // field is dereferenced without a null check.
        Editable text = errorFeedback.getEditableText();
        int pinLength = getResources().getInteger(R.integer.ilcat_pin_length);

        if (text.length() > 0) {
            // A full field has already been reported through entered, so the listener is told its
            // PIN is withdrawn before the field drops below full length; with length 4, "1234"
            // triggers deleted(index) and becomes "123".
            if (text.length() == pinLength) {
                int pinIndex = ((Integer) errorFeedback.getTag()).intValue();
                if (pinBoxListener != null) {
                    pinBoxListener.deleted(pinIndex);
                }
            }
            text.delete(text.length() - 1, text.length());
        }
    }

    public void continueButton() {
        if (actionListener != null)
            actionListener.continueAction();
    }

    public void eightKey() {
        enterDigit(8);
    }

    /**
     * Shakes the whole PIN row as error feedback, leaving the digits and focus unchanged.
     */
    public void errorFeedback() {
        passwordContent.startAnimation(shake);
    }

    public void fiveKey() {
        enterDigit(5);
    }

    public void fourKey() {
        enterDigit(4);
    }

    /**
     * Runs the animated hide without a completion callback.
     */
    public void hidePINBox() {
        hidePINBox(null);
    }

    /**
     * Hides both parts at once with no animation; alpha and scale keep whatever values they
     * already had.
     */
    public void hidePINBoxWithoutEffect() {
        contentPin.setVisibility(View.INVISIBLE);
        keyboardContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Disables only the digit keys and the clear key; the action buttons are handled separately by
     * lockActionButtons.
     */
    public void lock() {
        clearButton.setEnabled(false);
        oneKey.setEnabled(false);
        twoKey.setEnabled(false);
        threeKey.setEnabled(false);
        fourKey.setEnabled(false);
        fiveKey.setEnabled(false);
        sixKey.setEnabled(false);
        sevenKey.setEnabled(false);
        eightKey.setEnabled(false);
        nineKey.setEnabled(false);
        zeroKey.setEnabled(false);
    }

    /**
     * When locked, all four action buttons are disabled and greyed out; unlocking restores each
     * button's own colour resource.
     */
    public void lockActionButtons(boolean lock) {
        if (lock) {
            cancelButton.setEnabled(false);
            cancelButton.setTextColor(Color.DKGRAY);
            continueButton.setEnabled(false);
            continueButton.setTextColor(Color.DKGRAY);
            rejectButton.setEnabled(false);
            rejectButton.setTextColor(Color.DKGRAY);
            authorizeButton.setEnabled(false);
            authorizeButton.setTextColor(Color.DKGRAY);
        } else {
            cancelButton.setEnabled(true);
            cancelButton.setTextColor(getResources().getColor(R.color.ilcat_button_text_cancel));
            continueButton.setEnabled(true);
            continueButton.setTextColor(getResources().getColor(R.color.ilcat_button_text_continue));
            rejectButton.setEnabled(true);
            rejectButton.setTextColor(getResources().getColor(R.color.ilcat_button_text_reject));
            authorizeButton.setEnabled(true);
            authorizeButton.setTextColor(getResources().getColor(R.color.ilcat_button_text_authorize));
        }
    }

    public void nineKey() {
        enterDigit(9);
    }

    public void oneKey() {
        enterDigit(1);
    }

    /**
     * Rebuilds the form from the host activity: it empties the PIN row, then applies the button,
     * title and PIN-input providers in that order. It returns early when the activity is not a
     * PinInputProvider, leaving no PIN fields at all.
     */
    public void prepareForm() {
        currentPinIndex = 0;
        passwordContent.removeAllViews();
        pinEntries.clear();
        pinTitle.setText("");
        if (getActivity() instanceof ButtonProvider) {
            ButtonProvider provider = (ButtonProvider) getActivity();
            int[] buttonDisplay = provider.getButtonDisplay();
            String[] buttonTitles = provider.getButtonTitles();

            // Button ids and titles are matched by index. Ids not found in the view are skipped,
            // and a missing, null or blank title keeps the button's current text; buttons are only
            // ever made visible here, never hidden.
            for (int i = 0; i < buttonDisplay.length; i++) {
                Button button = getView().findViewById(buttonDisplay[i]);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    if (buttonTitles.length > i) {
                        if (buttonTitles[i] != null && buttonTitles[i].trim().length() > 0)
                            button.setText(buttonTitles[i].trim());
                    }
                }
            }
        }

        if (getActivity() instanceof TitlesDescriptionsProvider) {
            TitlesDescriptionsProvider titlesDescriptionsProvider = (TitlesDescriptionsProvider) getActivity();
            titleDescription.setText(titlesDescriptionsProvider.getTitleDescription());
            subtitleDescription.setText(titlesDescriptionsProvider.getSubtitleDescription());
            titleDescription.setVisibility(View.VISIBLE);
            subtitleDescription.setVisibility(View.VISIBLE);
        }

        // Without a PinInputProvider, pinEntries stays empty, so reset and showErrorMessage have
        // no field to focus.
        if (!(getActivity() instanceof PinInputProvider))
            return;

        PinInputProvider provider = (PinInputProvider) getActivity();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // One field is created per title resource, and each field is capped at this many digits.
        int pinLength = getResources().getInteger(R.integer.ilcat_pin_length);
        int[] inputTitles = provider.getPinInputTitles();
        for (int i = 0; i < inputTitles.length; i++) {
            // Input set title
            String title = getResources().getString(inputTitles[i]);

            // Create input container
            View element = inflater.inflate(R.layout.fragment_pin_input, passwordContent, false);

            // Add attributes to the input element
            TextView titleLabel = (TextView) element.findViewById(R.id.pinInfoLabel);
            titleLabel.setText(title);
            titleLabel.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatPinInfoLabelFontFamily));
            EditText pinField = (EditText) element.findViewById(R.id.pinEntry);
            String hint = "";
            // Padding an empty string to the PIN length and then swapping spaces for bullets gives
            // one bullet per digit; with length 4 the hint becomes four bullets.
            hint = String.format("%" + Integer.toString(pinLength) + "s", hint);
            hint = hint.replace(' ', '\u2022');
            pinField.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatPinInfoLabelFontFamily));
            pinField.setHint(hint);

            // Masks typed digits the same way a password field does.
            pinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Al recibir foco, el campo pasa a ser el activo y se limpia
            pinField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only gaining focus acts: the field becomes the target of enterDigit and
                    // clearButton, its old digits are dropped and the listener hears deleted for
                    // its index.
                    if (hasFocus) {
                        errorFeedback = (EditText) view;
                        currentPinIndex = (Integer) view.getTag();
                        errorFeedback.setText("");
                        if (pinBoxListener != null) {
                            pinBoxListener.deleted(currentPinIndex.intValue());
                        }
                    }
                }
            });
            // Returning true keeps the field from handling the touch itself, so the touch only
            // selects the field by focusing it, which in turn clears it.
            pinField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    view.requestFocus();
                    return true;
                }
            });
            // This tag is the field's index, read by enterDigit, clearButton and the focus
            // listener.
            pinField.setTag(Integer.valueOf(i));
            // Caps the field at the PIN length as a second limit, in addition to the length check
            // in enterDigit.
            InputFilter[] filters = { new InputFilter.LengthFilter(pinLength) };
            pinField.setFilters(filters);
            // pinEntries is cleared above along with passwordContent. Each call appends new
            // fields in the order of getPinInputTitles, and the tag index i counts from 0 on each
            // call.
            this.pinEntries.add(pinField);

            passwordContent.addView(element);
        }

        // Focusing the first field runs its focus listener, which makes it the active field and
        // reports deleted(0).
        if (this.pinEntries.size() > 0)
            this.pinEntries.get(0).requestFocus();
    }

    public void rejectButton() {
        if (actionListener != null)
            actionListener.rejectAction();
    }

    /**
     * Empties every PIN field and makes the first field the active one again.
     */
    public void reset() {
        // When the loop ends, the last field is left as the active one; the block below then
        // replaces it with the first field whenever there are entries.
        for (EditText pinField : pinEntries) {
            pinField.setText("");
            errorFeedback = pinField;
        }
        currentPinIndex = 0;
        // The first field is assigned explicitly because requestFocus fires no focus change if
        // that field already has focus, and then its listener would not update the active field.
        if (pinEntries.size() > 0) {
            pinEntries.get(currentPinIndex).requestFocus();
            this.errorFeedback = pinEntries.get(currentPinIndex);
        }

    }

    public void sevenKey() {
        enterDigit(7);
    }

    public void showContentDescriptionTitles() {
        titleDescription.setVisibility(View.VISIBLE);
        subtitleDescription.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first field is emptied and refocused; any other field keeps its digits until it
     * gains focus and clears itself.
     */
    public void showErrorMessage(String errorMessage) {
        if (this.pinEntries.size() > 0) {
            pinEntries.get(0).getEditableText().clear();
            pinEntries.get(0).requestFocus();
        }
        message.setVisibility(View.VISIBLE);
        message.setText(errorMessage);
    }

    /**
     * Uses centred text at 21 sp.
     */
    public void showInfo(String info) {
        showInfo(info, Gravity.CENTER, 21);
    }

    /**
     * Shows the text area in place of the business-data list. The label stays invisible until the
     * fade-in animation ends; a null text keeps the label's previous text but still applies the
     * gravity, size and fade.
     */
    public void showInfo(String s, int gravity, float textSize) {
        displayTextView.setVisibility(View.VISIBLE);
        contentBusinessData.setVisibility(View.GONE);
        infoLabel.setVisibility(View.INVISIBLE);
        if (s != null)
            infoLabel.setText(s);

        infoLabel.setGravity(gravity);
        infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_fragment_info_fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                infoLabel.setVisibility(View.VISIBLE);
            }
        });
        infoLabel.startAnimation(fadeInAnimation);
    }

    /**
     * Fills the business-data list from a map. When a field list is given, it sets which keys
     * appear and in what order. Otherwise the ordering and hiding string-array resources decide.
     * With a null or empty map the list area is still shown, but its adapter is left unchanged.
     */
    public void showInfoListView(HashMap<String, Object> dataBusiness, List<BusinessDataField> listBusinessDataFiel) {
        displayTextView.setVisibility(View.INVISIBLE);
        contentBusinessData.setVisibility(View.VISIBLE);

        if (dataBusiness != null && dataBusiness.size() > 0) {
            List<ItemBusinessData> listItems = null;
            listItems = new ArrayList<>();
            // The field list drives the output: each field whose name is a key in the map adds one
            // row in list order, even when the mapped value is null.
            if (listBusinessDataFiel != null && listBusinessDataFiel.size() > 0) {
                for (BusinessDataField dataField : listBusinessDataFiel) {
                    if (dataBusiness.containsKey(dataField.getName())) {
                        ItemBusinessData item = new ItemBusinessData();
                        item.setKeyLabel(dataField.getName());
                        item.setValue(dataBusiness.get(dataField.getName()));
                        listItems.add(item);
                    }
                }
            } else {
                // These resources hold key names: one gives the keys to show first and in what
                // order, the other gives the keys to leave out.
                List<String> listOrderBussines = Arrays.asList(getResources().getStringArray(R.array.ilcat_order_bussines_data));
                List<String> listHiddenBussinessData = Arrays.asList(getResources().getStringArray(R.array.ilcat_hidden_bussines_data));
                listItems = new ArrayList<>();
                Map<String, Object> mapToUse = new HashMap<>();
                // Works on a copy so that keys already placed can be removed without changing the
                // caller's map.
                mapToUse.putAll(dataBusiness);
                if (mapToUse.size() > 0) {
                    boolean isOrderListLessThanZero = listOrderBussines == null || listOrderBussines.size() <= 0;
                    boolean isHiddenListLessThanZero = listHiddenBussinessData == null || listHiddenBussinessData.size() <= 0;

                    // First pass: keys from the order resource that are not hidden and present in
                    // the map, in resource order. For example, with data {a:1, b:2, c:null, d:4},
                    // order [b, a] and hidden [d], this pass yields b then a.
                    if (!isOrderListLessThanZero) {
                        for (int i = 0; i < listOrderBussines.size(); i++) {
                            String key = listOrderBussines.get(i);
                            if (isHiddenListLessThanZero || !listHiddenBussinessData.contains(key)) {
                                if (mapToUse.containsKey(key)) {
                                    Object value = mapToUse.get(key);
                                    ItemBusinessData item = new ItemBusinessData();
                                    item.setKeyLabel(key);
                                    item.setValue(value);
                                    listItems.add(item);
                                    // Removing the key keeps the second pass from listing it
                                    // again.
                                    mapToUse.remove(key);
                                }
                            }
                        }
                    }

                    // Second pass: any remaining keys, in the HashMap's own unspecified iteration
                    // order, skipping hidden keys and null values; in the example, c is dropped
                    // for being null and d for being hidden.
                    if (mapToUse.size() > 0) {
                        for (String key : mapToUse.keySet()) {
                            if (isHiddenListLessThanZero || !listHiddenBussinessData.contains(key)) {
                                Object value = mapToUse.get(key);
                                if (value != null) {
                                    ItemBusinessData item = new ItemBusinessData();
                                    item.setKeyLabel(key);
                                    item.setValue(value);
                                    listItems.add(item);
                                }
                            }
                        }
                    }
                }
            }
            // A new adapter is set on every call, so the previous rows are replaced rather than
            // added to.
            PinFragment.ListItemBusinessAdapter itemBusinessAdapter = new PinFragment.ListItemBusinessAdapter(getActivity(), listItems);
            listViewItemBusinessData.setDivider(null);
            listViewItemBusinessData.setAdapter(itemBusinessAdapter);
        }
    }

    /**
     * Runs the animated show without a completion callback.
     */
    public void showPINBox() {
        showPINBox(null);
    }

    public void showTitle(String title) {
        pinTitle.setText(title);
    }

    /**
     * Muestra u oculta la barra de progreso y bloquea o desbloquea los botones de accion
     * @param status
     */
    public void showWorking(boolean status) {
        // Turning work on shows the progress bar and hides any error message; turning it off only
        // hides the bar, so a hidden message stays hidden.
        working = status;
        if (working) {
            progressBar.setVisibility(View.VISIBLE);
            message.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        lockActionButtons(working);
    }

    public void sixKey() {
        enterDigit(6);
    }

    public void threeKey() {
        enterDigit(3);
    }

    public void twoKey() {
        enterDigit(2);
    }

    /**
     * Re-enables exactly the keys that lock disables.
     */
    public void unlock() {
        clearButton.setEnabled(true);
        oneKey.setEnabled(true);
        twoKey.setEnabled(true);
        threeKey.setEnabled(true);
        fourKey.setEnabled(true);
        fiveKey.setEnabled(true);
        sixKey.setEnabled(true);
        sevenKey.setEnabled(true);
        eightKey.setEnabled(true);
        nineKey.setEnabled(true);
        zeroKey.setEnabled(true);
    }

    /**
     * Vibrates for the duration in the integer resource, which Vibrator takes in milliseconds.
     */
    public void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(getResources().getInteger(R.integer.ilcat_keyboard_vibrate_duration));
    }

    public void zeroKey() {
        enterDigit(0);
    }

    /**
     * Fades and shrinks the PIN row and the keypad to half size over 300 ms, then leaves both
     * invisible. Completion is reported by the keypad animation only, on either end or cancel,
     * with a NotAnError status.
     */
    public void hidePINBox(final OnCompletionListener<Stat> completion) {
        // If either view is unset, it returns without running the animation and without calling
        // the completion.
        if (contentPin == null || keyboardContent == null)
            return;

        // Starting from fully visible values makes the animation run the same way even if the
        // views were already hidden or half-animated.
        contentPin.setVisibility(View.VISIBLE);
        contentPin.setAlpha(1f);
        contentPin.setScaleX(1f);
        contentPin.setScaleY(1f);

        contentPin.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentPin.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                contentPin.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        keyboardContent.setVisibility(View.VISIBLE);
        keyboardContent.setAlpha(1f);
        keyboardContent.setScaleX(1f);
        keyboardContent.setScaleY(1f);
        // Kept in a local so its listener can be removed from inside the callbacks.
        final ViewPropertyAnimator keyboardAnimator = keyboardContent.animate();
        keyboardAnimator.alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A ViewPropertyAnimator keeps its listener for later animations on the same view,
                // so it is removed here to stop this completion from firing on a later animation.
                keyboardAnimator.setListener(null);
                keyboardContent.setVisibility(View.INVISIBLE);
                if (completion != null)
                    completion.onCompletion(new Stat<Void>(new cl.calbemex.ilcat.android.Error(cl.calbemex.ilcat.android.Error.Code.NotAnError, "", "Ok"), null));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                keyboardAnimator.setListener(null);
                keyboardContent.setVisibility(View.INVISIBLE);
                if (completion != null)
                    completion.onCompletion(new Stat<Void>(new cl.calbemex.ilcat.android.Error(cl.calbemex.ilcat.android.Error.Code.NotAnError, "", "Ok"), null));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Metodo de inicializacion de algunas referencias de view y llamadas de inicializacion
     */
    public void init() {
        // Fonts must be loaded before getFontByKey is used, and every view reference used below
        // must already be set, since none is null-checked.
        IlcatUtils.loadFonts(getActivity());
        working = false;
        oneKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        twoKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        threeKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        fourKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        fiveKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        sixKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        sevenKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        eightKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        nineKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        zeroKey.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatKeyboardFontFamily));
        pinTitle.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatPinTitleFontFamily));
        titleDescription.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatTitleDescriptionFontFamily));
        subtitleDescription.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatSubtitleDescriptionFontFamily));
        cancelButton.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatButtonActionFontFamily));
        continueButton.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatButtonActionFontFamily));
        rejectButton.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatButtonActionFontFamily));
        authorizeButton.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatButtonActionFontFamily));
    }

    /**
     * The reverse of hidePINBox: both parts start transparent at half size and grow to full size
     * over 300 ms, and the keypad animation reports completion on end or cancel.
     */
    public void showPINBox(final OnCompletionListener<Stat> completion) {
        if (contentPin == null || keyboardContent == null)
            return;

        // Setting the start values here makes the animation run the same way whether the box was
        // hidden with or without the effect.
        contentPin.setVisibility(View.VISIBLE);
        contentPin.setAlpha(0f);
        contentPin.setScaleX(0.5f);
        contentPin.setScaleY(0.5f);

        contentPin.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentPin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                contentPin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

        // The keypad animates in parallel with the PIN row, with the same 300 ms duration.
        keyboardContent.setVisibility(View.VISIBLE);
        keyboardContent.setAlpha(0f);
        keyboardContent.setScaleX(0.5f);
        keyboardContent.setScaleY(0.5f);
        keyboardContent.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                keyboardContent.setVisibility(View.VISIBLE);
                if (completion != null)
                    completion.onCompletion(new Stat<Void>(new cl.calbemex.ilcat.android.Error(cl.calbemex.ilcat.android.Error.Code.NotAnError, "", "Ok"), null));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                keyboardContent.setVisibility(View.VISIBLE);
                if (completion != null)
                    completion.onCompletion(new Stat<Void>(new cl.calbemex.ilcat.android.Error(cl.calbemex.ilcat.android.Error.Code.NotAnError, "", "Ok"), null));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Appends one digit to the active field. It is synchronized on the fragment, and it requires
     * that a field has become active through focus or reset, because that field is read without a
     * null check.
     */
    private synchronized void enterDigit(int i) {
        int pinLength = getResources().getInteger(R.integer.ilcat_pin_length);

        if (getResources().getBoolean(R.bool.ilcat_keyboard_vibrate))
            vibrate();

        // The field's tag, not currentPinIndex, gives the index that is reported and advanced.
        int pinIndex = ((Integer) this.errorFeedback.getTag()).intValue();

        // Once a field is full, further digits are ignored until clearButton shortens the field or
        // the field regains focus.
        if (errorFeedback.getText().length() < pinLength) {
            Log.DLog("PinFragment", "Adding pin digit ..");
            errorFeedback.getEditableText().append(Integer.toString(i));

            // The listener is asked only at the moment the field reaches full length, not on each
            // digit.
            if (errorFeedback.getEditableText().length() == pinLength) {
                Log.DLog("PinFragment", "Pin length reached ...");
                if (this.pinBoxListener != null) {
                    Log.DLog("PinFragment", "Triggering event entered ...");
                    // Accepting moves focus to the next field, whose focus listener clears it and
                    // reports deleted; with two fields and length 4, entered(0,"1234") returning
                    // true makes field 1 active. On the last field, or when refused, focus stays
                    // and the full field stays as it is.
                    if (this.pinBoxListener.entered(pinIndex, errorFeedback.getText().toString())) {
                        Log.DLog("PinFragment", "Entered acepted ...");
                        pinIndex++;
                        if (pinIndex < this.pinEntries.size()) {
                            Log.DLog("PinFragment", "Moving focus ...");
                            this.pinEntries.get(pinIndex).requestFocus();
                        }
                    } else {
                        Log.DLog("PinFragment", "Entered refused ...");
                    }
                }
            }
        } else {
            Log.DLog("PinFragment", "Pin entry with max length ...");
        }
        Log.DLog("PinFragment", "PIN length: " + errorFeedback.getText().length());
        Log.DLog("PinFragment", "currentPinIndex: " + currentPinIndex);
    }

    /**
     * Returns the flag last set by showWorking or init.
     */
    public boolean isWorking() {
        return working;
    }

    public void setPinBoxListener(PinBoxListener listener) {
        pinBoxListener = listener;
    }

    public void setButtonActionListener(ButtonActionListener buttonActionListenerLocal) {
        this.actionListener = buttonActionListenerLocal;
    }


    /**
     * Builds the rows of the business-data list, inflating a new view for every position without
     * reusing convertView.
     */
    public class ListItemBusinessAdapter extends ArrayAdapter<ItemBusinessData> {

        public ListItemBusinessAdapter(Context context, List<ItemBusinessData> listItemBusinessData) {
            super(context, 0, listItemBusinessData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = null;
            // The second row, at position 1, uses a different layout from every other row.
            if (position == 1)
                itemView = inflater.inflate(R.layout.layout_item_business_space, null);
            else
                itemView = inflater.inflate(R.layout.layout_item_business, null);

            ItemBusinessData item = getItem(position);
            if (item != null) {
                TextView labelText = (TextView) itemView.findViewById(R.id.label);
                TextView valueText = (TextView) itemView.findViewById(R.id.value);

                // The label and value views are each looked up and null-checked, since either may
                // be absent from the inflated layout.
                if (labelText != null) {
                    labelText.setText(item.getKeyLabel());
                    labelText.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatItemBusinessDataLabelFontFamily));
                }
                // A null value leaves the value view with its layout text and font.
                if (valueText != null && item.getValue() != null) {
                    valueText.setText(item.getValue().toString());
                    valueText.setTypeface(IlcatUtils.getFontByKey(getActivity(), R.string.ilcatItemBusinessDataValueFontFamily));
                }
            }
            return itemView;
        }
    }


    /**
     * Receives the four action-button taps; each callback is made only when a listener is set.
     */
    public interface ButtonActionListener {
        void cancelAction();

        void continueAction();

        void rejectAction();

        void authorizeAction();

    }


    /**
     * Reports PIN fields filling up and being emptied.
     */
    public interface PinBoxListener {
        /**
         * Called when a field reaches full length; returning true moves focus to the next field,
         * while false leaves the field full.
         */
        boolean entered(int PinIndex, String pinTyped);

        /**
         * Called when a field is cleared on gaining focus or drops below full length; enterDigit
         * and clearButton ignore the returned value.
         */
        boolean deleted(int PinIndex);

    }
}
