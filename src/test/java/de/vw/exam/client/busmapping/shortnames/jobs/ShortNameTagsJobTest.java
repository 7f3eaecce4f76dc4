/*
 * Runs the set and verify short-name jobs over the sample gateway package. For each mapping
 * variable it compares the action and the number of candidate short names, then checks the counts
 * and what the server holds afterwards. setUp connects and finds the gateway before each test. run
 * waits for the job and flattens its result list into a map that keeps the job's order.
 */
package de.vw.exam.client.busmapping.shortnames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.vw.exam.client.busmapping.shortnames.SampleModel;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.Test;

public class ShortNameTagsJobTest {

    private static final String ENGINE_SPEED = "Bus/Gateway/RX/Bus_Gateway_EngineStatus/EngineSpeed";

    private ExamServer server;

    private PackageTO gateway;

    @Before
    public void setUp() throws Exception {
        Display.getDefault(); // the view update is queued on this thread's display, not run
        this.server = SampleModel.connect();
        this.gateway = (PackageTO) this.server.modeler()
                .findById(Collections.singletonList(SampleModel.GATEWAY)).get(0);
    }

    /**
     * Blocks in join until the job has finished, asserts an OK status (severity 0), then maps each
     * variable's last name segment to its action and candidate count.
     */
    private static Map<String, String> run(final AbstractShortNameTagsJob job) throws InterruptedException {
        job.schedule();
        job.join();
        // The status text is the assertion message, so a failed job shows its reason.
        assertEquals(job.getResult().toString(), 0, job.getResult().getSeverity());
        final Map<String, String> states = new LinkedHashMap<>();
        for (final BMMappingVariableTO variable : job.mappingVariableForAssigningShortName) {
            states.put(variable.getFullname().getDisplayText().replaceFirst(".*/", ""),
                    variable.getAction() + " " + variable.getAssignedShortname().size());
        }
        return states;
    }

    @Test
    public void setShortNameTagsAssignsSingleCandidates() throws Exception {
        final SetShortNameTagsJob job = new SetShortNameTagsJob(this.gateway);
        // Each variable with exactly one candidate is assigned; Counter with two and the two with
        // none are not, which gives 4 assigned and 3 not.
        assertEquals("{EngineSpeed=SHORTNAME_ASSIGNED 1, EngineTemp=SHORTNAME_ASSIGNED 1, "
                + "DoorOpen=SHORTNAME_ASSIGNED 1, Counter=MULTIPLE_SHORTNAMES_FOUND 2, LightOn=SHORTNAME_ASSIGNED 1, "
                + "Reserved=NO_SHORTNAME_FOUND 0, DiagCode=NO_SHORTNAME_FOUND 0}", run(job).toString());
        assertEquals(4, job.countAssigned);
        assertEquals(3, job.countNonAssigned);
        assertEquals("ShortNames/EngineSpeed", this.server.busmapping().getDefaultShortName(ENGINE_SPEED).getId());
        // Counter had two candidates, so no default was written for it.
        assertNull(this.server.busmapping().getDefaultShortName("Bus/Gateway/RX/Bus_Gateway_DoorState/Counter"));
    }

    @Test
    public void verifyShortNameTagsChangesNothing() throws Exception {
        final VerifyShortNameTagsJob job = new VerifyShortNameTagsJob(this.gateway);
        // Verify only reports: single candidates that are not yet set show NO_SHORTNAME_FOUND with
        // 1 candidate, and only EngineTemp, already set in the sample, counts as assigned.
        assertEquals("{EngineSpeed=NO_SHORTNAME_FOUND 1, EngineTemp=SHORTNAME_ASSIGNED 1, "
                + "DoorOpen=NO_SHORTNAME_FOUND 1, Counter=MULTIPLE_SHORTNAMES_FOUND 2, LightOn=NO_SHORTNAME_FOUND 1, "
                + "Reserved=NO_SHORTNAME_FOUND 0, DiagCode=NO_SHORTNAME_FOUND 0}", run(job).toString());
        assertEquals(1, job.countAssigned);
        assertEquals(6, job.countNonAssigned);
        // EngineSpeed still has no default, so the verify job wrote nothing.
        assertNull(this.server.busmapping().getDefaultShortName(ENGINE_SPEED));
    }
}
