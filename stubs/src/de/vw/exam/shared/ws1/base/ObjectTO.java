// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.base;

/**
 * An object of the model server, identified by its id; two transfer objects are equal when they
 * are of one class and have one id.
 */
public class ObjectTO {

    private final String id;

    public ObjectTO(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj.getClass() == getClass() && this.id.equals(((ObjectTO) obj).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.id + "]";
    }
}
