// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

public enum BMMappingClassRoutedState {
    UNCHANGED, ROUTED_MARK_ASSIGNED, ROUTED_MARK_REMOVED, UNDEFINED
}
