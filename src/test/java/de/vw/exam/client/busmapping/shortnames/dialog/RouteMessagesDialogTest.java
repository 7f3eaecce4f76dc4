/*
 * Checks that the route-messages dialog enables OK only while its path field names an existing
 * file and its prefix field holds non-blank text, and that it returns the path and the trimmed
 * prefix. The fields are found by walking the shell's widget tree.
 */
package de.vw.exam.client.busmapping.shortnames.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RouteMessagesDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects Text widgets depth-first in child order; the test takes the first as the path field
     * and the second as the prefix field, so a change in the dialog's field order breaks it.
     */
    private static void texts(final Control control, final List<Text> found) {
        if (control instanceof Text) {
            found.add((Text) control);
        } else if (control instanceof Composite) {
            for (final Control child : ((Composite) control).getChildren()) {
                texts(child, found);
            }
        }
    }

    @Test
    public void okNeedsAnExistingFileAndAPrefix() throws Exception {
        // The subclass only exposes getButton, which Dialog keeps protected.
        final var dialog = new RouteMessagesDialog(new Shell()) {

            Button ok() {
                return getButton(IDialogConstants.OK_ID);
            }
        };
        dialog.create();
        final List<Text> texts = new ArrayList<>();
        texts(dialog.getShell(), texts);
        final Text path = texts.get(0);
        final Text prefix = texts.get(1);
        // newFile creates an empty file, so only existence matters to the dialog.
        final File matrix = this.folder.newFile("k-matrix.xlsx");
        assertFalse(dialog.ok().isEnabled());

        path.setText(matrix.getPath() + ".missing");
        assertFalse(dialog.ok().isEnabled());
        // OK becomes enabled without the prefix being touched, so the prefix field must start with
        // non-blank text.
        path.setText(matrix.getPath());
        assertTrue(dialog.ok().isEnabled());
        // A prefix of only spaces counts as missing.
        prefix.setText("  ");
        assertFalse(dialog.ok().isEnabled());
        prefix.setText(" Bus_Gateway_ ");
        assertTrue(dialog.ok().isEnabled());
        // The returned prefix has its surrounding spaces trimmed.
        assertArrayEquals(new String[] { matrix.getPath(), "Bus_Gateway_" },
                (String[]) dialog.returnObjectAfterClose());
    }
}
