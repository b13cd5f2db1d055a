/*
 * Unchecked wrapper that carries another exception as its cause, so methods can throw it without
 * declaring it.
 */
package cl.calbemex.ilcat.android.exception;

public class IlcatException extends RuntimeException
{
	public IlcatException(Exception exception)
	{
		super(exception);
	}
}
