/*
 * Binds GenericResponse to a list of IlcatIdDevice as a concrete, non-generic class that can be
 * named as a response type.
 */
package cl.calbemex.ilcat.android.cl.calbemex.ilcat.android.rest.response;

import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.IlcatIdDevice;

import java.util.List;

public	class GenericResponse_List_IlcatIdDevice extends GenericResponse<List<IlcatIdDevice>>{
	// just a placeholder class
}
