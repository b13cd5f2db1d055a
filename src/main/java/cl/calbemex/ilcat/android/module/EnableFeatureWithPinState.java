/*
 * Holds mutable state for enabling a feature with a PIN: a required PIN length, four outcome and
 * progress flags, a cleansed flag, a message, and five display strings. Values come from one of
 * four constructors or from chained put methods. Each put method changes this instance and returns
 * it, so `state.putWorking(true).putMessage(m)` updates one object rather than making a new one.
 * The copy constructor is the only shown way to get a separate instance. Nothing here ties the
 * flags to each other, so working, fail, success and dismissed can all be true at once unless
 * callers keep them consistent.
 */
package cl.calbemex.ilcat.android.module;

/**
 * Maintains the view state for enabling a feature with a PIN
 */
public class EnableFeatureWithPinState {

    /**
     * These defaults apply only with the no-argument constructor. The two field-setting
     * constructors overwrite all seven, so passing null for message there leaves it null rather
     * than empty.
     */
    private int  pinLengthRequired = 5;
    private boolean working        = false;
    private boolean fail           = false;
    private String  message        = "";
    private boolean dismissed      = false;
    private boolean success        = false;
    private boolean cleansed       = false;

    /**
     * The five display strings start as null. They are set only by the twelve-argument
     * constructor, the copy constructor or their put methods; the seven-argument constructor
     * leaves them null.
     */
    private String enableFeatureDescription;
    private String enableFeatureTitle1;
    private String enableFeatureTitle2;
    private String enableFeatureCancelButtonTitle;
    private String enableFeatureConfirmButtonTitle;

    public EnableFeatureWithPinState(int pinLengthRequired, boolean working, boolean fail, String message, boolean dismissed, boolean success, boolean cleansed) {
        this.pinLengthRequired = pinLengthRequired;
        this.working = working;
        this.fail = fail;
        this.message = message;
        this.dismissed = dismissed;
        this.success = success;
        this.cleansed = cleansed;
    }

    public EnableFeatureWithPinState(int pinLengthRequired, boolean working, boolean fail, String message, boolean dismissed, boolean success, boolean cleansed, String enableFeatureDescription, String enableFeatureTitle1, String enableFeatureTitle2, String enableFeatureCancelButtonTitle, String enableFeatureConfirmButtonTitle) {
        this.pinLengthRequired = pinLengthRequired;
        this.working = working;
        this.fail = fail;
        this.message = message;
        this.dismissed = dismissed;
        this.success = success;
        this.cleansed = cleansed;
        this.enableFeatureDescription = enableFeatureDescription;
        this.enableFeatureTitle1 = enableFeatureTitle1;
        this.enableFeatureTitle2 = enableFeatureTitle2;
        this.enableFeatureCancelButtonTitle = enableFeatureCancelButtonTitle;
        this.enableFeatureConfirmButtonTitle = enableFeatureConfirmButtonTitle;
    }

    /**
     * Leaves every field at its declared default: PIN length 5, every flag false, an empty message
     * and null display strings.
     */
    public EnableFeatureWithPinState() {

    }

    /**
     * Copies through the getters rather than the fields, so a subclass that overrides a getter
     * changes what is copied. String references are shared, and a null argument throws
     * NullPointerException on the first read.
     */
    public EnableFeatureWithPinState(EnableFeatureWithPinState other) {
        this.pinLengthRequired = other.getPinLengthRequired();
        this.working = other.isWorking();
        this.fail = other.isFail();
        this.message = other.getMessage();
        this.dismissed = other.isDismissed();
        this.success = other.isSuccess();
        this.cleansed = other.isCleansed();
        this.enableFeatureDescription = other.getEnableFeatureDescription();
        this.enableFeatureTitle1 = other.getEnableFeatureTitle1();
        this.enableFeatureTitle2 = other.getEnableFeatureTitle2();
        this.enableFeatureCancelButtonTitle = other.getEnableFeatureCancelButtonTitle();
        this.enableFeatureConfirmButtonTitle = other.getEnableFeatureConfirmButtonTitle();
    }

    public String getEnableFeatureCancelButtonTitle() {
        return enableFeatureCancelButtonTitle;
    }

    public String getEnableFeatureConfirmButtonTitle() {
        return enableFeatureConfirmButtonTitle;
    }

    public String getEnableFeatureDescription() {
        return enableFeatureDescription;
    }

    public String getEnableFeatureTitle1() {
        return enableFeatureTitle1;
    }

    public String getEnableFeatureTitle2() {
        return enableFeatureTitle2;
    }

    public String getMessage() {
        return message;
    }

    public int getPinLengthRequired() {
        return pinLengthRequired;
    }

    public boolean isCleansed() {
        return cleansed;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isFail() {
        return fail;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * Like every put method, this assigns one field and returns this so calls can chain. Because
     * it changes this instance in place, any holder of the same reference sees the change.
     */
    public EnableFeatureWithPinState putCleansed(boolean cleansed) {
        this.cleansed = cleansed;
        return this;
    }

    public EnableFeatureWithPinState putDismissed(boolean dismissed) {
        this.dismissed = dismissed;
        return this;
    }

    public EnableFeatureWithPinState putEnableFeatureCancelButtonTitle(String enableFeatureCancelButtonTitle) {
        this.enableFeatureCancelButtonTitle = enableFeatureCancelButtonTitle;
        return this;
    }

    public EnableFeatureWithPinState putEnableFeatureConfirmButtonTitle(String enableFeatureConfirmButtonTitle) {
        this.enableFeatureConfirmButtonTitle = enableFeatureConfirmButtonTitle;
        return this;
    }

    public EnableFeatureWithPinState putEnableFeatureDescription(String enableFeatureDescription) {
        this.enableFeatureDescription = enableFeatureDescription;
        return this;
    }

    public EnableFeatureWithPinState putEnableFeatureTitle1(String enableFeatureTitle1) {
        this.enableFeatureTitle1 = enableFeatureTitle1;
        return this;
    }

    public EnableFeatureWithPinState putEnableFeatureTitle2(String enableFeatureTitle2) {
        this.enableFeatureTitle2 = enableFeatureTitle2;
        return this;
    }

    public EnableFeatureWithPinState putFail(boolean fail) {
        this.fail = fail;
        return this;
    }

    public EnableFeatureWithPinState putMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The length is not checked, so zero or negative values are stored as given.
     */
    public EnableFeatureWithPinState putPinLengthRequired(int pinLengthRequired) {
        this.pinLengthRequired = pinLengthRequired;
        return this;
    }

    public EnableFeatureWithPinState putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public EnableFeatureWithPinState putWorking(boolean working) {
        this.working = working;
        return this;
    }
}
