/*
 * Runs the PCC add-amount flow for a ViewPCCAddAmount. init checks the session and loads the
 * balance, performAuthorizeTransaction authenticates the PIN, and the OTP step followed by
 * initAuthorize completes the payment. Each asynchronous result arrives in a PCCAddAmountCallback
 * built with this delegate and a type number. The one exception is transaction creation, whose
 * anonymous callback chains straight into authorization.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import auth.AuthenticationManager;
import base.BaseDelegate;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewPCCAddAmount;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.CreateTransactionCallback;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionRequestDTO;
import cl.calbemex.beneficiarios.services.dto.BaseResponse;
import cl.calbemex.beneficiarios.services.dto.Branch;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionRequestDTO;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionResponseDTO;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;

public final class PCCAddAmountDelegate extends BaseDelegate {

    public final ViewPCCAddAmount view;

    public PCCAddAmountDelegate(ViewPCCAddAmount view) {
        this.view = view;
    }

    /**
     * Requests the offline OTP from the connector with a type 4 callback, whose failure ends the
     * OTP attempt. If getting the manager or making the call throws, loading is hidden and the
     * crash is reported.
     */
    public final void getOtpOffline() {
        Context applicationContext;
        ViewPCCAddAmount view = this.view;
        LogUtils.d("PCCAddAmountDelegate", "Inicio Obtencion OTP Offline");
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_GET_OTP_OFFLINE);
        try {
            applicationContext = view.getContext();
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance(applicationContext);
            PCCAddAmountCallback callback = new PCCAddAmountCallback(this, 4);
            authenticationManager.connector.getOtp(callback);
        } catch (Exception e) {
            view.hideLoading();
            LogUtils.e("PCCAddAmountDelegate", "Error en el proceso offline", e);
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_OTP_OFFLINE, "Error al obtener la OTP Offline", e);
        }
    }

    /**
     * Starts the online OTP timer, which the callback's type 3 handlers stop, then sends the
     * request with the given user id. A thrown exception falls back to getOtpOffline, just as a
     * failed online response does.
     */
    public final void getOtpOnline(String username) {
        LogUtils.d("PCCAddAmountDelegate", "Inicio Obtenci\u00f3n OTP Online");
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_GET_OTP_ONLINE);
        ModuleAnalytics.getInstance().logEventTimeStart(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE, "USER", username);
        GetOtpOnlineRequest request = new GetOtpOnlineRequest();
        request.setUserId(username);
        try {
            Context context;
            context = view.getContext();
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance(context);
            PCCAddAmountCallback callback = new PCCAddAmountCallback(this, 3);
            authenticationManager.connector.getOtpOnline(request, callback);
        } catch (Exception e) {
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_OTP_ONLINE, "Error al obtener la OTP Online", e);
            LogUtils.d("PCCAddAmountDelegate", "Exception OTP online, se recurre a la OTP Offline");
            getOtpOffline();
        }
    }

    /**
     * Checks the session, then asks for the balance of the default card (callback type 1).
     */
    public final void init(FragmentActivity activity) {
        setActivity(activity);
        view.showLoading();
        IxdebexUtils.checkRefreshToken(activity, new PCCAddAmountCallback(this, 1));
    }

    /**
     * Passes the branch's name, address and code to the view, in that order.
     */
    public final void performShowDataSelectCommerce(Branch branch) {
        view.showDataSelectCommerce(branch.getName(), branch.getAddress(), branch.getCode());
    }

    /**
     * The payment PIN comes first; its success asks for the OTP, which then reaches initAuthorize
     * through the view.
     */
    public final void performAuthorizeTransaction() {
        view.showLoading();
        // Success of the type 0 callback's authentication starts the OTP step. A throw while
        // getting the manager or authenticating hides loading and reports the crash.
        try {
            AuthenticationManager.getInstance(view.getContext()).connector.authenticate(new PCCAddAmountCallback(this, 0));
        } catch (Exception e) {
            view.hideLoading();
            LogUtils.e("PCCAddAmountDelegate", "Error al autenticar al usuario", e);
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_AUTHENTICATE, "Error al autenticar al usuario", e);
        }
    }

    /**
     * Creates the payment at the commerce, then authorizes it with the OTP. Each call uses the V1
     * service up, so it is set up again with the PCC config before each one.
     */
    public final void initAuthorize(String amount, String commerceCode, final String otp) {
        view.showLoading();
        final Context context = view.getContext();
        // Read once and reused for both the create and the authorize request.
        final String token = IxdebexUtils.getCalbemexToken(context);
        CreateTransactionRequestDTO request = new CreateTransactionRequestDTO();
        request.setAmount(amount);
        request.setBranchCode(commerceCode);
        // doContinue initializes the same service with the standard config, so the service is
        // reset and set up with the PCC config before creating the transaction.
        ModuleIxdebexServices.getInstance().resetServiceV1();
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfigPCC(AndroidUtils.getAppVersion(context)));
        ModuleIxdebexServices.getInstance().performCreateTransaction(token, request, new CreateTransactionCallback() {
            @Override
            public void onSuccess(CreateTransactionResponseDTO response) {
                // The create response supplies the buy order and occ, which form the authorize
                // request together with the OTP. The type 0 callback then hides loading and shows
                // either the voucher or the error.
                AuthorizeTransactionRequestDTO authorizeRequest = new AuthorizeTransactionRequestDTO();
                authorizeRequest.setCommerceBuyOrder(response.getCommerceBuyOrder());
                authorizeRequest.setOcc(response.getOcc());
                authorizeRequest.setOtp(otp);
                ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfigPCC(AndroidUtils.getAppVersion(context)));
                ModuleIxdebexServices.getInstance().performAuthorizeTransaction(token, authorizeRequest, new PCCAddAmountCallback(PCCAddAmountDelegate.this, 0));
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // A null response becomes an empty description, and String.valueOf ensures the
                // analytics reason is never null.
                String description = baseResponse != null ? baseResponse.getDescription() : "";
                LogUtils.d("PCCAddAmountDelegate", "Falló la creacion del pago PCC [" + description + "]");
                ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_PCC_FAIL, String.valueOf(description));
                view.showErrorAuthorize(description);
            }

            @Override
            public void onFailNetwork() {
                view.showMessageOnFailNetwork();
            }
        });
    }

    public static final int NO_FLAG = 0;

}
