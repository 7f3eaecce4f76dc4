// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

/**
 * A model element of a given kind, with its simple name.
 */
public class ModelElementTO extends BrowserElementTO {

    private final ElementKind type;

    private final NameTO name;

    public ModelElementTO(final String id, final String uuid, final ElementKind type, final String name) {
        super(id, uuid);
        this.type = type;
        this.name = new NameTO(name);
    }

    public ElementKind getType() {
        return this.type;
    }

    public NameTO getName() {
        return this.name;
    }
}
