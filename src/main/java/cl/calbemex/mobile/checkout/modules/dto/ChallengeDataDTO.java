/*
 * Mutable holder for three numbered label and value string pairs, the object
 * OnChallengeCompleteCallback delivers when a challenge is completed; label N belongs with value
 * N.
 */
package cl.calbemex.mobile.checkout.modules.dto;

public class ChallengeDataDTO {
    /**
     * Nothing enforces that both halves of a pair are set; any field never assigned stays null.
     */
    private String labelChallenge1;
    private String labelChallenge2;
    private String labelChallenge3;
    /**
     * Getters return these values as stored, with no default substituted for an unset field.
     */
    private String valueChallenge1;
    private String valueChallenge2;
    private String valueChallenge3;

    public String getLabelChallenge1() {
        return labelChallenge1;
    }

    public String getLabelChallenge2() {
        return labelChallenge2;
    }

    public String getLabelChallenge3() {
        return labelChallenge3;
    }

    public String getValueChallenge1() {
        return valueChallenge1;
    }

    public String getValueChallenge2() {
        return valueChallenge2;
    }

    public String getValueChallenge3() {
        return valueChallenge3;
    }

    public void setLabelChallenge1(String labelChallenge1) {
        this.labelChallenge1 = labelChallenge1;
    }

    public void setLabelChallenge2(String labelChallenge2) {
        this.labelChallenge2 = labelChallenge2;
    }

    public void setLabelChallenge3(String labelChallenge3) {
        this.labelChallenge3 = labelChallenge3;
    }

    public void setValueChallenge1(String valueChallenge1) {
        this.valueChallenge1 = valueChallenge1;
    }

    public void setValueChallenge2(String valueChallenge2) {
        this.valueChallenge2 = valueChallenge2;
    }

    public void setValueChallenge3(String valueChallenge3) {
        this.valueChallenge3 = valueChallenge3;
    }
}
