/*
 * Binds GenericResponse to AuthorizeOTTResult, so getResult returns that type.
 */
package cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.AuthorizeOTTResult;

public class AuthorizeOTTResponse extends GenericResponse<AuthorizeOTTResult> {}
