/*
 * Checks that the usage query for a short name returns the variables whose short-name reference
 * points to it, including one linked during the test.
 */
package de.vw.exam.client.busmapping.shortnames.commands.reportusage;

import static org.junit.Assert.assertEquals;

import de.vw.exam.client.busmapping.shortnames.SampleModel;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.Search;

import java.util.Collections;

import org.junit.Test;

public class ExamReportShortNameLinksUsageQueryTest {

    @Test
    public void findsTheVariablesReferringToTheShortName() throws Exception {
        final ExamServer server = SampleModel.connect();
        final String variable = "Bus/Body/Bus_Body_Seat/SeatPosition";
        // Links a body variable to EngineTemp's short name, so the query must find it as well as
        // the gateway's EngineTemp variable.
        server.busmapping().setShortnameReference(variable, "ShortNames/EngineTemp");
        final ExamReportShortNameLinksUsageQuery query = new ExamReportShortNameLinksUsageQuery(
                server.modeler().findById(Collections.singletonList("ShortNames/EngineTemp")).get(0));

        // The expected list puts the sample's own variable first, so the test also fixes the order
        // of the result.
        assertEquals(server.modeler().findById(
                java.util.Arrays.asList("Bus/Gateway/RX/Bus_Gateway_EngineStatus/EngineTemp", variable)),
                query.search(new Search()));
    }
}
