package stubs.guard;

import cl.calbemex.guard.Guard;
import cl.calbemex.guard.P2PEChannel;
import cl.calbemex.guard.P2PERequest;
import cl.calbemex.guard.P2PEResponse;

import com.google.gson.Gson;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the P2PEChannel natives (see ShadowGuard). sendSecureRequest posts the request's
 * headers and body to the channel's entry point and hands back the status, headers and body that
 * come back. The real channel also encrypts the body for the server's public key; the stand-in
 * server reads it plain, so the key is not used.
 */
@Implements(P2PEChannel.class)
public class ShadowP2PEChannel {

    Map<String, String> config = new LinkedHashMap<>();

    @Implementation
    protected P2PEResponse sendSecureRequest(P2PERequest req) throws Exception {
        ShadowP2PERequest request = Shadow.extract(req);
        long timeout = Long.parseLong(config.getOrDefault(Guard.P2PECfgTimeout, "10000"));
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Request.Builder builder = new Request.Builder().url(config.get(Guard.P2PECfgEntryPoint));
        request.headers.forEach(builder::header);
        MediaType type = MediaType.parse(request.headers.getOrDefault("Content-Type", "application/json"));
        builder.post(RequestBody.create(request.data, type));
        try (Response response = client.newCall(builder.build()).execute()) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, String.join(", ", response.headers(name)));
            }
            P2PEResponse result = new P2PEResponse();
            ShadowP2PEResponse shadow = Shadow.extract(result);
            shadow.statusCode = response.code();
            shadow.headers = new Gson().toJson(headers);
            shadow.data = response.body().string();
            return result;
        }
    }
}
