/*
 * Builds the authorization header value once in the constructor, as "ILCAT " followed by the
 * Base64 of "username:password" in UTF-8.
 */
package cl.calbemex.ilcat.android.rest;

import android.util.Base64;

import org.springframework.http.HttpAuthentication;

public class ILCATAuthentication extends HttpAuthentication {

    private String headerValue;

    public ILCATAuthentication(String username, String password) throws Exception {
        // NO_WRAP keeps the encoding on one line with no line breaks. A null name or password is
        // formatted as the text null.
        headerValue = "ILCAT "+ Base64.encodeToString(String.format("%s:%s",username,password).getBytes("UTF-8"), Base64.NO_WRAP);
    }

    @Override
    public String getHeaderValue() {
        return headerValue;
    }
}
