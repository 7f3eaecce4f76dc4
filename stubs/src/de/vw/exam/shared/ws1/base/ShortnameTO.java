// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class ShortnameTO extends ModelElementTO {

    public ShortnameTO(final String id, final String uuid, final String name) {
        super(id, uuid, ElementKind.SHORT_NAME, name);
    }
}
