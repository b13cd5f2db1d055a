/*
 * Declares the backend REST calls as typed methods. Each takes one request object, except
 * getTimestamp. Each returns a raw ResponseEntity, a typed response, or a GenericResponse wrapping
 * a result type. Calls returning ResponseEntity keep the HttpHeaders that KeyManager.saveKeys and
 * updateKeys take as input. The remaining setters and getters handle authentication, cookies and
 * headers for the client, and setRestErrorHandler installs the handler used for REST errors.
 */
package cl.calbemex.ilcat.android;

import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;
import cl.calbemex.ilcat.android.rest.request.AuthorizeOTTRequest;
import cl.calbemex.ilcat.android.rest.request.BasicRequest;
import cl.calbemex.ilcat.android.rest.request.CancelOttByUserRequest;
import cl.calbemex.ilcat.android.rest.request.ChangePinRequest;
import cl.calbemex.ilcat.android.rest.request.EnableFeatureRequest;
import cl.calbemex.ilcat.android.rest.request.EnrollDeviceRequest;
import cl.calbemex.ilcat.android.rest.request.FindIlcatIdByUserIdRequest;
import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;
import cl.calbemex.ilcat.android.rest.request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.rest.request.UnenrollOtherDeviceRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.GetTimestampResponse;
import cl.calbemex.ilcat.android.rest.response.IlcatIdDevice;
import cl.calbemex.ilcat.android.rest.response.Response;
import cl.calbemex.ilcat.android.rest.response.UnenrollDeviceResponse;

import java.util.List;

import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.ResponseEntity;

interface RestClient extends RestClientErrorHandling {

    /**
     * Raw ResponseEntity with no type parameter: the body is untyped, and callers read status and
     * headers from the entity.
     */
    ResponseEntity enrollDevice(EnrollDeviceRequest enrollDeviceRequest);
    ResponseEntity unenrollOtherDevice(UnenrollOtherDeviceRequest unenrollOtherDeviceRequest);

    /**
     * Returns only the typed body, so response headers are not available through this call's
     * signature.
     */
    UnenrollDeviceResponse unenrollDevice(UnenrollDeviceRequest unendDeviceRequest);

    ResponseEntity enableFeatureBiometrics(EnableFeatureRequest enableFeatureRequest);

    ResponseEntity enableFeatureOtp(EnableFeatureRequest enableFeatureRequest);

    /**
     * The device list arrives wrapped in GenericResponse rather than as a bare list.
     */
    GenericResponse<List<IlcatIdDevice>> findIlcatIdByUserId(FindIlcatIdByUserIdRequest findIlcatIdByUserIdRequest);

    ResponseEntity renewKey(BasicRequest basicRequest);

    ResponseEntity authenticate(BasicRequest basicRequest);

    ResponseEntity changePin(ChangePinRequest changePinRequest);

    ResponseEntity authorizeOTT(AuthorizeOTTRequest authorizeOTTRequest);

    /**
     * The only call that takes no request argument.
     */
    GetTimestampResponse getTimestamp();

    GenericResponse<PendingOTTResult> getPendingOTT(GetPendingOTTRequest getPendingOTTRequest);

    Response cancelOttByUser(CancelOttByUserRequest cancelOttByUserRequest);

    /**
     * setAuthentication accepts any HttpAuthentication, while setHttpBasicAuth and setBearerAuth
     * take plain credentials for those two schemes.
     */
    void setAuthentication(HttpAuthentication authentication);

    void setHttpBasicAuth(String username, String password);

    void setBearerAuth(String bearerToken);

    void setCookie(String name, String value);

    void setHeader(String name, String value);

    String getHeader(String name);
    String getCookie(String name);

    /**
     * Redeclared from RestClientErrorHandling so the error handler can be set through this
     * interface type.
     */
    @Override
    void setRestErrorHandler(RestErrorHandler restErrorHandler);
}
