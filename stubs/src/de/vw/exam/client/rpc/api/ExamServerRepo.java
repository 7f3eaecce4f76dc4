// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;

/**
 * Holds the server that the client is connected to.
 */
public enum ExamServerRepo {
    INSTANCE;

    private ExamServer server;

    /**
     * @return the server, or null when no model is loaded
     */
    public ExamServer get() {
        return this.server;
    }

    /**
     * @return the server
     * @throws ExamException when no model is loaded
     */
    public ExamServer srv() throws ExamException {
        if (this.server == null) {
            throw new ExamException("Not connected to a model server");
        }
        return this.server;
    }

    public void set(final ExamServer server) {
        this.server = server;
    }
}
