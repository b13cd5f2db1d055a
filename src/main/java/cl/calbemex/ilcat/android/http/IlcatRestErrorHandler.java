/*
 * Handles exceptions raised by the REST client by walking to the deepest cause and logging its
 * message. When the direct cause is an IOException, the message is logged as an error and the
 * exception is rethrown wrapped in IlcatException. For any other cause, the message is logged as a
 * warning together with the exception, and the handler returns without throwing.
 */
package cl.calbemex.ilcat.android.http;

import cl.calbemex.ilcat.android.Log;
import cl.calbemex.ilcat.android.exception.IlcatException;

import java.io.IOException;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

public class IlcatRestErrorHandler implements RestErrorHandler {

	@Override
	public void onRestClientExceptionThrown(NestedRuntimeException e) {
				
		// Only an IOException as the immediate cause takes this branch; an IOException nested
		// deeper under another cause goes to the warning branch.
		if(e.getCause() instanceof IOException)
		{
			Throwable lastCause = null;
			Throwable nextCause = e.getCause();
			
			// Follows getCause links to the end of the chain; the check against lastCause stops
			// the loop when a throwable reports itself as its own cause.
			while(nextCause != null && nextCause != lastCause)
			{
				lastCause = nextCause;
				nextCause = lastCause.getCause();
			}
			
			Throwable cause = null == lastCause ? e : lastCause;
			
			Log.ELog("IlcatRestErrorHandler", cause.getMessage());
			throw new IlcatException(e);
		}
		else
		{
			Throwable lastCause = null;
			Throwable nextCause = e.getCause();
			
			while(nextCause != null && nextCause != lastCause)
			{
				lastCause = nextCause;
				nextCause = lastCause.getCause();
			}
			
			// When e has no cause, the loop never runs and lastCause stays null, so the message of
			// e itself is logged.
			Throwable cause = null == lastCause ? e : lastCause;
			
			Log.WLog("IlcatRestErrorHandler", cause.getMessage(), e);
		}
	}
}
