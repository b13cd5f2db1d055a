/*
 * Fetches a one-time pay code and shows it. fetchOnlineOtp sends the user id to the connector's
 * online call with GetOtpCallback type 0, and falls back to fetchOfflineOtp if starting that call
 * throws. The offline call uses type 1. showOtp is static and takes the delegate. It closes the
 * fragment's dialog and fills a two-page pager with a QR code and the digits. It also wires the
 * two tab buttons and starts a one-second countdown that replaces any earlier one. fragment,
 * userId and activity must be set first.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import auth.AuthenticationManager;
import base.BaseDelegate;
import cl.com.ixdebex.ticketjunaeb.fragments.PayCodeFragment;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.android.utils.QRGenerator;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;

/**
 * Gets the payment code of the user's device, online when enabled and offline otherwise, and shows
 * it as a QR and as digits while it lasts.
 */
public final class PayCodeDelegate extends BaseDelegate {

    private static final String TAG = "c0";

    public PayCodeFragment fragment;
    public String userId;
    /**
     * Kept so showOtp can cancel the running timer before starting another; otherwise two timers
     * would write to the same views.
     */
    public CountDownTimer countDownTimer;

    /**
     * The result comes back as GetOtpCallback type 0, which falls back to the offline code.
     */
    public final void fetchOnlineOtp() {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_GET_OTP_ONLINE);
        // Starts a timed analytics event tagged with USER and the user id.
        ModuleAnalytics.getInstance().logEventTimeStart(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE, "USER", userId);
        GetOtpOnlineRequest request = new GetOtpOnlineRequest();
        request.setUserId(userId);
        try {
            // Only an exception thrown while starting the call lands in the catch; failures
            // reported later go to the callback.
            AuthenticationManager.getInstance(activity).connector.getOtpOnline(request, new GetOtpCallback(this, 0));
        } catch (Exception e) {
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_OTP_ONLINE, "Error al obtener la OTP Online", e);
            LogUtils.d(TAG, "Exception OTP online, se recurre a la OTP Offline");
            // Falls back at once, so the user can still get a code when the online call cannot be
            // started.
            fetchOfflineOtp();
        }
    }

    public final void fetchOfflineOtp() {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_GET_OTP_OFFLINE);
        try {
            // Uses the same callback class as the online path, but with type 1.
            AuthenticationManager.getInstance(activity).connector.getOtp(new GetOtpCallback(this, 1));
        } catch (Exception e) {
            // With no fallback left, the waiting dialog is closed so the screen is not stuck, and
            // no code is shown.
            fragment.getDialog().dismiss();
            LogUtils.e(TAG, "Error en el proceso offline", e);
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_OTP_OFFLINE, "Error al obtener la OTP Offline", e);
        }
    }

    /**
     * Fills the two pages (the QR and the digits) and counts the code's remaining seconds down;
     * when they run out the time-up state replaces the countdown.
     */
    public static void showOtp(final PayCodeDelegate delegate, GetOtpResponse response) {
        final PayCodeFragment fragment = delegate.fragment;
        // Closed before any view work, so the dialog is gone even if the rendering below throws.
        fragment.getDialog().dismiss();
        LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
        // Inflated against the pager with attachToRoot false, so the pages get the pager's layout
        // params while the adapter does the adding.
        final View qrPage = inflater.inflate(R.layout.paycode_qr, fragment.getViewPager(), false);
        // The QR string combines the user id, the code, the signature and the remaining seconds as
        // text; for example, 30 seconds left is passed as "30".
        String qrContent = IxdebexUtils.generateQRString(delegate.userId, response.getOtp(), response.getSignature(), String.valueOf(response.getRemainsSeconds()));
        ((ImageView) qrPage.findViewById(R.id.payCode_qrIv)).setImageBitmap(QRGenerator.getQRCode(qrContent));
        final View otpPage = inflater.inflate(R.layout.paycode_otp, fragment.getViewPager(), false);
        ((TextView) otpPage.findViewById(R.id.payCode_OTP_otpTv)).setText(response.getOtp());
        fragment.getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Position 0 is the QR page and position 1 the digits; the same two views are
                // reused each time the pager asks for them.
                View page = position == 0 ? qrPage : otpPage;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the page so the same view can be added again when the pager comes back
                // to it.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        fragment.getFirstBtn().setOnClickListener(new PayCodeTabClickListener(delegate, 1));
        fragment.getSecondBtn().setOnClickListener(new PayCodeTabClickListener(delegate, 0));

        // Cancelled before being replaced, so a new code never leaves an earlier timer ticking on
        // the same views.
        if (delegate.countDownTimer != null) {
            delegate.countDownTimer.cancel();
        }
        // Converts seconds to milliseconds in long math; for example, 45 seconds gives 45000 ms,
        // with a tick every 1000 ms.
        delegate.countDownTimer = new CountDownTimer(response.getRemainsSeconds() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 44900 ms gives 44, shown as 00:44, and 125
                // seconds shows 02:05.
                int seconds = (int) (millisUntilFinished / 1000L);
                fragment.getTimerTv().setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                // The bar follows the same whole-second count that the label shows.
                fragment.getProgressBar().setProgress(IxdebexUtils.calculateProgress(seconds));
            }

            @Override
            public void onFinish() {
                // Set explicitly because the last tick can stop above zero, leaving the label at
                // 00:01.
                fragment.getTimerTv().setText("00:00");
                fragment.getProgressBar().setProgress(IxdebexUtils.calculateProgress(0));
                fragment.getFinish().setText(R.string.paycode_timeup);
                fragment.getFinish().setVisibility(View.VISIBLE);
                // INVISIBLE hides the expired code while the pager keeps its space in the layout.
                fragment.getViewPager().setVisibility(View.INVISIBLE);
            }
        }.start();
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_SHOW_OTP_SUCCESS);
    }
}
