// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

import java.util.List;

/**
 * Result of setting or verifying the short name tags of a package.
 */
public class BMSetShortnameTagsResultTO {

    private final List<BMMappingVariableTO> attributes;

    private final int shortnamesAssigned;

    private final int noShortNamesAssigned;

    public BMSetShortnameTagsResultTO(final List<BMMappingVariableTO> attributes, final int shortnamesAssigned,
            final int noShortNamesAssigned) {
        this.attributes = attributes;
        this.shortnamesAssigned = shortnamesAssigned;
        this.noShortNamesAssigned = noShortNamesAssigned;
    }

    public List<BMMappingVariableTO> getAttributes() {
        return this.attributes;
    }

    public int getShortnamesAssigned() {
        return this.shortnamesAssigned;
    }

    public int getNoShortNamesAssigned() {
        return this.noShortNamesAssigned;
    }
}
