/*
 * Intercepts Spring HTTP requests, AES-encrypts the body unless the path ends with a listed plain
 * path, and adds an id header to encrypted calls and a timestamp header to listed paths. It then
 * sends the request itself through OkHttp instead of the given execution. A 200 response to an
 * encrypted call whose body is not JSON is Base64-decoded and decrypted. The result is wrapped in
 * a SimpleHttpResponse. Encryption needs keyDerivation to be set and takes the device id from the
 * ILCAT singleton.
 */
package cl.calbemex.ilcat.android;

import android.util.Base64;

import cl.calbemex.ilcat.android.http.SimpleHttpResponse;
import cl.calbemex.ilcat.android.rest.response.Response;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;
import cl.calbemex.softtoken.crypto.JniKeyUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

class IlcatRequestInterceptor implements ClientHttpRequestInterceptor {
	// Paths whose body is sent unencrypted
	private final String[] plainPaths = { "/rest/enrollDevice",
			"/rest/isEnrolledDevice", "/rest/getTimestamp",
			"/rest/getOTPByUserId" };

	// Time stamp header paths
	private final String[] timestampPaths = { "/rest/enrollDevice",
			"/rest/authorizeOtt", "/rest/changeUserPin",
			"/rest/deleteIlcatId", "/rest/renewKey" };

	/**
	 * Used only to serialize the error Response built when encryption fails.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Returns true only if Jackson parses the whole text as a JSON tree. Any parse failure is
	 * logged and yields false. This lets plaintext JSON responses skip decryption.
	 */
	private static boolean isJson(String json) {
		boolean valid = false;
		try {
			new ObjectMapper().readTree(json);
			valid = true;
		} catch (JsonProcessingException jpe) {
			Log.ELog("IlcatRequestInterceptor", "no json");
		} catch (IOException ioe) {
			Log.ELog("IlcatRequestInterceptor", "no json");
		}
		return valid;
	}

	private JniKeyUtil jniKeyUtil = new JniKeyUtil();

	/**
	 * Not set by the constructor. If it is still null, crypt throws and the request path below
	 * returns a 400 error response without sending anything.
	 */
	protected KeyDerivation keyDerivation;

	public IlcatRequestInterceptor() {
	}

	/**
	 * Encrypts or decrypts a message using a given key derivation
	 * 
	 * @param message
	 *            Byte array to crypt
	 * @param mode
	 *            Cipher mode
	 * @return crypted byte array
	 * @throws Exception
	 */
	private byte[] crypt(byte[] message, int mode) throws Exception {
		String derivedKey = keyDerivation.deriveKey();
		// The derived key is Base64 text. The decoded bytes must be a valid AES key length (16, 24
		// or 32), or init throws.
		SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(derivedKey,
				Base64.DEFAULT), "AES");

		// The IV is the MD5 of the UTF-8 ILCAT id, which is 16 bytes and matches the AES block
		// size. Every message for the same id, in either direction, uses this same IV.
		byte iv[] = (MessageDigest.getInstance("MD5")
				.digest(((ILCAT.getInstance()).getIlcatId()).getBytes("UTF-8")));

		// PKCS7 padding always adds 1 to 16 bytes, so a 20-byte body encrypts to 32 bytes and a
		// 32-byte body to 48.
		Cipher cip = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cip.init(mode, keySpec, new IvParameterSpec(iv));

		return cip.doFinal(message);
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body,
			ClientHttpRequestExecution execution) throws IOException {
		// Set before the header copy below, so it reaches the OkHttp request.
		request.getHeaders().set("Connection", "Close");
		boolean encrypt = true;
		boolean addTimestamp = false;

		String path = request.getURI().getPath();

		// The pattern ".*" + entry + "$" matches paths that end with the entry. For example,
		// "/api/rest/getTimestamp" matches, but "/rest/getTimestamp/x" does not.
		for (String plainPath : plainPaths) {
			Pattern r = Pattern.compile(".*" + plainPath + "$");
			Matcher m = r.matcher(path);
			if (m.matches()) {
				encrypt = false;
				break;
			}
		}

		// A path can match both lists: "/rest/enrollDevice" is sent unencrypted but still
		// timestamped.
		for (String path_timestamp : timestampPaths) {
			Pattern r = Pattern.compile(".*" + path_timestamp + "$");
			Matcher m = r.matcher(path);
			if (m.matches()) {
				addTimestamp = true;
				break;
			}
		}

		if (encrypt) {
			try {

				byte[] encarr = crypt(body, Cipher.ENCRYPT_MODE);
				// The ciphertext is sent as Base64 text, and Android's DEFAULT flag wraps it in
				// lines of 76 characters.
				body = Base64.encode(encarr, Base64.DEFAULT);
			} catch (Exception e) {
				Log.ELog("IlcatRequestInterceptor",
						"Could't encrypt body", e);
				// On failure no network call is made. The caller gets a local 400 response whose
				// JSON body carries GENERAL_ERROR and the localized message.
				String message = ILCAT
						.getInstance()
						.getString(
								R.string.internalEncryptionError);
				Response re = new Response();
				re.setResponseCode(ResponseCode.GENERAL_ERROR);
				re.setDescription(message);
				byte[] rtod = objectMapper.writeValueAsBytes(re);
				HttpStatus status;
				SimpleHttpResponse hs = null;
				status = HttpStatus
						.valueOf(HttpURLConnection.HTTP_BAD_REQUEST);
				HttpHeaders headers = new HttpHeaders();
				headers.add("Content-Type", "application/json");
				headers.add("Content-Length", rtod.length + "");

				ByteArrayInputStream _is = new ByteArrayInputStream(
						rtod);
				hs = new SimpleHttpResponse(status.value(),
						status.getReasonPhrase(), _is, headers);
				return hs;
			}
			// Added only after encryption succeeds, so plain paths never carry the id.
			request.getHeaders().add("X-ILCAT-ID",
					(ILCAT.getInstance()).getIlcatId());
		}

		if (addTimestamp) {
			String ts = "";
			boolean asOnline = false;
			// asOnline is always false here. The native call combines it with the ILCAT time
			// adjustment.
			ts = jniKeyUtil.getTimestamps(
					(ILCAT.getInstance()).getAdjustment(),
					asOnline);
			request.getHeaders().add("X-ILCAT-TIME", ts);
		}

		// The request is sent through OkHttp instead of the given execution
		String uri = request.getURI().toString();
		HttpRequest req = request;

		MediaType mediaType = MediaType
				.parse("application/json");

		OkHttpClient.Builder b = new OkHttpClient.Builder();
		// 30 * 60 = 1800 seconds, a 30-minute read timeout on a client built fresh for each
		// request.
		b.readTimeout(30 * 60,
				TimeUnit.SECONDS);

		OkHttpClient okHttpClient = b.build();
		Request okRequest;

		Map<String, String> mHeaders = new LinkedHashMap<String, String>();

		// Only the first value of each header name is kept, and the LinkedHashMap preserves the
		// header order.
		for (Entry<String, List<String>> e : req.getHeaders().entrySet()) {
			String key = e.getKey();
			String value = e.getValue().get(0);
			mHeaders.put(key, value);
		}

		Headers h = Headers.of(mHeaders);

		// Only POST sends a body, decoded with the platform default charset. Any other method goes
		// out as a GET and the body is dropped.
		if (req.getMethod() == HttpMethod.POST) {
			RequestBody okBody = RequestBody.create(mediaType,
					new String(body));
			Request.Builder rb = new Request.Builder();
			rb.headers(h);
			rb.post(okBody);
			rb.url(uri);
			okRequest = rb.build();

		} else {
			Request.Builder rb = new Request.Builder();
			rb.url(uri);
			rb.get();
			rb.headers(h);
			okRequest = rb.build();
		}

		// The call is synchronous and blocks the calling thread. A network IOException propagates
		// to the caller.
		okhttp3.Response resp = okHttpClient.newCall(okRequest).execute();

		byte[] rbody = resp.body().bytes();
		int statusCode = resp.code();

		byte[] dbody;

		// Decryption runs only for encrypted requests with status exactly 200. A body that already
		// parses as JSON passes through unchanged.
		if (encrypt && statusCode == 200) {
			try {
				String sbody = new String(rbody);
				if (!isJson(sbody)) {
					byte[] b1 = Base64.decode(rbody,
							Base64.DEFAULT);
					dbody = crypt(b1, Cipher.DECRYPT_MODE);
					// An empty or null decryption result keeps the received bytes.
					rbody = (dbody == null || dbody.length == 0) ? rbody
							: dbody;
				}
			} catch (Exception e1) {

				// If decryption fails, the error is logged and the undecrypted bytes are returned
				// as the body.
				Log.ELog("IlcatRequestInterceptor",
						"Could't decrypt body", e1);
			}
		}

		HttpHeaders responseHeaders = new HttpHeaders();
		for (String name : resp.headers().names()) {
			// OkHttp's header(name) returns the last value for that name, so a repeated header
			// keeps one value.
			responseHeaders.add(name, resp.header(name));
		}

		ByteArrayInputStream is = new ByteArrayInputStream(rbody);
		SimpleHttpResponse hs;
		hs = new SimpleHttpResponse(statusCode, resp.message(), is, responseHeaders);
		return hs;

	}
}
