// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

public enum BMMappingVariableShortNameState {
    NO_SHORTNAME_FOUND, MULTIPLE_SHORTNAMES_FOUND, SHORTNAME_ASSIGNED
}
