package cl.calbemex.ilcat.android.http;

import cl.calbemex.ilcat.android.Log;

import org.androidannotations.rest.spring.api.RestClientErrorHandling;

/**
 * Attaches the shared error handler to a REST service proxy, but only when the proxy supports
 * error handling.
 */
public class RestServiceConfigHelper
{
	private final static String TAG = "RestServiceConfigHelper";
	
	/**
	 * Assigned by the subclass during initialisation; before that, config would pass null to the
	 * proxy.
	 */
	protected IlcatRestErrorHandler ilcatRestErrorHandler;

	/**
	 * Synchronized on the helper, so concurrent calls run one at a time; a proxy that is not a
	 * RestClientErrorHandling is left unchanged and nothing is logged.
	 */
	public synchronized <T> void config(T restServiceProxy)
	{
		if (restServiceProxy instanceof RestClientErrorHandling)
		{
			Log.DLog(TAG, "Setting RestErrorHandler");
			((RestClientErrorHandling)restServiceProxy).setRestErrorHandler(ilcatRestErrorHandler);
		}
	}
}
