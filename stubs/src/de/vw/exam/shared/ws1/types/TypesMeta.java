// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.types;

/**
 * Factory of the type transfer objects.
 */
public final class TypesMeta {

    public static final TypesMeta FACTORY = new TypesMeta();

    public FileTO createFileTO() {
        return new FileTO();
    }
}
