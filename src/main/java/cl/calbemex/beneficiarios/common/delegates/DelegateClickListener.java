/*
 * Routes a click to one of four static handlers on IxdebexWebViewDelegate, chosen by the integer
 * action code fixed when the listener is built.
 */
package cl.calbemex.beneficiarios.common.delegates;

import android.view.View;

public final class DelegateClickListener implements View.OnClickListener {

    public final IxdebexWebViewDelegate delegate;
    public final int clickAction;

    public DelegateClickListener(IxdebexWebViewDelegate delegate, int clickAction) {
        this.clickAction = clickAction;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0, 1 and 2 each map to their own handler; any other value, negative ones included,
        // falls to onRetryClick.
        switch (clickAction) {
            case 0:
                IxdebexWebViewDelegate.onGoBackClick(delegate, v);
                break;
            case 1:
                IxdebexWebViewDelegate.onBackClick(delegate, v);
                break;
            case 2:
                IxdebexWebViewDelegate.onBack2Click(delegate, v);
                break;
            default:
                IxdebexWebViewDelegate.onRetryClick(delegate, v);
                break;
        }
    }
}
