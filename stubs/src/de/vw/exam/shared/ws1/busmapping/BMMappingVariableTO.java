// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

import de.vw.exam.shared.ws1.base.NameTO;

import java.util.List;

/**
 * A mapping variable with the short names found for it and the resulting state.
 */
public class BMMappingVariableTO {

    private final NameTO fullname;

    private final List<BMShortnameTO> assignedShortname;

    private final BMMappingVariableShortNameState action;

    public BMMappingVariableTO(final String fullname, final List<BMShortnameTO> assignedShortname,
            final BMMappingVariableShortNameState action) {
        this.fullname = new NameTO(fullname);
        this.assignedShortname = assignedShortname;
        this.action = action;
    }

    public NameTO getFullname() {
        return this.fullname;
    }

    public List<BMShortnameTO> getAssignedShortname() {
        return this.assignedShortname;
    }

    public BMMappingVariableShortNameState getAction() {
        return this.action;
    }
}
