/*
 * Change callback that resets ILCAT's lastSecret to null on every notification.
 */
package cl.calbemex.ilcat.android;

public class ILCATChangeListener implements ChangeListener {

    @Override
    public void OnChange() {
        ILCAT.getInstance().lastSecret.set(null);
    }
}
