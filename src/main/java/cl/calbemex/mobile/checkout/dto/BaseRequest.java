/*
 * Empty base type for request objects; it declares no fields or methods.
 */
package cl.calbemex.mobile.checkout.dto;

public class BaseRequest
{
}
