/*
 * Pairs a string key label with a value of any type. Because the value is a plain Object, callers
 * must cast it.
 */
package cl.calbemex.ilcat.android.domain;

public class ItemBusinessData {
    private String keyLabel;
    private Object value;

    public String getKeyLabel() {
        return keyLabel;
    }

    public Object getValue() {
        return value;
    }

    public void setKeyLabel(String keyLabel) {
        this.keyLabel = keyLabel;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
