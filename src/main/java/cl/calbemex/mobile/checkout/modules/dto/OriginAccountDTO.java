/*
 * Mutable source-account entry holding a string index and a label, as handed to
 * OnAccountSelectCallback.
 */
package cl.calbemex.mobile.checkout.modules.dto;

public class OriginAccountDTO {

    private String index;
    private String label;

    /**
     * Quotes the label but not the index, so an unset label prints as label='null'.
     */
    @Override
    public String toString() {
        return "OriginAccountDTO{" +
                "index=" + index +
                ", label='" + label + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
