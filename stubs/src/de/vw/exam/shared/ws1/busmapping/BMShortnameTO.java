// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

import de.vw.exam.shared.ws1.base.NameTO;
import de.vw.exam.shared.ws1.base.ObjectTO;

/**
 * A short name found for a mapping variable, by the short name's id and full name.
 */
public class BMShortnameTO extends ObjectTO {

    private final NameTO fullname;

    private final boolean visible;

    public BMShortnameTO(final String id, final String fullname, final boolean visible) {
        super(id);
        this.fullname = new NameTO(fullname);
        this.visible = visible;
    }

    public NameTO getFullname() {
        return this.fullname;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
