/*
 * Sends the app's JSON requests to one server through a single RestTemplate, with one method per
 * endpoint whose URL is baseUrl plus a fixed path name. The constructor sets up the template: JSON
 * as the sole converter, one request interceptor and a plain request factory. The setters fill the
 * shared authentication, header map and error handler, which later calls read when they build a
 * request, so the setters must run before the requests that rely on them. One group of methods
 * sends the body with an Authorization header from the stored authentication and returns the whole
 * ResponseEntity. The rest attach no headers of their own and mostly return only the parsed body.
 */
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cl.calbemex.android.utils.GenericUtils;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Implements RestClient against its base URL (the server setting applied). Every call catches
 * RestClientException: with no error handler set it is rethrown, otherwise it goes to the handler
 * and the method returns null, so callers must accept null.
 */
public final class RestClient_ implements RestClient {
    /**
     * Read when a request is built, by the seven methods that set an Authorization header. Each of
     * the three auth setters replaces it outright, so the last one called wins.
     */
    private HttpAuthentication authentication;
    /**
     * Stays null until setRestErrorHandler is called, and that choice picks between the two
     * failure paths described on the class.
     */
    private RestErrorHandler errorHandler;
    /**
     * Backs setCookie and getCookie. A later setCookie with the same key overwrites the earlier
     * value.
     */
    private HashMap<String, String> cookies = new HashMap<>();
    /**
     * Filled only through setHeader. The only keys these methods read back for a request are
     * INITIAL_FINGERPRINT and FINGERPRINT_PUBLIC_KEY, in enableFeatureBiometrics, so other entries
     * are not sent by this class.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Endpoint names are appended by plain string concatenation, so whatever
     * GenericUtils.serverUrl yields must end with a slash. For example, a base ending in "rest/"
     * plus "authenticate" gives ".../rest/authenticate".
     */
    private String baseUrl = GenericUtils.serverUrl("https://mapi.example/soft-token-mapi/rest/");
    private RestTemplate restTemplate = new RestTemplate();

    /**
     * The Context is used only to fetch the request interceptor. Clearing the converters first
     * leaves JsonMessageConverter as the only one, so every body these methods send or read goes
     * through it.
     */
    public RestClient_(Context context) {
        this.restTemplate.getMessageConverters().clear();
        this.restTemplate.getMessageConverters().add(new JsonMessageConverter());
        // A fresh list is installed before adding, so the interceptor from
        // IlcatRequestInterceptor_.getInstance_ is the only one, and it runs on every call made
        // through this template.
        this.restTemplate.setInterceptors(new ArrayList());
        this.restTemplate.getInterceptors().add(IlcatRequestInterceptor_.getInstance_(context));
        // Spring's SimpleClientHttpRequestFactory opens a java.net.HttpURLConnection for each
        // request.
        this.restTemplate.setRequestFactory(new SimpleClientHttpRequestFactory());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void setAuthentication(HttpAuthentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public void setHttpBasicAuth(String username, String password) {
        this.authentication = new HttpBasicAuthentication(username, password);
    }

    @Override
    public void setBearerAuth(final String token) {
        // The anonymous HttpAuthentication keeps the token and builds the header on demand, so a
        // token "abc" yields the value "Bearer abc". Because it replaces the field, any basic
        // credentials set earlier stop being sent.
        this.authentication = new HttpAuthentication() {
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

    @Override
    public ResponseEntity authenticate(BasicRequest request) {
        try {
            // Despite its name, response holds the outgoing request headers. Only the
            // Authorization header is set here, from whichever authentication was stored last.
            HttpHeaders response = new HttpHeaders();
            response.setAuthorization(this.authentication);
            // The HttpEntity pairs the request object, which the converter writes as JSON, with
            // those headers.
            HttpEntity authenticationResult = new HttpEntity(request, response);
            // Returns the whole result, not just the body, unlike the methods further down that
            // read the body.
            return restTemplate.exchange(this.baseUrl + "authenticate", HttpMethod.POST, authenticationResult, GenericResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity changePin(ChangePinRequest request) {
        try {
            HttpHeaders response = new HttpHeaders();
            response.setAuthorization(this.authentication);
            HttpEntity authenticationResult = new HttpEntity(request, response);
            // Same pattern as authenticate, on the changeUserPin path. The caller gets the whole
            // ResponseEntity typed as GenericResponse, so it can inspect the status and headers as
            // well as the body.
            return restTemplate.exchange(this.baseUrl + "changeUserPin", HttpMethod.POST, authenticationResult, GenericResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity renewKey(BasicRequest request) {
        try {
            HttpHeaders response = new HttpHeaders();
            response.setAuthorization(this.authentication);
            HttpEntity authenticationResult = new HttpEntity(request, response);
            return restTemplate.exchange(this.baseUrl + "renewKey", HttpMethod.POST, authenticationResult, GenericResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity enableFeatureOtp(EnableFeatureRequest request) {
        try {
            HttpHeaders response = new HttpHeaders();
            response.setAuthorization(this.authentication);
            HttpEntity authenticationResult = new HttpEntity(request, response);
            // The body is read as EnableFeatureResponse rather than GenericResponse.
            return restTemplate.exchange(this.baseUrl + "renewKey", HttpMethod.POST, authenticationResult, EnableFeatureResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity enableFeatureBiometrics(EnableFeatureRequest request) {
        try {
            HttpHeaders response = new HttpHeaders();
            // Both values come from the headers map and must be put there with setHeader before
            // this call. A missing key gives null for that header.
            response.set("INITIAL_FINGERPRINT", (String) this.headers.get("INITIAL_FINGERPRINT"));
            response.set("FINGERPRINT_PUBLIC_KEY", (String) this.headers.get("FINGERPRINT_PUBLIC_KEY"));
            // The Authorization header is added alongside the two custom headers, so this request
            // carries three.
            response.setAuthorization(this.authentication);
            HttpEntity authenticationResult = new HttpEntity(request, response);
            return restTemplate.exchange(this.baseUrl + "renewKey", HttpMethod.POST, authenticationResult, EnableFeatureResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity unenrollOtherDevice(UnenrollOtherDeviceRequest request) {
        try {
            HttpHeaders response = new HttpHeaders();
            response.setAuthorization(this.authentication);
            HttpEntity authenticationResult = new HttpEntity(request, response);
            // Parsed as UnenrollOtherDeviceResponse and sent with the stored authentication,
            // unlike unenrollDevice below, which sends none.
            return restTemplate.exchange(this.baseUrl + "deleteIlcatId", HttpMethod.POST, authenticationResult, UnenrollOtherDeviceResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity authorizeOTT(AuthorizeOTTRequest request) {
        try {
            HttpHeaders response = new HttpHeaders();
            response.setAuthorization(this.authentication);
            HttpEntity authenticationResult = new HttpEntity(request, response);
            // Returns the whole entity typed as AuthorizeOTTResponse. A null result comes only
            // from the error-handler path.
            return restTemplate.exchange(this.baseUrl + "authorizeOtt", HttpMethod.POST, authenticationResult, AuthorizeOTTResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public UnenrollDeviceResponse unenrollDevice(UnenrollDeviceRequest unenrollDeviceRequest) {
        try {
            // Null headers mean this method attaches neither the stored authentication nor the
            // headers map. Only the body and whatever the interceptor adds go out.
            HttpEntity authenticationResult = new HttpEntity(unenrollDeviceRequest, null);
            // The body is taken. If the call itself yields null this line throws
            // NullPointerException, which RestClientException does not catch.
            return (UnenrollDeviceResponse) restTemplate.exchange(this.baseUrl + "deleteIlcatIdUsingDeviceInfo", HttpMethod.POST, authenticationResult, UnenrollDeviceResponse.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public Response changeDeviceLabel(ChangeDeviceLabelRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            // Same no-header pattern as unenrollDevice, with the body read as a plain Response.
            return (Response) restTemplate.exchange(this.baseUrl + "changeDeviceLabel", HttpMethod.POST, authenticationResult, Response.class).getBody();
        } catch (RestClientException ex) {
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
            HttpEntity authenticationResult = new HttpEntity(request, null);
            return (Response) restTemplate.exchange(this.baseUrl + "cancelOttByUser", HttpMethod.POST, authenticationResult, Response.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public Response submitGCMRegistration(SubmitGCMRegistrationRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            return (Response) restTemplate.exchange(this.baseUrl + "submitGCMRegistration", HttpMethod.POST, authenticationResult, Response.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public GenericResponse isEnrolledDevice(EnrolledQueryRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            return (GenericResponse) restTemplate.exchange(this.baseUrl + "isEnrolledDevice", HttpMethod.POST, authenticationResult, GenericResponse.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public ResponseEntity enrollDevice(EnrollDeviceRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            // Like authenticate, this returns the whole ResponseEntity, but it sends no
            // Authorization header.
            return restTemplate.exchange(this.baseUrl + "enrollDevice", HttpMethod.POST, authenticationResult, EnrollmentResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public GenericResponse<PendingOTTResult> getPendingOTT(GetPendingOTTRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            // Type erasure rules out writing GenericResponse<PendingOTTResult>.class, so
            // GenericResponse_PendingOTTResult is the class the converter fills with the payload
            // type fixed. The body is then cast back to the generic return type.
            return (GenericResponse) restTemplate.exchange(this.baseUrl + "getPendingOtt", HttpMethod.POST, authenticationResult, GenericResponse_PendingOTTResult.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public OTTListResponse getPendingOTTList(PendingOTTListRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            // The pending and closed lists share OTTListResponse as their body type. They differ
            // only in the path and the request class.
            return (OTTListResponse) restTemplate.exchange(this.baseUrl + "getPendingOttList", HttpMethod.POST, authenticationResult, OTTListResponse.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public OTTListResponse getClosedOTTList(ClosedOTTListRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            return (OTTListResponse) restTemplate.exchange(this.baseUrl + "getClosedOttList", HttpMethod.POST, authenticationResult, OTTListResponse.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public GenericResponse<List<IlcatIdDevice>> findIlcatIdByUserId(FindIlcatIdByUserIdRequest request) {
        try {
            HttpEntity authenticationResult = new HttpEntity(request, null);
            // As in getPendingOTT, GenericResponse_List_IlcatIdDevice is the bind target for
            // GenericResponse<List<IlcatIdDevice>>, and the body is cast back.
            return (GenericResponse) restTemplate.exchange(this.baseUrl + "findIlcatIdByIlcatId", HttpMethod.POST, authenticationResult, GenericResponse_List_IlcatIdDevice.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    public ResponseEntity getOTPByUserIdRequest(GetOTPByUserIdRequest getOTPByUserIdRequest) {
        try {
            HttpEntity authenticationResult = new HttpEntity(getOTPByUserIdRequest, null);
            // Returns the whole entity typed as GetOTPByUserIdResponse, with no headers set here.
            return restTemplate.exchange(this.baseUrl + "getOTPByUserId", HttpMethod.POST, authenticationResult, GetOTPByUserIdResponse.class);
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }

    @Override
    public GetTimestampResponse getTimestamp() {
        try {
            // The only GET. A null entity means this class sends no body and no headers, so only
            // the interceptor can add anything.
            return (GetTimestampResponse) restTemplate.exchange(this.baseUrl + "getTimestamp", HttpMethod.GET, null, GetTimestampResponse.class).getBody();
        } catch (RestClientException ex) {
            if (this.errorHandler == null) {
                throw ex;
            }
            this.errorHandler.onRestClientExceptionThrown(ex);
            return null;
        }
    }
}
