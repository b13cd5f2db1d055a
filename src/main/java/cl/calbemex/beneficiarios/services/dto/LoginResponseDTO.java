/*
 * Holds a commerceLoginToken and a mobileCheckoutToken as plain strings. The class is marked
 * @Deprecated, so the compiler warns wherever it is used.
 */
package cl.calbemex.beneficiarios.services.dto;

@Deprecated
public class LoginResponseDTO {
    private String commerceLoginToken;
    /**
     * LoginTNPDTO also declares a mobileCheckoutToken field, alongside access and refresh tokens.
     */
    private String mobileCheckoutToken;

    public String getCommerceLoginToken() {
        return commerceLoginToken;
    }

    public String getMobileCheckoutToken() {
        return mobileCheckoutToken;
    }

    public void setCommerceLoginToken(String commerceLoginToken) {
        this.commerceLoginToken = commerceLoginToken;
    }

    public void setMobileCheckoutToken(String mobileCheckoutToken) {
        this.mobileCheckoutToken = mobileCheckoutToken;
    }

    @Override
    public String toString() {
        return "LoginResponseDTO{" +
                "commerceLoginToken='" + commerceLoginToken + '\'' +
                ", mobileCheckoutToken='" + mobileCheckoutToken + '\'' +
                '}';
    }
}
