/*
 * Holds the base URL of the REST service as a single shared constant.
 */
package cl.calbemex.ilcat.android.http;

public class HttpConstants
{
	public static final String ILCAT_SERVER = "https://server.example/soft-token-mapi/rest/";
}
