/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package cl.calbemex.mobile.checkout.exceptions;

public class CommerceAppKeyNotFound extends Exception
{
    public CommerceAppKeyNotFound( final String message )
    {
        super( message );
    }
}
