/*
 * Binds GenericResponse to EnrollmentResult, so getResult returns that type.
 */
package cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.EnrollmentResult;

public class EnrollmentResponse extends GenericResponse<EnrollmentResult> {}
