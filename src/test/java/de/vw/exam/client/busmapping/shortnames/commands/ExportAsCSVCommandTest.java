/*
 * Checks the CSV that ExportAsCSVCommand writes for a view whose tree input is a fixed list of
 * mapping variables. The variables cover a variable with two short names, a short name shared by
 * two variables and a variable with none. The expected text is compared byte for byte, and the
 * UUIDs in it come from the sample server.
 */
package de.vw.exam.client.busmapping.shortnames.commands;

import static org.junit.Assert.assertEquals;

import de.vw.exam.client.busmapping.shortnames.SampleModel;
import de.vw.exam.client.busmapping.shortnames.views.ITreeViewerView;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableShortNameState;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;
import de.vw.exam.shared.ws1.busmapping.BMShortnameTO;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportAsCSVCommandTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesOneRowPerShortName() throws Exception {
        // The server supplies the UUIDs that the expected rows carry.
        final ExamServer server = SampleModel.connect();
        final BMShortnameTO counter = new BMShortnameTO("ShortNames/Counter", "ShortNames/Counter", true);
        final BMShortnameTO legacy = new BMShortnameTO("ShortNames/Legacy/Counter", "ShortNames/Legacy/Counter", true);
        final BMShortnameTO temp = new BMShortnameTO("ShortNames/EngineTemp", "ShortNames/EngineTemp", true);
        // Four row shapes: two short names, one short name, the same short name under a second
        // variable, and no short name.
        final List<Object> rows = Arrays.asList(
                new BMMappingVariableTO("A/Counter", Arrays.asList(counter, legacy),
                        BMMappingVariableShortNameState.MULTIPLE_SHORTNAMES_FOUND),
                new BMMappingVariableTO("A/EngineTemp", Collections.singletonList(temp),
                        BMMappingVariableShortNameState.SHORTNAME_ASSIGNED),
                new BMMappingVariableTO("B/EngineTemp", Collections.singletonList(temp),
                        BMMappingVariableShortNameState.SHORTNAME_ASSIGNED),
                new BMMappingVariableTO("A/Reserved", Collections.emptyList(),
                        BMMappingVariableShortNameState.NO_SHORTNAME_FOUND));
        // The rows reach the command only through getInput, so no content provider or tree items
        // are set up.
        final TreeViewer viewer = new TreeViewer(new Shell()) {

            @Override
            public Object getInput() {
                return rows;
            }
        };
        final ExportAsCSVCommand command = new ExportAsCSVCommand();
        // The header callback is left empty because this test checks only the written file.
        final ITreeViewerView view = new ITreeViewerView() {

            @Override
            public TreeViewer getTreeViewer() {
                return viewer;
            }

            @Override
            public void updateHeaderInformation(final int all, final int assigned, final int nonAssigned) {
            }
        };
        final File csv = this.folder.newFile("export.csv");

        // NullProgressMonitor ignores progress reports, so writeFile needs only the view and the
        // target path.
        command.writeFile(view, csv.getPath(), new NullProgressMonitor());

        // The indexes below take the UUIDs by position, so they rely on findById keeping the order
        // of the requested ids: Counter, Legacy/Counter, EngineTemp.
        final String[] uuids = server.modeler()
                .findById(Arrays.asList("ShortNames/Counter", "ShortNames/Legacy/Counter", "ShortNames/EngineTemp"))
                .stream().map(e -> e.getUuid()).toArray(String[]::new);
        // Expected layout: a header ending in a semicolon; one line per short name, where only a
        // variable's first short name carries the variable name and further ones start with an
        // empty field; a shared short name repeats its UUID under each variable; a variable with
        // no short name writes just its name, with no separators.
        assertEquals("Mapping Variable Full Name;Assigned Short Name Full Name;Assigned Short Name UUID;\n"
                + "A/Counter;ShortNames/Counter;" + uuids[0] + "\n"
                + ";ShortNames/Legacy/Counter;" + uuids[1] + "\n"
                + "A/EngineTemp;ShortNames/EngineTemp;" + uuids[2] + "\n"
                + "B/EngineTemp;ShortNames/EngineTemp;" + uuids[2] + "\n"
                + "A/Reserved\n", new String(Files.readAllBytes(csv.toPath())));
    }
}
