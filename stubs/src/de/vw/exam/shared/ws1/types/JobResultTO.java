// Stand-in for the model server's transfer object (the real API cannot be had here).
package de.vw.exam.shared.ws1.types;

/**
 * What a server job computed.
 */
public class JobResultTO {

    private final Object jobResult;

    public JobResultTO(final Object jobResult) {
        this.jobResult = jobResult;
    }

    public Object getJobResult() {
        return this.jobResult;
    }
}
