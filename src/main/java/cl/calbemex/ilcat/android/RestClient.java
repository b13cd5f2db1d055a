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

import z9.b_2;
import z9.m_2;

interface RestClient extends u9.a_2 {

    m_2 enrollDevice(EnrollDeviceRequest enrollDeviceRequest);
    m_2 unenrollOtherDevice(UnenrollOtherDeviceRequest unenrollOtherDeviceRequest);

    UnenrollDeviceResponse unenrollDevice(UnenrollDeviceRequest unendDeviceRequest);

    m_2 enableFeatureBiometrics(EnableFeatureRequest enableFeatureRequest);

    m_2 enableFeatureOtp(EnableFeatureRequest enableFeatureRequest);

    GenericResponse<List<IlcatIdDevice>> findIlcatIdByUserId(FindIlcatIdByUserIdRequest findIlcatIdByUserIdRequest);

    m_2 renewKey(BasicRequest basicRequest);

    m_2 authenticate(BasicRequest basicRequest);

    m_2 changePin(ChangePinRequest changePinRequest);

    m_2 authorizeOTT(AuthorizeOTTRequest authorizeOTTRequest);

    GetTimestampResponse getTimestamp();

    GenericResponse<PendingOTTResult> getPendingOTT(GetPendingOTTRequest getPendingOTTRequest);

    Response cancelOttByUser(CancelOttByUserRequest cancelOttByUserRequest);

    void setAuthentication(b_2 authentication);

    void setHttpBasicAuth(String username, String password);

    void setBearerAuth(String bearerToken);

    void setCookie(String name, String value);

    void setHeader(String name, String value);

    String getHeader(String name);
    String getCookie(String name);

    @Override
    void setRestErrorHandler(u9.b_2 restErrorHandler);
}
