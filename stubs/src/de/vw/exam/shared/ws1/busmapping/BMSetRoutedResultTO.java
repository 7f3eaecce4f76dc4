// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.busmapping;

import java.util.List;

/**
 * Result of routing the messages of a communication matrix.
 */
public class BMSetRoutedResultTO {

    private final List<BMMappingClassTO> classes;

    private final int numberOfChangedClasses;

    private final int numberOfClassesNotFound;

    public BMSetRoutedResultTO(final List<BMMappingClassTO> classes, final int numberOfChangedClasses,
            final int numberOfClassesNotFound) {
        this.classes = classes;
        this.numberOfChangedClasses = numberOfChangedClasses;
        this.numberOfClassesNotFound = numberOfClassesNotFound;
    }

    public List<BMMappingClassTO> getClasses() {
        return this.classes;
    }

    public int getNumberOfChangedClasses() {
        return this.numberOfChangedClasses;
    }

    public int getNumberOfClassesNotFound() {
        return this.numberOfClassesNotFound;
    }
}
