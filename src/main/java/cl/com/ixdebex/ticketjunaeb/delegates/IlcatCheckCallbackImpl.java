/*
 * Receives the ilcat check verdict for a HomeDelegate: a pass is only logged, while a failure
 * shows the eject dialog with the session-expired text.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.IlcatCheckCallback;

public final class IlcatCheckCallbackImpl implements IlcatCheckCallback {
    public final HomeDelegate owner;

    public IlcatCheckCallbackImpl(HomeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void doContinue() {
        LogUtils.d("u", "Todo OK con Ilcat, continuar....");
    }

    @Override
    public void ejectUser() {
        LogUtils.d("u", "Ilcat Inválido, ejectar usuario");
        // Posted to the UI thread so the dialog is shown there whatever thread calls ejectUser.
        owner.activity.runOnUiThread(() -> owner.showTnpEjectDialog(owner.activity.getString(R.string.sesion_expire)));

    }
}
