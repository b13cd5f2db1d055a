/*
 * Binds GenericResponse to PendingOTTResult as a concrete class, so the payload type is fixed by
 * name.
 */
package cl.calbemex.ilcat.android.cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;

public class GenericResponse_PendingOTTResult extends GenericResponse<PendingOTTResult> {

    // just a placeholder class
}
