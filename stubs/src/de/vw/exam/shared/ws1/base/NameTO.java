// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.base;

/**
 * A name as the server shows it.
 */
public class NameTO {

    private final String displayText;

    public NameTO(final String displayText) {
        this.displayText = displayText;
    }

    public String getDisplayText() {
        return this.displayText;
    }
}
