/*
 * Base response holding a response code and a text description. GenericResponse extends it to add
 * a typed result, and both fields stay null until the setters are called.
 */
package cl.calbemex.ilcat.android.rest.response;

public class Response {
    private ResponseCode responseCode;
    private String description;

    public String getDescription() {
        return description;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }
}
