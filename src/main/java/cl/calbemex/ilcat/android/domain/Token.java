/*
 * Holds a token's hash string, its TokenStatus and its creation date through plain getters and
 * setters.
 */
package cl.calbemex.ilcat.android.domain;

import java.util.Date;

public class Token {
    private String hash;
    private TokenStatus status;
    /**
     * Date is mutable and stored by reference, so changing the returned object changes this
     * token's date.
     */
    private Date creationDate;

    public Date getCreationDate() {
        return creationDate;
    }

    public String getHash() {
        return hash;
    }

    public TokenStatus getStatus() {
        return status;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setStatus(TokenStatus status) {
        this.status = status;
    }
}
