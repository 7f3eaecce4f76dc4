// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

/**
 * A mapping class named by a routed message, with what the routing did to it.
 */
public class BMMappingClassTO {

    private final String className;

    private final BMMappingClassRoutedState action;

    public BMMappingClassTO(final String className, final BMMappingClassRoutedState action) {
        this.className = className;
        this.action = action;
    }

    public String getClassName() {
        return this.className;
    }

    public BMMappingClassRoutedState getAction() {
        return this.action;
    }
}
