/*
 * Two actions, each holding a fixed integer code in its public value field.
 */
package cl.calbemex.ilcat.android;

@SuppressWarnings("all")
public enum IlcatAction {
    RequireEnableFeatureAction(0),
    CancelEnableFeatureAction(1);

    public final int value;

    IlcatAction(int value) {
        this.value = value;
    }
}
