/*
 * Adds one typed result field to the code and description inherited from Response.
 */
package cl.calbemex.ilcat.android.rest.response;

public class GenericResponse<T> extends Response {
	private T result;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
