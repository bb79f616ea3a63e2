/*
 * Mutable pair of a string key and a string value; GameModeHandler reads the Mode record as one of
 * these.
 */
package com.rennolix.jbf.ad;

public class KeyValuePair {

    private String key;
    private String value;

    public KeyValuePair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Joins the key and value with a bar, so key Mode and value f give "Mode|f".
        return new StringBuffer(key).append("|").append(value).toString();
    }
}
