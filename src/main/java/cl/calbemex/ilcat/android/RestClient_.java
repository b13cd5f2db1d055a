package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.cl.calbemex.ilcat.android.rest.response.GenericResponse_List_IlcatIdDevice;
import cl.calbemex.ilcat.android.cl.calbemex.ilcat.android.rest.response.GenericResponse_PendingOTTResult;
import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;
import cl.calbemex.ilcat.android.rest.JsonMessageConverter;
import cl.calbemex.ilcat.android.rest.request.AuthorizeOTTRequest;
import cl.calbemex.ilcat.android.rest.request.BasicRequest;
import cl.calbemex.ilcat.android.rest.request.CancelOttByUserRequest;
import cl.calbemex.ilcat.android.rest.request.ChangeDeviceLabelRequest;
import cl.calbemex.ilcat.android.rest.request.ChangePinRequest;
import cl.calbemex.ilcat.android.rest.request.ClosedOTTListRequest;
import cl.calbemex.ilcat.android.rest.request.EnableFeatureRequest;
import cl.calbemex.ilcat.android.rest.request.EnrollDeviceRequest;
import cl.calbemex.ilcat.android.rest.request.EnrolledQueryRequest;
import cl.calbemex.ilcat.android.rest.request.FindIlcatIdByUserIdRequest;
import cl.calbemex.ilcat.android.rest.request.GetOTPByUserIdRequest;
import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;
import cl.calbemex.ilcat.android.rest.request.PendingOTTListRequest;
import cl.calbemex.ilcat.android.rest.request.SubmitGCMRegistrationRequest;
import cl.calbemex.ilcat.android.rest.request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.rest.request.UnenrollOtherDeviceRequest;
import cl.calbemex.ilcat.android.rest.response.AuthorizeOTTResponse;
import cl.calbemex.ilcat.android.rest.response.EnableFeatureResponse;
import cl.calbemex.ilcat.android.rest.response.EnrollmentResponse;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.GetOTPByUserIdResponse;
import cl.calbemex.ilcat.android.rest.response.GetTimestampResponse;
import cl.calbemex.ilcat.android.rest.response.IlcatIdDevice;
import cl.calbemex.ilcat.android.rest.response.OTTListResponse;
import cl.calbemex.ilcat.android.rest.response.Response;
import cl.calbemex.ilcat.android.rest.response.UnenrollDeviceResponse;
import cl.calbemex.ilcat.android.rest.response.UnenrollOtherDeviceResponse;

import da.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

import u9.b_2;

import y9.a_2;

import z9.c_2;
import z9.d_2;
import z9.e_2;
import z9.h_2;
import z9.m_2;

/**
 * Implements RestClient against a fixed base URL. Every call catches a_2: with no error handler
 * set it is rethrown, otherwise it goes to the handler and the method returns null, so callers
 * must accept null.
 */
public final class RestClient_ implements RestClient {
    private z9.b_2 authentication;
    private b_2 errorHandler;
    /**
     * Stored cookies are only read back through getCookie; no call in this class sends them.
     */
    private HashMap<String, String> cookies = new HashMap<>();
    /**
     * Of the stored headers, only INITIAL_FINGERPRINT and FINGERPRINT_PUBLIC_KEY are sent, and
     * only by enableFeatureBiometrics.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Every endpoint name is appended straight to this value, so it must end with "/", e.g. base +
     * "getTimestamp".
     */
    private String baseUrl = "https://mapi.example/soft-token-mapi/rest/";
    private f_2 restTemplate = new f_2();

    /**
     * The context is used only to get the request interceptor instance.
     */
    public RestClient_(Context context) {
        // Clearing first leaves JsonMessageConverter as the only converter, so bodies are handled
        // only as JSON.
        this.restTemplate.a.clear();
        this.restTemplate.a.add(new JsonMessageConverter());
        // A fresh list is set before adding, so IlcatRequestInterceptor_ is the only interceptor.
        this.restTemplate.setInterceptors(new ArrayList());
        this.restTemplate.getInterceptors().add(IlcatRequestInterceptor_.getInstance_(context));
        this.restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
    }

    @Override
    public void setRestErrorHandler(b_2 errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void setAuthentication(z9.b_2 authentication) {
        this.authentication = authentication;
    }

    @Override
    public void setHttpBasicAuth(String username, String password) {
        // Replaces any authentication set earlier; only the last call to a set*Auth method counts.
        this.authentication = new c_2(username, password);
    }

    @Override
    public void setBearerAuth(final String token) {
        // The token is captured once; calling again is needed to change it. A null token yields
        // "Bearer null".
        this.authentication = new z9.b_2() {
            @Override
            public String getHeaderValue() {
                return "Bearer " + token;
            }
        };
    }

    @Override
    public void setCookie(String key, String value) {
        this.cookies.put(key, value);
    }

    @Override
    public String getCookie(String key) {
        return (String) this.cookies.get(key);
    }

    @Override
    public void setHeader(String key, String value) {
        this.headers.put(key, value);
    }

    @Override
    public String getHeader(String key) {
        return (String) this.headers.get(key);
    }

    /**
     * Sends the current authentication with the request. A null authentication is passed on as is.
     */
    @Override
    public m_2 authenticate(BasicRequest request) {
        try {
            e_2 response = new e_2();
            // Authentication is read at call time, so a later setAuthentication affects only later
            // calls.
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            // Returns the whole result, not just the body, unlike the methods further down that
            // read .b.
            return restTemplate.a(this.baseUrl + "authenticate", h_2.POST, authenticationResult, GenericResponse.class);
        } catch (a_2 ex) {
            // Without a handler the caller sees the exception; with one, the caller gets null.
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public m_2 changePin(ChangePinRequest request) {
        try {
            e_2 response = new e_2();
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            return restTemplate.a(this.baseUrl + "changeUserPin", h_2.POST, authenticationResult, GenericResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Authenticated POST to renewKey, decoded as GenericResponse.
     */
    @Override
    public m_2 renewKey(BasicRequest request) {
        try {
            e_2 response = new e_2();
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            return restTemplate.a(this.baseUrl + "renewKey", h_2.POST, authenticationResult, GenericResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Posts to the same renewKey endpoint as renewKey, but decodes the body as
     * EnableFeatureResponse.
     */
    @Override
    public m_2 enableFeatureOtp(EnableFeatureRequest request) {
        try {
            e_2 response = new e_2();
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            return restTemplate.a(this.baseUrl + "renewKey", h_2.POST, authenticationResult, EnableFeatureResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Same endpoint and response type as enableFeatureOtp, plus two headers copied from setHeader
     * values.
     */
    @Override
    public m_2 enableFeatureBiometrics(EnableFeatureRequest request) {
        try {
            e_2 response = new e_2();
            // If setHeader was never called for this key, the value passed is null.
            response.f("INITIAL_FINGERPRINT", (String) this.headers.get("INITIAL_FINGERPRINT"));
            response.f("FINGERPRINT_PUBLIC_KEY", (String) this.headers.get("FINGERPRINT_PUBLIC_KEY"));
            // Authentication is added after the two fingerprint headers.
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            return restTemplate.a(this.baseUrl + "renewKey", h_2.POST, authenticationResult, EnableFeatureResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Authenticated call; compare unenrollDevice, which posts to deleteIlcatIdUsingDeviceInfo
     * without authentication.
     */
    @Override
    public m_2 unenrollOtherDevice(UnenrollOtherDeviceRequest request) {
        try {
            e_2 response = new e_2();
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            return restTemplate.a(this.baseUrl + "deleteIlcatId", h_2.POST, authenticationResult, UnenrollOtherDeviceResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Authenticated; the whole result is returned so callers can read more than the body.
     */
    @Override
    public m_2 authorizeOTT(AuthorizeOTTRequest request) {
        try {
            e_2 response = new e_2();
            response.g(this.authentication);
            d_2 authenticationResult = new d_2(request, response);
            return restTemplate.a(this.baseUrl + "authorizeOtt", h_2.POST, authenticationResult, AuthorizeOTTResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Passes null instead of a header object, so no authentication is sent. Returns only the body.
     */
    @Override
    public UnenrollDeviceResponse unenrollDevice(UnenrollDeviceRequest unenrollDeviceRequest) {
        try {
            // The second argument is null here and in the methods below; only the methods above
            // send authentication.
            d_2 authenticationResult = new d_2(unenrollDeviceRequest, null);
            // .b is taken as the body. If the call itself yields null this line throws
            // NullPointerException, which a_2 does not catch.
            return (UnenrollDeviceResponse) restTemplate.a(this.baseUrl + "deleteIlcatIdUsingDeviceInfo", h_2.POST, authenticationResult, UnenrollDeviceResponse.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public Response changeDeviceLabel(ChangeDeviceLabelRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (Response) restTemplate.a(this.baseUrl + "changeDeviceLabel", h_2.POST, authenticationResult, Response.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public Response cancelOttByUser(CancelOttByUserRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (Response) restTemplate.a(this.baseUrl + "cancelOttByUser", h_2.POST, authenticationResult, Response.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public Response submitGCMRegistration(SubmitGCMRegistrationRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (Response) restTemplate.a(this.baseUrl + "submitGCMRegistration", h_2.POST, authenticationResult, Response.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public GenericResponse isEnrolledDevice(EnrolledQueryRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (GenericResponse) restTemplate.a(this.baseUrl + "isEnrolledDevice", h_2.POST, authenticationResult, GenericResponse.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public m_2 enrollDevice(EnrollDeviceRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return restTemplate.a(this.baseUrl + "enrollDevice", h_2.POST, authenticationResult, EnrollmentResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Decodes into the concrete GenericResponse_PendingOTTResult class so the generic payload type
     * is kept, then returns it as GenericResponse<PendingOTTResult>.
     */
    @Override
    public GenericResponse<PendingOTTResult> getPendingOTT(GetPendingOTTRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (GenericResponse) restTemplate.a(this.baseUrl + "getPendingOtt", h_2.POST, authenticationResult, GenericResponse_PendingOTTResult.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Same response type as getClosedOTTList; only the endpoint differs.
     */
    public OTTListResponse getPendingOTTList(PendingOTTListRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (OTTListResponse) restTemplate.a(this.baseUrl + "getPendingOttList", h_2.POST, authenticationResult, OTTListResponse.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public OTTListResponse getClosedOTTList(ClosedOTTListRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (OTTListResponse) restTemplate.a(this.baseUrl + "getClosedOttList", h_2.POST, authenticationResult, OTTListResponse.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * The method name says UserId, but the endpoint is findIlcatIdByIlcatId. Decoded through
     * GenericResponse_List_IlcatIdDevice to keep the list's element type.
     */
    @Override
    public GenericResponse<List<IlcatIdDevice>> findIlcatIdByUserId(FindIlcatIdByUserIdRequest request) {
        try {
            d_2 authenticationResult = new d_2(request, null);
            return (GenericResponse) restTemplate.a(this.baseUrl + "findIlcatIdByIlcatId", h_2.POST, authenticationResult, GenericResponse_List_IlcatIdDevice.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * Unauthenticated, yet returns the whole result rather than the body.
     */
    public m_2 getOTPByUserIdRequest(GetOTPByUserIdRequest getOTPByUserIdRequest) {
        try {
            d_2 authenticationResult = new d_2(getOTPByUserIdRequest, null);
            return restTemplate.a(this.baseUrl + "getOTPByUserId", h_2.POST, authenticationResult, GetOTPByUserIdResponse.class);
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    /**
     * The only GET; it has no request body and no headers.
     */
    @Override
    public GetTimestampResponse getTimestamp() {
        try {
            return (GetTimestampResponse) restTemplate.a(this.baseUrl + "getTimestamp", h_2.GET, null, GetTimestampResponse.class).b;
        } catch (a_2 ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }
}
