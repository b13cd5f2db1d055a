/*
 * Handles the result of a one-time-password request for the pay-code screen, with tabIndex
 * choosing the online path (0) or the offline path (any other value). On an online failure it
 * stops the online timing event, logs the failure with the response code, dismisses the fragment's
 * dialog and asks the delegate for an offline OTP instead. On an offline failure it only logs and
 * dismisses. On success both paths show the OTP through the delegate.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.GetOtpNotifiable;

public final class GetOtpCallback implements GetOtpNotifiable
{
    /**
     * Only 0 takes the online branch; every other value is treated as offline.
     */
    public final int tabIndex;
    public final PayCodeDelegate delegate;

    public GetOtpCallback(PayCodeDelegate delegate, int tabIndex)
    {
        this.tabIndex = tabIndex;
        this.delegate = delegate;
    }
    @Override
    public final void onFail(GetOtpResponse response)
    {
        switch (tabIndex)
        {
            case 0:
                ModuleAnalytics.getInstance().logEventTimeStop(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE);
                ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_OTP_FAIL_ONLINE, response.getCode());
                delegate.fragment.getDialog().dismiss();
                // The log line says the online OTP failed and the offline OTP is being used
                // instead; fetchOfflineOtp then starts a second request, so an offline failure
                // after this ends in the default branch of another callback, with no further
                // retry.
                LogUtils.d("c0", "Falló OTP online, se recurre a la OTP Offline");
                delegate.fetchOfflineOtp();
                break;
            default:
                ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_OTP_FAIL_OFFLINE, response.getCode());
                delegate.fragment.getDialog().dismiss();
                break;
        }
    }

    @Override
    public final void onSuccess(GetOtpResponse response)
    {
        switch (tabIndex)
        {
            case 0:
                // Only the online path stops the online timing event; after that, both branches
                // show the OTP the same way.
                ModuleAnalytics.getInstance().logEventTimeStop(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE);
                PayCodeDelegate.showOtp(delegate, response);
                break;
            default:
                PayCodeDelegate.showOtp(delegate, response);
                break;
        }
    }
}
