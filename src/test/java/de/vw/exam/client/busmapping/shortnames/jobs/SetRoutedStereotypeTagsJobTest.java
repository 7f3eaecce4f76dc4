/*
 * Writes a one-column .xls matrix of message names, runs the routing job for the gateway package
 * with the prefix Bus_Gateway_, and checks each class's action and the routed and not-found
 * counts.
 */
package de.vw.exam.client.busmapping.shortnames.jobs;

import static org.junit.Assert.assertEquals;

import de.vw.exam.client.busmapping.shortnames.SampleModel;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.eclipse.swt.widgets.Display;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SetRoutedStereotypeTagsJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void routesTheMatrixMessages() throws Exception {
        Display.getDefault(); // the view update is queued on this thread's display, not run
        final ExamServer server = SampleModel.connect();
        final File matrix = this.folder.newFile("k-matrix.xls");
        try (Workbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream(matrix)) {
            final Sheet sheet = book.createSheet();
            // Row 0 is a header; with the prefix, the three names become Bus_Gateway_EngineStatus,
            // Bus_Gateway_DoorState and Bus_Gateway_WiperControl.
            final String[] column = { "Message", "EngineStatus", "DoorState", "WiperControl" };
            for (int i = 0; i < column.length; i++) {
                sheet.createRow(i).createCell(0).setCellValue(column[i]);
            }
            book.write(out);
        }
        final PackageTO gateway = (PackageTO) server.modeler()
                .findById(Collections.singletonList(SampleModel.GATEWAY)).get(0);

        final SetRoutedStereotypeTagsJob job = new SetRoutedStereotypeTagsJob(gateway, matrix.getPath(), "Bus_Gateway_");
        job.schedule();
        // join blocks until the scheduled job has finished, so its fields can be read below.
        job.join();

        final StringBuilder classes = new StringBuilder();
        for (final BMMappingClassTO mappingClass : job.resultList) {
            classes.append(mappingClass.getClassName()).append('=').append(mappingClass.getAction()).append(' ');
        }
        // The three matrix names come first in matrix order, then Diagnosis, which the matrix does
        // not list and whose routed mark is removed.
        assertEquals("Bus_Gateway_EngineStatus=UNCHANGED Bus_Gateway_DoorState=ROUTED_MARK_ASSIGNED "
                + "Bus_Gateway_WiperControl=UNDEFINED Bus_Gateway_Diagnosis=ROUTED_MARK_REMOVED ", classes.toString());
        // Two listed names, EngineStatus and DoorState, matched classes, and one, WiperControl,
        // ended UNDEFINED.
        assertEquals(2, job.countRouted);
        assertEquals(1, job.countNotFound);
    }
}
