package cl.calbemex.ilcat.android;

public class ILCATChangeListener implements OnChangeListener {

    @Override
    public void OnChange() {
        ILCAT.getInstance().lastSecret.set(null);
    }
}
