package cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;

import java.util.List;

/**
 * The result is a list of PendingOTTResult items rather than a single object.
 */
public class OTTListResponse extends GenericResponse<List<PendingOTTResult>> {}
