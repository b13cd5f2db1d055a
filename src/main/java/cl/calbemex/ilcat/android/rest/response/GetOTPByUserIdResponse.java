/*
 * Binds GenericResponse to OTPResult, so getResult returns that type.
 */
package cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.OTPResult;

public class GetOTPByUserIdResponse extends GenericResponse<OTPResult> {}
