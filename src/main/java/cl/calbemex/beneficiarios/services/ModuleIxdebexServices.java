/*
 * Exposes the backend calls of the beneficiary app through one lazily created singleton that turns
 * each asynchronous Retrofit call into calls on a typed callback object. initialize() must run
 * first: it stores the app version and builds each missing service from its configured base URL.
 * Each service gets its own Gson-backed Retrofit instance and its own OkHttp client with 25-second
 * timeouts, and callbacks are posted to the Android main thread. Each request method enqueues one
 * call, many of them with a bearer Authorization header built from the given token, and maps the
 * outcome to success, failure (with the body or an error code and description) or network failure.
 * Five V1 methods clear serviceV1 after enqueuing, so initialize() must be called again before the
 * next V1 request.
 */
package cl.calbemex.beneficiarios.services;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.beneficiarios.services.callbacks.ApiLogoutCallback;
import cl.calbemex.beneficiarios.services.callbacks.AuthenticationCallback;
import cl.calbemex.beneficiarios.services.callbacks.AuthorizeTransactionCallback;
import cl.calbemex.beneficiarios.services.callbacks.ConfigServiceCallback;
import cl.calbemex.beneficiarios.services.callbacks.CreateTransactionCallback;
import cl.calbemex.beneficiarios.services.callbacks.GetBalanceCallback;
import cl.calbemex.beneficiarios.services.callbacks.GetBranchCallback;
import cl.calbemex.beneficiarios.services.callbacks.GetLastRecipientsCallback;
import cl.calbemex.beneficiarios.services.callbacks.GetRecipientInformationCallback;
import cl.calbemex.beneficiarios.services.callbacks.GetSenderInformationCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginMobileCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginServiceCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginTNPCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginV2MFAuthServiceCallback;
import cl.calbemex.beneficiarios.services.callbacks.LoginV2ServiceCallback;
import cl.calbemex.beneficiarios.services.callbacks.PushIdCallback;
import cl.calbemex.beneficiarios.services.callbacks.RequestAuthenticationCallback;
import cl.calbemex.beneficiarios.services.callbacks.SessionCallback;
import cl.calbemex.beneficiarios.services.callbacks.TransferAuthorizeCallback;
import cl.calbemex.beneficiarios.services.callbacks.TransferInitCallback;
import cl.calbemex.beneficiarios.services.callbacks.UnenrollCallback;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionRequestDTO;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.BranchResponseDTO;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionRequestDTO;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetLastRecipientsResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetRecipientInfoResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetSenderInfoResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginMobileRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginMobileResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginV2MFAuthResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginV2ResponseDTO;
import cl.calbemex.beneficiarios.services.dto.PushIdRequestDTO;
import cl.calbemex.beneficiarios.services.dto.PushIdResponseDTO;
import cl.calbemex.beneficiarios.services.dto.RefreshTokenTNPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.RequestOTPResponseDTO;
import cl.calbemex.beneficiarios.services.dto.SessionDTO;
import cl.calbemex.beneficiarios.services.dto.TransferAuthorizeRequestDTO;
import cl.calbemex.beneficiarios.services.dto.TransferAuthorizeResponseDTO;
import cl.calbemex.beneficiarios.services.dto.TransferInitRequestDTO;
import cl.calbemex.beneficiarios.services.dto.TransferInitResponseDTO;
import cl.calbemex.beneficiarios.services.dto.UnenrollRequestDTO;
import cl.calbemex.beneficiarios.services.dto.UnenrollResponseDTO;
import cl.calbemex.beneficiarios.services.dto.ValidateOTPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.ValidateOTPResponseDTO;
import cl.calbemex.beneficiarios.services.enums.ResponseCode;
import cl.calbemex.beneficiarios.services.interfaces.IxdebexServices;
import cl.calbemex.beneficiarios.services.interfaces.IxdebexV1Services;
import cl.calbemex.beneficiarios.services.interfaces.IxdebexV2Services;
import cl.calbemex.beneficiarios.services.interfaces.IxdebexV3Services;
import cl.calbemex.beneficiarios.services.interfaces.IxdebexWebViewServices;
import cl.calbemex.mobile.logging.CalbemexLoggingInterceptor;
import cl.calbemex.mobile.logging.CalbemexLoggingUtils;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one client for each backend generation plus one for the web view login backend. They are
 * all fields of the single shared instance, so state set by initialize() and cleared by the V1
 * methods is seen by every caller.
 */
public class ModuleIxdebexServices {

    /**
     * Public so other classes can log under the same tag; every Log call in this class uses it.
     */
    public static final String TAG = "ModuleIxdebexServices";
    /**
     * Created by the first getInstance() call and kept for the life of the process. The private
     * constructor leaves getInstance() as the only way to obtain an object.
     */
    private static ModuleIxdebexServices instance;
    /**
     * Set by initialize() and read only when a logging OkHttp client is built, so changing it
     * later has no effect on services that already exist.
     */
    private String appVersion;
    /**
     * Each service stays null until initialize() builds it. Calling a method whose service is null
     * throws NullPointerException at its enqueue line, before any callback runs.
     */
    private IxdebexServices serviceLegacy;
    private IxdebexV1Services serviceV1;
    private IxdebexV2Services serviceV2;
    private IxdebexV3Services serviceV3;
    private IxdebexWebViewServices serviceWebViewIxdebex;

    /**
     * Header name and value prefix, joined by getHeaders() and by the methods that build their own
     * map. The trailing space in the prefix separates it from the token.
     */
    private static final String AUTHENTICATION_HEADER = "Authorization";
    private static final String AUTHENTICATION_BEARER = "Bearer ";
    /**
     * Passed together with appVersion to the logging interceptor's app data; it is not used
     * anywhere else in this class.
     */
    private static final String APP_NAME = "Beneficiarios ticketJunaeb";

    private ModuleIxdebexServices() {
    }

    /**
     * Returns the same object on every call after the first, which creates it; that object is not
     * usable for requests until initialize() has run.
     */
    public static ModuleIxdebexServices getInstance() {
        if (instance == null) instance = new ModuleIxdebexServices();
        return instance;
    }

    /**
     * Can be called repeatedly, but only null services are rebuilt. A second call with new URLs
     * leaves existing services on their old URLs, yet it rebuilds serviceV1 if a V1 method has
     * cleared it.
     */
    public void initialize(IxdebexConfig config) {
        // Assigned before any service is built because getDefaultClient reads it when it creates
        // the logging interceptor.
        appVersion = config.getAppVersion();

        if (serviceLegacy == null) serviceLegacy = getIxdebexService(config.getIxdebexLegacyUrl());
        // Built with logging off (getDefaultClient(false)); every other service gets the logging
        // interceptor.
        if (serviceWebViewIxdebex == null)
            serviceWebViewIxdebex = getIxdebexWebViewService(config.getLoginMobileWebViewIxdebexUrl());
        // serviceV1 is the only service this class sets back to null, so this is the branch that
        // actually reruns on later initialize() calls.
        if (serviceV1 == null) serviceV1 = getIxdebexV1Services(config.getIxdebexV1Url());
        if (serviceV2 == null) serviceV2 = getIxdebexV2Service(config.getIxdebexV2Url());
        if (serviceV3 == null) serviceV3 = getIxdebexV3Service(config.getIxdebexV3Url());
    }

    /**
     * Posts credentials to the V2 login endpoint. Transport errors call onFailNetwork(), and any
     * status other than 200 calls fail() with no details.
     */
    public void performLoginV2(LoginRequestDTO loginRequestDTO, final LoginV2ServiceCallback callback) {
        Log.d(TAG, "performLoginV2() init");
        // Changes the caller's DTO: setRealm overwrites whatever realm it carried before it is
        // serialized.
        loginRequestDTO.setRealm("junaeb");
        serviceV2.login(loginRequestDTO).enqueue(new Callback<LoginV2ResponseDTO>() {
            @Override
            public void onResponse(Call<LoginV2ResponseDTO> call, Response<LoginV2ResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                // The status is compared with exactly 200, so other 2xx codes such as 201 also go
                // to fail().
                if (response.code() == 200) callback.success(response.body());
                else callback.fail();
            }

            @Override
            public void onFailure(Call<LoginV2ResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Same flow as performLoginV2, but against the V2 refresh endpoint. It reuses LoginRequestDTO
     * and the same callback type, so callers handle a refreshed token the same way as a login
     * result.
     */
    public void performRefreshTokenV2(LoginRequestDTO loginRequestDTO, final LoginV2ServiceCallback callback) {
        Log.d(TAG, "performRefreshTokenV2() init");
        loginRequestDTO.setRealm("junaeb");
        serviceV2.refreshToken(loginRequestDTO).enqueue(new Callback<LoginV2ResponseDTO>() {
            @Override
            public void onResponse(Call<LoginV2ResponseDTO> call, Response<LoginV2ResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.success(response.body());
                else callback.fail();
            }

            @Override
            public void onFailure(Call<LoginV2ResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Unlike the V2 login and refresh, this method does not set the realm, so the caller's DTO is
     * sent as given. Only HTTP 200 counts as success.
     */
    public void performLoginV2MFAuthTRJ(LoginRequestDTO loginRequestDTO,
                                        final LoginV2MFAuthServiceCallback callback) {
        Log.d(TAG, "performLoginV2MFAuth() init");
        serviceV2.loginMFAuthTRJ(loginRequestDTO).enqueue(new Callback<LoginV2MFAuthResponseDTO>() {
            @Override
            public void onResponse(Call<LoginV2MFAuthResponseDTO> call, Response<LoginV2MFAuthResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.success(response.body());
                else callback.fail();
            }

            @Override
            public void onFailure(Call<LoginV2MFAuthResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onFailNetwork();
            }
        });
    }

    /**
     * TRT twin of performLoginV2MFAuthTRJ: same exact-200 rule and same callbacks, sent to a
     * different V2 endpoint.
     */
    public void performLoginV2MFAuthTRT(LoginRequestDTO loginRequestDTO,
                                        final LoginV2MFAuthServiceCallback callback) {
        Log.d(TAG, "performLoginV2MFAuthTRT() init");
        serviceV2.loginMFAuthTRT(loginRequestDTO).enqueue(new Callback<LoginV2MFAuthResponseDTO>() {
            @Override
            public void onResponse(Call<LoginV2MFAuthResponseDTO> call, Response<LoginV2MFAuthResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.success(response.body());
                else callback.fail();
            }

            @Override
            public void onFailure(Call<LoginV2MFAuthResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Sends the OTP validation with a bearer header. A non-200 answer is turned into a code and
     * description taken from ServicesUtils.toBaseResponse. If that returns null, the fallback pair
     * is used: a 401 with no convertible base response reaches onFail(500, "ERROR").
     */
    public void performAuthenticationTRJ(String accessToken, ValidateOTPRequestDTO validateOTPRequestDTO,
                                         final AuthenticationCallback callback) {
        Log.d(TAG, "performAuthenticationTRJ() init");
        serviceV3.authenticateTRJ(getHeaders(accessToken), validateOTPRequestDTO).enqueue(new Callback<ValidateOTPResponseDTO>() {
            @Override
            public void onResponse(Call<ValidateOTPResponseDTO> call, Response<ValidateOTPResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.onSuccess(response.body());
                else {
                    // Both fields come from the same baseResponse, so either both are real values
                    // or both are fallbacks.
                    BaseBTResponse baseResponse = ServicesUtils.toBaseResponse(response);
                    // The fallback is the fixed number 500, not the HTTP status, so in this case
                    // the caller cannot see the actual status.
                    int responseCode = (baseResponse != null) ?
                            baseResponse.getResponseCode() : 500;
                    String description = (baseResponse != null) ?
                            baseResponse.getDescription() : "ERROR";
                    callback.onFail(responseCode, description);
                }
            }

            @Override
            public void onFailure(Call<ValidateOTPResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onNetworkFail();
            }
        });
    }

    /**
     * Same error mapping as performAuthenticationTRJ, with the same 500 and "ERROR" fallback, sent
     * to the TRT authentication endpoint.
     */
    public void performAuthenticationTRT(String accessToken, ValidateOTPRequestDTO validateOTPRequestDTO,
                                         final AuthenticationCallback callback) {
        Log.d(TAG, "performAuthenticationTRT() init");
        serviceV3.authenticateTRT(getHeaders(accessToken), validateOTPRequestDTO).enqueue(new Callback<ValidateOTPResponseDTO>() {
            @Override
            public void onResponse(Call<ValidateOTPResponseDTO> call, Response<ValidateOTPResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.onSuccess(response.body());
                else {
                    BaseBTResponse baseResponse = ServicesUtils.toBaseResponse(response);
                    int responseCode = (baseResponse != null) ?
                            baseResponse.getResponseCode() : 500;
                    String description = (baseResponse != null) ?
                            baseResponse.getDescription() : "ERROR";
                    callback.onFail(responseCode, description);
                }
            }

            @Override
            public void onFailure(Call<ValidateOTPResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onNetworkFail();
            }
        });
    }

    /**
     * Asks the V3 backend to resend the OTP code for the bearer token. No body is sent, and
     * failures map to a code and description with the same 500/"ERROR" fallback as the
     * authentication calls.
     */
    public void performRequestOTPCodeTRJ(String accessToken, final RequestAuthenticationCallback callback) {
        Log.d(TAG, "performRequestOTPCodeTRJ() init placeholder");
        serviceV3.resendAuthCodeTRJ(getHeaders(accessToken)).enqueue(new Callback<RequestOTPResponseDTO>() {
            @Override
            public void onResponse(Call<RequestOTPResponseDTO> call, Response<RequestOTPResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.onSuccess(response.body());
                else {
                    BaseBTResponse baseResponse = ServicesUtils.toBaseResponse(response);
                    int responseCode = (baseResponse != null) ?
                            baseResponse.getResponseCode() : 500;
                    String description = (baseResponse != null) ?
                            baseResponse.getDescription() : "ERROR";
                    callback.onFail(responseCode, description);
                }
            }

            @Override
            public void onFailure(Call<RequestOTPResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onNetworkFail();
            }
        });
    }

    /**
     * TRT counterpart of performRequestOTPCodeTRJ, with identical result handling.
     */
    public void performRequestOTPCodeTRT(String accessToken, final RequestAuthenticationCallback callback) {
        Log.d(TAG, "performRequestOTPCodeTRJ() init placeholder");
        serviceV3.resendAuthCodeTRT(getHeaders(accessToken)).enqueue(new Callback<RequestOTPResponseDTO>() {
            @Override
            public void onResponse(Call<RequestOTPResponseDTO> call, Response<RequestOTPResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.onSuccess(response.body());
                else {
                    BaseBTResponse baseResponse = ServicesUtils.toBaseResponse(response);
                    int responseCode = (baseResponse != null) ?
                            baseResponse.getResponseCode() : 500;
                    String description = (baseResponse != null) ?
                            baseResponse.getDescription() : "ERROR";
                    callback.onFail(responseCode, description);
                }
            }

            @Override
            public void onFailure(Call<RequestOTPResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onNetworkFail();
            }
        });
    }

    /**
     * Builds the Authorization header inline, with the same result as getHeaders(). The HTTP
     * status is not checked directly: Retrofit gives a null body for non-2xx replies, so those go
     * to onFail(null), and a 2xx body whose result is null also goes to onFail.
     */
    public void performPersonalizedGetBalance(String accessToken, String card, String option, GetBalanceCallback callback) {
        Log.d(TAG, "performPersonalizedGetBalance() init");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHENTICATION_HEADER, AUTHENTICATION_BEARER + accessToken);
        serviceV3.getPersonalizedBalance(headers, card, option).enqueue(new Callback<BalanceResponseDTO>() {
            @Override
            public void onResponse(Call<BalanceResponseDTO> call, Response<BalanceResponseDTO> response) {
                // onFail can receive null here, so callback implementations must handle a missing
                // body.
                if (response.body() == null || response.body().getResult() == null) callback.onFail(response.body());
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BalanceResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Renews a TNP token on the V1 service without an Authorization header. Unlike the balance
     * methods, onSuccess receives the unwrapped result rather than the whole response DTO.
     */
    public void performRefreshTokenTNP(RefreshTokenTNPRequestDTO refreshTokenTNPRequestDTO, final LoginTNPCallback callback) {
        Log.d(TAG, "performRefreshTokenTNP() init");
        serviceV1.refreshTokenTNP(refreshTokenTNPRequestDTO).enqueue(new Callback<LoginTNPResponseDTO>() {
            @Override
            public void onResponse(Call<LoginTNPResponseDTO> call, Response<LoginTNPResponseDTO> response) {
                if (response.body() == null || response.body().getResult() == null) callback.onFail(response.body());
                else callback.onSuccess(response.body().getResult());
            }

            @Override
            public void onFailure(Call<LoginTNPResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Same result handling as performRefreshTokenTNP and the same LoginTNPCallback type, so one
     * callback implementation can serve both login and refresh.
     */
    public void performLoginTNP(LoginTNPRequestDTO loginRequestDTO, final LoginTNPCallback callback) {
        Log.d(TAG, "loginTNP() init");
        serviceV1.loginTNP(loginRequestDTO).enqueue(new Callback<LoginTNPResponseDTO>() {
            @Override
            public void onResponse(Call<LoginTNPResponseDTO> call, Response<LoginTNPResponseDTO> response) {
                if (response.body() == null || response.body().getResult() == null) callback.onFail(response.body());
                else callback.onSuccess(response.body().getResult());
            }

            @Override
            public void onFailure(Call<LoginTNPResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Any HTTP response calls onLogoutSuccess, including error statuses such as 401 or 500; only a
     * transport failure calls onLogoutFailure. Callers can therefore treat logout as done once the
     * server has answered at all.
     */
    public void performLogout(String accessToken, final ApiLogoutCallback callback) {
        Log.d(TAG, "performLogout()");
        serviceV3.logout(getHeaders(accessToken)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "onResponse()");
                callback.onLogoutSuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(TAG, "onFailure()" + t.getMessage());
                callback.onLogoutFailure();
            }
        });
    }

    /**
     * Registers a push id on the legacy service with no auth header. Success requires a body whose
     * response code is the ResponseCode.OK constant, compared by reference with !=.
     */
    public void performPushId(PushIdRequestDTO pushIdRequestDTO, final PushIdCallback callback) {
        Log.d(TAG, "performPushId() init");
        serviceLegacy.pushId(pushIdRequestDTO).enqueue(new Callback<PushIdResponseDTO>() {
            @Override
            public void onResponse(Call<PushIdResponseDTO> call, Response<PushIdResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                // In Retrofit a non-2xx reply has a null body, so it takes the fail branch here,
                // as does a 2xx body whose code is anything but OK.
                if (response == null || response.body() == null || ResponseCode.OK != response.body().getResponseCode())
                    callback.onSetPushIdFail();
                else callback.onSetPushIdSuccess();
            }

            @Override
            public void onFailure(Call<PushIdResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onSetPushIdFail();
            }
        });
    }

    /**
     * Returns a new mutable single-entry map on each call; for example, token "abc" gives
     * {Authorization=Bearer abc}. A null token is concatenated as the text "null", so no exception
     * is thrown here.
     */
    private Map<String, String> getHeaders(String accessToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHENTICATION_HEADER, AUTHENTICATION_BEARER + accessToken);
        return headers;
    }

    /**
     * Fetches the V2 configuration list without auth, and any non-null body counts as success,
     * even an empty list. Non-2xx replies have a null body and go to onConfigFail, as transport
     * errors do, so the callback cannot tell the two apart.
     */
    public void performConfigV2(final ConfigServiceCallback configServiceCallback) {
        Log.d(TAG, "performConfigV2() init");
        serviceV2.config().enqueue(new Callback<List<ConfigResponseDTO>>() {
            @Override
            public void onResponse(Call<List<ConfigResponseDTO>> call, Response<List<ConfigResponseDTO>> response) {
                Log.d(TAG, "onResponse()...");
                if (response.body() != null) configServiceCallback.onConfigSuccess(response.body());
                else configServiceCallback.onConfigFail();
            }

            @Override
            public void onFailure(Call<List<ConfigResponseDTO>> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                configServiceCallback.onConfigFail();
            }
        });
    }

    /**
     * Legacy login through serviceLegacy, with the same realm override and exact-200 rule as
     * performLoginV2. Its callback methods are onLoginSuccess and onLoginFail.
     */
    @Deprecated
    public void performLogin(LoginRequestDTO loginRequestDTO, final LoginServiceCallback callback) {
        Log.d(TAG, "performLogin() init");
        loginRequestDTO.setRealm("junaeb");
        serviceLegacy.login(loginRequestDTO).enqueue(new Callback<LoginResponseDTO>() {
            @Override
            public void onResponse(Call<LoginResponseDTO> call, Response<LoginResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response.code() == 200) callback.onLoginSuccess(response.body());
                else callback.onLoginFail();
            }

            @Override
            public void onFailure(Call<LoginResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Logs in through the web view backend, whose client has no logging interceptor. A network
     * failure and a null body both call onLoginFail, so this callback has no separate
     * network-error path.
     */
    public void performLoginMobile(LoginMobileRequestDTO loginMobileRequestDTO, final LoginMobileCallback callback) {
        Log.d(TAG, "performLoginMobile() init");
        serviceWebViewIxdebex.loginMobile(loginMobileRequestDTO).enqueue(new Callback<LoginMobileResponseDTO>() {
            @Override
            public void onResponse(Call<LoginMobileResponseDTO> call, Response<LoginMobileResponseDTO> response) {
                Log.d(TAG, "onResponse()...");
                if (response == null || response.body() == null) callback.onLoginFail();
                else callback.onLoginSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginMobileResponseDTO> call, Throwable t) {
                Log.d(TAG, "onFailure()... " + t.getMessage());
                callback.onLoginFail();
            }
        });
    }

    /**
     * Unregisters on the legacy service; success needs both a 2xx status and a non-null body.
     */
    public void performUnenroll(UnenrollRequestDTO unenrollRequestDTO, final UnenrollCallback callback) {
        Log.d(TAG, "performUnenroll() init");
        // The try covers only building and enqueuing the call, not the asynchronous callbacks. If
        // that step throws, the exception is only logged and no callback method is invoked.
        try {
            serviceLegacy.unenroll(unenrollRequestDTO).enqueue(new Callback<UnenrollResponseDTO>() {
                @Override
                public void onResponse(Call<UnenrollResponseDTO> call, Response<UnenrollResponseDTO> response) {
                    Log.d(TAG, "onResponse()...");
                    if (response.body() == null || !response.isSuccessful()) callback.onFail();
                    else callback.onSuccess();
                }

                @Override
                public void onFailure(Call<UnenrollResponseDTO> call, Throwable t) {
                    Log.d(TAG, "onFailure()... " + t.getMessage());
                    callback.onFailNetwork();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Excepcion unneroll", e);
        }
    }

    /**
     * Checks a session by sending its sessionToken as the bearer token to V1. The response type is
     * Void, so the 2xx status alone decides between onSuccess and onFail.
     */
    public void performGetSession(final SessionDTO sessionDTO, final SessionCallback callback) {
        Log.d(TAG, "performGetSesion() init");
        serviceV1.getSession(getHeaders(sessionDTO.getSessionToken())).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) callback.onSuccess();
                else callback.onFail();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Reads a card balance on V1 using the session token. The body-based success rule is the same
     * as in performPersonalizedGetBalance, so onFail may get a null body.
     */
    public void performGetBalance(SessionDTO sessionDTO, String tarjeta, final GetBalanceCallback callback) {
        Log.d(TAG, "performGetBalance() init");
        serviceV1.getBalance(getHeaders(sessionDTO.getSessionToken()), tarjeta).enqueue(new Callback<BalanceResponseDTO>() {
            @Override
            public void onResponse(Call<BalanceResponseDTO> call, Response<BalanceResponseDTO> response) {
                if (response.body() == null || response.body().getResult() == null)
                    callback.onFail(response.body());
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<BalanceResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Forces the next initialize() to rebuild the V1 service; until then, any V1 method hits a
     * null serviceV1.
     */
    public void resetServiceV1() {
        serviceV1 = null;
    }

    public void performCreateTransaction(String accessToken, CreateTransactionRequestDTO request,
                                         CreateTransactionCallback callback) {
        Log.d(TAG, "performCreateTransaction() init");
        // The enqueue happens before the field is cleared, so the call already in flight keeps its
        // own reference and still completes.
        serviceV1.createTransaction(getHeaders(accessToken), request).enqueue(getCallbackCreateTransaction(callback));
        // Dropped so that the next initialize() builds a new V1 service.
        serviceV1 = null;
    }

    /**
     * TNP variant of performCreateTransaction: it uses the same shared response callback and
     * clears serviceV1 afterwards in the same way.
     */
    public void performCreateTransactionTNP(String accessToken, CreateTransactionRequestDTO request,
                                            final CreateTransactionCallback callback) {
        Log.d(TAG, "performCreateTransactionTNP() init");
        serviceV1.createTransactionTNP(getHeaders(accessToken), request).enqueue(getCallbackCreateTransaction(callback));
        // Dropped so that the next initialize() builds a new V1 service.
        serviceV1 = null;
    }

    /**
     * Authorizes a created transaction. Result mapping comes from getCallbackAuthorize, and
     * serviceV1 is cleared after the enqueue as in the create methods.
     */
    public void performAuthorizeTransaction(String accessToken, AuthorizeTransactionRequestDTO request,
                                            final AuthorizeTransactionCallback callback) {
        Log.d(TAG, "performAuthorizeTransaction() init");
        serviceV1.authorizeTransaction(getHeaders(accessToken), request).enqueue(getCallbackAuthorize(callback));
        // Dropped so that the next initialize() builds a new V1 service.
        serviceV1 = null;
    }

    /**
     * TNP variant of performAuthorizeTransaction, sharing the same getCallbackAuthorize mapping.
     */
    public void performAuthorizeTransactionTNP(String accessToken, AuthorizeTransactionRequestDTO request,
                                               AuthorizeTransactionCallback callback) {
        Log.d(TAG, "performAuthorizeTransactionTNP() init");
        serviceV1.authorizeTransactionTNP(getHeaders(accessToken), request).enqueue(getCallbackAuthorize(callback));
        // Dropped so that the next initialize() builds a new V1 service.
        serviceV1 = null;
    }

    /**
     * Shared by both create-transaction methods. Success needs both ServicesUtils checks, and &&
     * stops at the first false, so isBaseSuccess runs only after isBodySuccessful has passed.
     * Otherwise onFail gets the body, which may be null.
     */
    private Callback<CreateTransactionResponseDTO> getCallbackCreateTransaction(final CreateTransactionCallback callback) {
        return new Callback<CreateTransactionResponseDTO>() {
            @Override
            public void onResponse(Call<CreateTransactionResponseDTO> call, Response<CreateTransactionResponseDTO> response) {
                if (ServicesUtils.isBodySuccessful(response) && ServicesUtils.isBaseSuccess(response.body()))
                    callback.onSuccess(response.body());
                else callback.onFail(response.body());
            }

            @Override
            public void onFailure(Call<CreateTransactionResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        };
    }

    /**
     * Same two-step success test as getCallbackCreateTransaction, typed for authorization
     * responses and shared by both authorize methods.
     */
    private Callback<AuthorizeTransactionResponseDTO> getCallbackAuthorize(final AuthorizeTransactionCallback callback) {
        return new Callback<AuthorizeTransactionResponseDTO>() {
            @Override
            public void onResponse(Call<AuthorizeTransactionResponseDTO> call, Response<AuthorizeTransactionResponseDTO> response) {
                if (ServicesUtils.isBodySuccessful(response) && ServicesUtils.isBaseSuccess(response.body()))
                    callback.onSuccess(response.body());
                else callback.onFail(response.body());
            }

            @Override
            public void onFailure(Call<AuthorizeTransactionResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        };
    }

    /**
     * Looks up a branch by numeric code with no auth header. Besides the two ServicesUtils checks,
     * success requires a non-null result, so a base-success reply without a result still goes to
     * onFail.
     */
    public void performGetBranchByCode(Integer codigo, final GetBranchCallback callback) {
        serviceV1.searchCommerceCode(codigo).enqueue(new Callback<BranchResponseDTO>() {
            @Override
            public void onResponse(Call<BranchResponseDTO> call, Response<BranchResponseDTO> response) {
                if (ServicesUtils.isBodySuccessful(response) && ServicesUtils.isBaseSuccess(response.body())
                        && response.body().getResult() != null)
                    callback.onSuccess(response.body());
                else callback.onFail(response.body());
            }

            @Override
            public void onFailure(Call<BranchResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
        // Cleared after enqueuing as in the transaction methods, so a following call such as
        // performGetBranchByName needs initialize() first.
        serviceV1 = null;
    }

    /**
     * Name-search counterpart of performGetBranchByCode, with the same three-part success test;
     * this method leaves serviceV1 in place.
     */
    public void performGetBranchByName(String nombre, final GetBranchCallback callback) {
        serviceV1.searchCommerceName(nombre).enqueue(new Callback<BranchResponseDTO>() {
            @Override
            public void onResponse(Call<BranchResponseDTO> call, Response<BranchResponseDTO> response) {
                if (ServicesUtils.isBodySuccessful(response) && ServicesUtils.isBaseSuccess(response.body())
                        && response.body().getResult() != null)
                    callback.onSuccess(response.body());
                else callback.onFail(response.body());
            }

            @Override
            public void onFailure(Call<BranchResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Authorizes a transfer on V3. Success follows isSuccessful(), so any 2xx status counts rather
     * than exactly 200; a 204 reaches onSuccess with a null body. On any other status, the
     * converted error body goes to onFail and may be null.
     */
    public void transferAuthorize(String accessToken, TransferAuthorizeRequestDTO transferAuthorizeRequestDTO, final TransferAuthorizeCallback callback) {
        Log.d(TAG, "transferAuthorize() init");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHENTICATION_HEADER, AUTHENTICATION_BEARER + accessToken);
        serviceV3.transferAuthorize(headers, transferAuthorizeRequestDTO).enqueue(new Callback<TransferAuthorizeResponseDTO>() {
            @Override
            public void onResponse(Call<TransferAuthorizeResponseDTO> call, Response<TransferAuthorizeResponseDTO> response) {
                if (!response.isSuccessful())
                    callback.onFail(ServicesUtils.toBaseResponse(response));
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<TransferAuthorizeResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Looks up sender data by rut with a bearer header, using the same 2xx rule and error-body
     * mapping as transferAuthorize.
     */
    public void getSenderInformation(String accessToken, String rut, final GetSenderInformationCallback callback) {
        Log.d(TAG, "getSenderInformation() init");
        serviceV3.getSenderInformation(getHeaders(accessToken), rut).enqueue(new Callback<GetSenderInfoResponseDTO>() {
            @Override
            public void onResponse(Call<GetSenderInfoResponseDTO> call, Response<GetSenderInfoResponseDTO> response) {
                if (!response.isSuccessful())
                    callback.onFail(ServicesUtils.toBaseResponse(response));
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<GetSenderInfoResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Starts a transfer on V3 with the caller's request DTO. Result mapping is the same as in
     * transferAuthorize: a 2xx test, with the toBaseResponse error path otherwise.
     */
    public void transferInit(String accessToken, TransferInitRequestDTO transferInitRequestDTO, final TransferInitCallback callback) {
        Log.d(TAG, "transferInit() init");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHENTICATION_HEADER, AUTHENTICATION_BEARER + accessToken);
        serviceV3.transferInit(headers, transferInitRequestDTO).enqueue(new Callback<TransferInitResponseDTO>() {
            @Override
            public void onResponse(Call<TransferInitResponseDTO> call, Response<TransferInitResponseDTO> response) {
                if (!response.isSuccessful())
                    callback.onFail(ServicesUtils.toBaseResponse(response));
                else callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<TransferInitResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Lists recent recipients for rut. The if/else branches are swapped compared with
     * transferInit, but the outcome is the same: 2xx goes to onSuccess, and anything else sends
     * the converted error body to onFail.
     */
    public void getLastRecipients(String accessToken, String rut, final GetLastRecipientsCallback callback) {
        Log.d(TAG, "getLastRecipients() init");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHENTICATION_HEADER, AUTHENTICATION_BEARER + accessToken);
        serviceV3.getLastRecipients(headers, rut).enqueue(new Callback<GetLastRecipientsResponseDTO>() {
            @Override
            public void onResponse(Call<GetLastRecipientsResponseDTO> call, Response<GetLastRecipientsResponseDTO> response) {
                if (response.isSuccessful()) callback.onSuccess(response.body());
                else callback.onFail(ServicesUtils.toBaseResponse(response));
            }

            @Override
            public void onFailure(Call<GetLastRecipientsResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Both identifiers are Strings, so passing them in swapped order would still compile; their
     * order must match the V3 interface method.
     */
    public void getRecipientInformation(String accessToken, String rutDestinatario, String rutSender, final GetRecipientInformationCallback callback) {
        Log.d(TAG, "getRecipientInformation() init");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHENTICATION_HEADER, AUTHENTICATION_BEARER + accessToken);
        serviceV3.getRecipientInformation(headers, rutDestinatario, rutSender).enqueue(new Callback<GetRecipientInfoResponseDTO>() {
            @Override
            public void onResponse(Call<GetRecipientInfoResponseDTO> call, Response<GetRecipientInfoResponseDTO> response) {
                if (response.isSuccessful()) callback.onSuccess(response.body());
                else callback.onFail(ServicesUtils.toBaseResponse(response));
            }

            @Override
            public void onFailure(Call<GetRecipientInfoResponseDTO> call, Throwable t) {
                callback.onFailNetwork();
            }
        });
    }

    /**
     * Each of the five builder methods below differs only in base URL, logging flag and interface
     * class; this one serves the legacy service with logging on.
     */
    private IxdebexServices getIxdebexService(String baseUrl) {
        return getDefaultRetrofitBuilder()
                .baseUrl(GenericUtils.serverUrl(baseUrl))
                .client(getDefaultClient(true))
                .build().create(IxdebexServices.class);
    }

    private IxdebexWebViewServices getIxdebexWebViewService(String baseUrl) {
        return getDefaultRetrofitBuilder()
                .baseUrl(GenericUtils.serverUrl(baseUrl))
                .client(getDefaultClient(false))
                .build().create(IxdebexWebViewServices.class);
    }

    /**
     * Runs again whenever initialize() follows a cleared serviceV1, and each run creates a new
     * Retrofit instance and a new OkHttp client.
     */
    private IxdebexV1Services getIxdebexV1Services(String baseUrl) {
        return getDefaultRetrofitBuilder()
                .baseUrl(GenericUtils.serverUrl(baseUrl))
                .client(getDefaultClient(true))
                .build().create(IxdebexV1Services.class);
    }

    private IxdebexV2Services getIxdebexV2Service(String baseUrl) {
        return getDefaultRetrofitBuilder()
                .baseUrl(GenericUtils.serverUrl(baseUrl))
                .client(getDefaultClient(true))
                .build().create(IxdebexV2Services.class);
    }

    private IxdebexV3Services getIxdebexV3Service(String baseUrl) {
        return getDefaultRetrofitBuilder()
                .baseUrl(GenericUtils.serverUrl(baseUrl))
                .client(getDefaultClient(true))
                .build().create(IxdebexV3Services.class);
    }

    /**
     * A fresh builder each time, so every service gets its own Retrofit instance and its own
     * OkHttpClient with a separate connection pool. Answers are delivered on the main thread, which
     * is Retrofit's own choice on Android, named here so that a JVM host delivers them the same way.
     */
    private Retrofit.Builder getDefaultRetrofitBuilder() {
        // A new Handler is created for each builder. Its post method serves as the Executor, with
        // its boolean result dropped, so each callback is queued on the main looper.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Each call creates a new client, so no connection pool or dispatcher is shared between
     * services. A call that stalls for 25 seconds while connecting, writing or reading fails into
     * onFailure, which most methods above report as a network failure.
     */
    private OkHttpClient getDefaultClient(boolean logging) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS);
        // The interceptor is built here, so it captures appVersion as it stands when the client is
        // created.
        if (logging) {
            CalbemexLoggingInterceptor logInterceptor = new CalbemexLoggingInterceptor(CalbemexLoggingUtils.getCalbemexAppData(appVersion, APP_NAME));
            builder.addInterceptor(logInterceptor);
        }
        return builder.build();
    }
}
