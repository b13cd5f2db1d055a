/*
 * Extends BaseBTResponse with a list of RecipientDTO entries read from lastRecipients. toString
 * prints the list, then the parent's responseCode and description.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLastRecipientsResponseDTO extends BaseBTResponse {
    @SerializedName("lastRecipients")
    private List<RecipientDTO> lastRecipients;

    public List<RecipientDTO> getLastRecipients() {
        return lastRecipients;
    }

    public void setLastRecipients(List<RecipientDTO> lastRecipients) {
        this.lastRecipients = lastRecipients;
    }

    @Override
    public String toString() {
        return "GetLastRecipientsResponseDTO{" +
                "lastRecipients=" + lastRecipients +
                "} " + super.toString();
    }
}
