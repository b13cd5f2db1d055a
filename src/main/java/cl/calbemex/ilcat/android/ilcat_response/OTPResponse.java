/*
 * Narrows the generic response wrapper to carry an OTPResult and adds no members.
 */
package cl.calbemex.ilcat.android.ilcat_response;

import cl.calbemex.ilcat.android.rest.response.GenericResponse;

public class OTPResponse extends GenericResponse<OTPResult>
{

}
