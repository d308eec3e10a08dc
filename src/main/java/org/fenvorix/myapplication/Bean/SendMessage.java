/*
 * Wraps one String value, null until setValue is called.
 */
package org.fenvorix.myapplication.Bean;

public class SendMessage {
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
