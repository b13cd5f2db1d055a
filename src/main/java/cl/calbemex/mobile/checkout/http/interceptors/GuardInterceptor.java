/*
 * Sends each OkHttp call through a P2PE channel from the Guard library instead of passing it down
 * the normal chain. It first sends a GET probe to a fixed server URL only to read its TLS
 * handshake. It checks the first two peer certificates against a subject and a list of issuer
 * names, and answers 401 or 403 when that check cannot pass. It then adds session, device and app
 * headers to the real request and gives its headers and body to a channel aimed at that request's
 * own URL. An OkHttp Response is rebuilt from the channel's status, headers and data, and any
 * exception becomes a 408 response instead of being thrown.
 */
package cl.calbemex.mobile.checkout.http.interceptors;

import android.util.Log;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.guard.Guard;
import cl.calbemex.guard.P2PEChannel;
import cl.calbemex.guard.P2PEConfig;
import cl.calbemex.guard.P2PERequest;
import cl.calbemex.guard.P2PEResponse;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.Utils;
import cl.calbemex.mobile.logging.CalbemexLoggingAppData;
import cl.calbemex.mobile.logging.CalbemexLoggingHeaderEnum;
import cl.calbemex.mobile.logging.CalbemexLoggingUtils;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuardInterceptor implements Interceptor {
    private static final String TAG = "GuardInterceptor";

    /**
     * Passed unchanged as the channel's timeout entry; it is a String because every config value
     * here is set as text.
     */
    public static final String TIMEOUT = "10000";
    /**
     * Expected subject given to Utils.isValidCertificate together with the leaf and intermediate
     * certificates.
     */
    private static final String SUBJECT = "vendor.example";
    private static final String APP_NAME = "Acme Beneficiarios App Checkout";

    /**
     * Issuer names the certificate check accepts; the list is protected and mutable, so a subclass
     * can change it before intercept runs.
     */
    protected final List<String> pinningIssuersNameList = new ArrayList<>(Arrays.asList(
            "CN=Amazon Root CA 1, O=Amazon, C=US",
            "CN=Amazon Root CA 2, O=Amazon, C=US",
            "CN=Amazon Root CA 3, O=Amazon, C=US",
            "CN=Amazon Root CA 4, O=Amazon, C=US"
    ));

    /**
     * Builds a local response that never reached the network, with an empty JSON body and the code
     * repeated as the message: 401 gives code 401 and message "401". It is bound to the given
     * request so callers see an ordinary HTTP status.
     */
    private Response getFailResponse(final int errorCode, final Request request) {
        return new Response.Builder()
                        .protocol(Protocol.HTTP_1_1)
                        .code(errorCode)
                        .body(ResponseBody.create("", MediaType.Companion.get("application/json")))
                        .message(String.valueOf(errorCode))
                        .request(request).build();
    }

    @Override
    public Response intercept(Chain chain) {
        LogUtils.d(TAG, "init intercept()....");

        Request okhttpReq = chain.request();

        // Probe request with no body; only its handshake is used and its body is never read.
        Request fakeRequest = new Request.Builder()
                .url(GenericUtils.serverUrl("https://client.vendor.example"))
                .method("GET", null).build();

        try {
            LogUtils.d(TAG, "Fake Request : " + fakeRequest.toString());
            // The probe goes through the rest of the chain, so interceptors after this one see the
            // probe, not the caller's request.
            Response fakeResponse = chain.proceed(fakeRequest);

            LogUtils.d(TAG, "Fake Response : " + fakeResponse.toString());
            Handshake handshake = fakeResponse.handshake();
            // OkHttp gives a null handshake when the connection is not TLS, so the real request is
            // refused with 401 and never sent.
            if (handshake == null) {
                fakeResponse.close();

                String message = "No hay handshake en la comunicación";
                Log.d(TAG, message);
                return getFailResponse(401, okhttpReq);
            }

            List<Certificate> listOfCerts = handshake.peerCertificates();

            // The check needs the leaf at index 0 and its issuer at index 1; a shorter chain gets
            // 401.
            if (listOfCerts.size() < 2) {
                String message = "No hay certificados que rescatar";
                Log.d(TAG, message);
                return getFailResponse(401, okhttpReq);
            }

            X509Certificate leafCert = (X509Certificate) listOfCerts.get(0);
            X509Certificate intermediate = (X509Certificate) listOfCerts.get(1);
            // Closing releases the probe connection; the certificate objects already taken stay
            // usable.
            fakeResponse.close();

            // A chain that fails validation gets 403, while missing handshake data gets 401.
            boolean isValidCert = Utils.isValidCertificate(intermediate, leafCert, SUBJECT, pinningIssuersNameList);
            if (!isValidCert) {
                Log.d(TAG, "No es un certificado válido");
                return getFailResponse(403, okhttpReq);
            }

            // "1.1.0" is the version text reported in the app-version header.
            CalbemexLoggingAppData calbemexLoggingAppData = CalbemexLoggingUtils.getCalbemexAppData("1.1.0", APP_NAME);

            //inject session and device headers in a new request
            okhttpReq = okhttpReq.newBuilder()
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Connection", "Close")
                            .addHeader("UUID", Preferences.uuidCache)
                            .addHeader("APP_KEY", Preferences.appKeyCache)
                            .addHeader("TOKEN", Preferences.tokenCache)

                            .addHeader(CalbemexLoggingHeaderEnum.APP_NAME.getKey(), calbemexLoggingAppData.getAppName())
                            .addHeader(CalbemexLoggingHeaderEnum.APP_VERSION.getKey(), calbemexLoggingAppData.getAppVersion())
                            .addHeader(CalbemexLoggingHeaderEnum.DEVICE_OS.getKey(), calbemexLoggingAppData.getDeviceOs())
                            .addHeader(CalbemexLoggingHeaderEnum.DEVICE_OS_VERSION.getKey(), calbemexLoggingAppData.getDeviceOsVersion())
                            .addHeader(CalbemexLoggingHeaderEnum.DEVICE_MANUFACTURER.getKey(), calbemexLoggingAppData.getDeviceManufacturer())
                            .addHeader(CalbemexLoggingHeaderEnum.DEVICE_MANUFACTURER_MODEL.getKey(), calbemexLoggingAppData.getDeviceManufacturerModel())
                            .build();

            // Headers are read after the injection so the channel request carries them; this
            // Content-Type later also sets the response media type.
            Headers okHeaders = okhttpReq.headers();
            P2PEResponse p2peResponse;

            // All config entries must be set before the channel is created from this config.
            P2PEConfig config = Guard.newP2PEConfig();
            // The secure channel sends the request to the URL of the original request.
            config.set("__P2PECfgEntryPoint", okhttpReq.url().toString());

            config.set("__P2PECfgTimeout", TIMEOUT);
            config.set("__P2PECfgServerPublicKey",
                    "-----BEGIN PUBLIC KEY-----\nMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEJZnV8XmTOPrh5YPS66XqKAxG6LkN\nv+rXtJEBMQ9qXV1WX8+RAi0q1miJYtWg0BZaNSOTGoHBgsm6iGeKh/OzVA==\n-----END PUBLIC KEY-----");
            P2PERequest p2peReq = Utils.okhttpHeadersToGuardHeaders(okHeaders);
            P2PEChannel channel = Guard.newP2PEChannel(config);

            //inject request body in secure request
            String body = Utils.okhttpRequestBodyToString(okhttpReq);
            // The body is added after the headers have been converted, so the channel request
            // holds both.
            p2peReq.addData(body);
            LogUtils.d(TAG, "p2peReq.data(): " + p2peReq.data());
            // This call blocks until the channel answers; any failure goes to the catch and
            // becomes 408.
            p2peResponse = channel.sendSecureRequest(p2peReq);
            LogUtils.d(TAG, "Response headers: " + p2peResponse.headers());
            LogUtils.d(TAG, "Response body: " + p2peResponse.data());

            // The media type comes from the request's Content-Type, not from the channel's
            // headers, and the channel's status code is cast to int and also used as the message.
            return new Response.Builder()
                    .headers(Utils.guardHeaderToOkhttpHeaders(p2peResponse.headers()))
                    .body(ResponseBody.create(MediaType.Companion.parse(okHeaders.get("Content-Type")), p2peResponse.data().getBytes()))
                    .request(okhttpReq)
                    .message(String.valueOf(p2peResponse.statusCode()))
                    .protocol(Protocol.HTTP_1_1)
                    .code((int) p2peResponse.statusCode()).build();
        } catch (Exception e) {
            // If the failure happens after the headers were added, okhttpReq already holds the
            // enriched request, so the 408 response is bound to that request rather than the
            // caller's original.
            LogUtils.e(TAG, "error: " + e.getMessage(), e);
            return getFailResponse(408, okhttpReq);
        }
    }
}
