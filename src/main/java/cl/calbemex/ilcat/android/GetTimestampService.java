/*
 * Fetches the server timestamp through restClient and passes it, split on colons, to ILCAT for
 * clock synchronization, reporting failures as IlcatServiceException.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.exception.IlcatServiceException;
import cl.calbemex.ilcat.android.rest.response.GetTimestampResponse;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;

import java.lang.ref.WeakReference;

public class GetTimestampService {
    private final static String TAG = "GetTimestampService";
    WeakReference<Context> contextRef;

    /**
     * Never set in this class; GetTimestampService_ assigns it at construction.
     */
    protected RestClient restClient;

    public GetTimestampService(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void getTimestamp() throws IlcatServiceException {

        if (this.contextRef.get() == null) {
            new RuntimeException("Context can't be null");
        }

        try {
            GetTimestampResponse response = this.restClient.getTimestamp();
            if (!response.getResponseCode().equals(ResponseCode.OK)) {
                throw new IlcatServiceException(18, response.getDescription());
            }

            ILCAT.getInstance().synchronizeTimestamp(response.getResult().getTimestamp().split(":"));
        } catch (Exception ex) {
            // Any exception from the try, whatever its cause, is logged and rethrown with code 11
            // and the connectionError text.
            Log.DLog(TAG, ex.getMessage(), ex);
            throw new IlcatServiceException(11, this.contextRef.get().getString(R.string.connectionError));
        }
    }
}
