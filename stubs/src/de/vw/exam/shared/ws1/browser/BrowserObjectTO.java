// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.ObjectTO;

/**
 * An object that the model browser shows.
 */
public class BrowserObjectTO extends ObjectTO {

    public BrowserObjectTO(final String id) {
        super(id);
    }
}
