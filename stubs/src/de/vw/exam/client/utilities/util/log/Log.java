// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.log;

/**
 * Writes warnings and errors, with their stack traces, to the console log.
 */
public final class Log {

    private final String source;

    private Log(final String source) {
        this.source = source;
    }

    /**
     * @param owner the object that logs
     */
    public static Log logger(final Object owner) {
        return new Log(owner.getClass().getName());
    }

    public void warn(final String message) {
        System.err.println("WARN " + this.source + ": " + message);
    }

    public void error(final String message, final Throwable throwable) {
        System.err.println("ERROR " + this.source + ": " + message);
        throwable.printStackTrace();
    }

    public void error(final Throwable throwable, final String message) {
        error(message, throwable);
    }
}
