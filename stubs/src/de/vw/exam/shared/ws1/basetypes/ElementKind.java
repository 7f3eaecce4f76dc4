// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.basetypes;

import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of model elements.
 */
public enum ElementKind {
    PACKAGE, MAPPING_CLASS, MAPPING_VARIABLE, SHORT_NAME, STEREOTYPE;

    /**
     * @return a set holding only this kind
     */
    public Set<ElementKind> getSingleton() {
        return EnumSet.of(this);
    }
}
