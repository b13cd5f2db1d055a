/*
 * Holds a named field with a map of string options. Both are null until set, and setOptions stores
 * the given map reference rather than copying it.
 */
package cl.calbemex.ilcat.android.domain;

import java.util.Map;

public class BusinessDataField {
    private String name;
    private Map<String, String> options;

    public String getName() {
        return name;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }
}
