/*
 * Binds GenericResponse to EnableFeatureResult, so getResult returns that type.
 */
package cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.ilcat_response.EnableFeatureResult;

public class EnableFeatureResponse extends GenericResponse<EnableFeatureResult> {}
