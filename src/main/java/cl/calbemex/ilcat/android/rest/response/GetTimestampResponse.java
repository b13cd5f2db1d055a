/*
 * Binds GenericResponse to TimestampResult, so getResult returns that type.
 */
package cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.TimestampResult;

public class GetTimestampResponse extends GenericResponse<TimestampResult> {}
