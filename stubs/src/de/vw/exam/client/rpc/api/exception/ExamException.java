// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api.exception;

/**
 * An error that the model server reports.
 */
public class ExamException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExamException(final String message) {
        super(message);
    }

    public ExamException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
