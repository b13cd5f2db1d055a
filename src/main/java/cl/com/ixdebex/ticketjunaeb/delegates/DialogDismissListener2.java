/*
 * One dismiss listener is shared by several dialogs, and the action picks both the target's type
 * and the response. Code 0 logs out through the change-PIN fragment's home menu callback, 1 calls
 * logoutPinApp on an IlcatCheckCallbackImpl's owner, 2 hands over to PCCAddAmountFragment, and any
 * other code goes to MFAuthDelegate. The target must be of the type that its code casts to.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.DialogInterface;

import cl.com.ixdebex.ticketjunaeb.fragments.PCCAddAmountFragment;
import cl.calbemex.beneficiarios.mfa.delegates.MFAuthDelegate;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int action;
    public final Object target;

    public DialogDismissListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        switch (action) {
            case 0:
                ((ChangePinCallback) target).delegate.fragment.getHomeMenuCallback().performLogOut();
                break;

            case 1:
                ((IlcatCheckCallbackImpl) target).owner.logoutPinApp();
                break;

            case 2:
                PCCAddAmountFragment.onEjectDialogDismissed((PCCAddAmountFragment) target, di);
                break;

            // Every code other than 0, 1 and 2 ends here, so the target must then be an
            // MFAuthDelegate.
            default:
                MFAuthDelegate.onLogoutDialogDismissed((MFAuthDelegate) target, di);
        }
    }
}
