/*
 * Asks the server for pending OTT state and logs whether the sync worked, without returning or
 * rethrowing anything. A null request skips the call, and failure codes and exceptions are only
 * logged. The listener, when given, is told the sync finished in every case through finally.
 */
package cl.calbemex.ilcat.android;

import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;
import cl.calbemex.ilcat.android.rest.response.Response;

public class IlcatNetworkUtil {

	protected RestClient restClient;
	
	public void synchronizeState(GetPendingOTTRequest pendingOTTRequest, INotificableSynchronizeState listener) {
		
		try {
			
			if (pendingOTTRequest != null) {
				
				Response response = restClient.getPendingOTT(pendingOTTRequest);
				
				switch(response.getResponseCode()) {
					case OK:
						Log.DLog("IlcatNetworkUtil", "Sincronizacion exitosa");
						break;
					default:
						Log.DLog("IlcatNetworkUtil", "Intento de sincronizacion fallido [" + response.getResponseCode() + "]");
				}	
			}
			
		} catch (Exception e) {
			Log.DLog("IlcatNetworkUtil", "Itento de sincronizacion fallido", e);
		} finally {
			if (listener != null) {
				listener.finalizeSynchronizeState();
			}
		}
	}
	
}
