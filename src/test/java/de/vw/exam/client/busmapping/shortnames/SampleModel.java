/*
 * Reads the sample.model resource as UTF-8, loads it into a server named sample and registers that
 * server with ExamServerRepo, so code that reaches the server through the repository sees the one
 * the test holds.
 */
package de.vw.exam.client.busmapping.shortnames;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Connects the client to a stand-in server holding the sample model that stubs/ ships.
 */
public final class SampleModel {

    /**
     * Id under which the sample model holds the gateway package; tests look it up with findById.
     */
    public static final String GATEWAY = "Bus/Gateway";

    private SampleModel() {
    }

    public static ExamServer connect() throws IOException {
        try (Reader reader = new InputStreamReader(ExamServer.class.getResourceAsStream("/sample.model"),
                StandardCharsets.UTF_8)) {
            final ExamServer server = ExamServer.load(reader, "sample");
            // Must happen before the code under test runs, since the test and the repository must
            // point at the same server.
            ExamServerRepo.INSTANCE.set(server);
            return server;
        }
    }
}
