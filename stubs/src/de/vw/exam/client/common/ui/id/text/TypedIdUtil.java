// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.id.text;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * Builds the text that stands for a typed reference to a model element.
 */
public final class TypedIdUtil {

    private TypedIdUtil() {
    }

    public static String buildSegment(final String id, final ElementKind kind) {
        return kind.name() + ":" + id;
    }
}
