// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.browser;

/**
 * A model element that the model browser shows, with its stable UUID.
 */
public class BrowserElementTO extends BrowserObjectTO {

    private final String uuid;

    public BrowserElementTO(final String id, final String uuid) {
        super(id);
        this.uuid = uuid;
    }

    public String getUuid() {
        return this.uuid;
    }
}
