/*
 * Exercises the short-name editing controller, model, label provider and dialog against the sample
 * server. The controller loads variables into a model and saves only the changed ones. Each
 * MappingVariable compares its current short name with the one it was loaded with. The dialog
 * tests run DialogOnElements, which builds both viewers over fixed lists, and drive it by setting
 * selections and firing button events on the current display.
 */
package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.busmapping.shortnames.SampleModel;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class EditShortnamesTest {

    /**
     * In the sample model this variable's default short name is ShortNames/EngineTemp, as the
     * failed-save test checks.
     */
    private static final String ENGINE_TEMP = "Bus/Gateway/RX/Bus_Gateway_EngineStatus/EngineTemp";

    /**
     * Has no default short name in the sample model, which ShortNameTagsJobTest also relies on.
     */
    private static final String ENGINE_SPEED = "Bus/Gateway/RX/Bus_Gateway_EngineStatus/EngineSpeed";

    @Test
    public void savesOnlyModifiedVariables() throws Exception {
        final ExamServer server = SampleModel.connect();
        // The casts below take the elements by position, so they rely on findById keeping the
        // order of the ids.
        final List<?> elements = server.modeler()
                .findById(Arrays.asList(ENGINE_TEMP, ENGINE_SPEED, "ShortNames/EngineSpeed"));
        final EditShortnamesController controller = new EditShortnamesController(new ExamDatamodelFacade());
        final EditShortnamesModel model = new EditShortnamesModel();
        // Both variables enter the model, but only EngineSpeed is given a new short name, so only
        // it is modified.
        controller.addToModel((MappingVariableTO) elements.get(0), model);
        controller.addToModel((MappingVariableTO) elements.get(1), model);
        model.getMappingVariableById(ENGINE_SPEED).setNewShortname((ShortnameTO) elements.get(2));
        // Changed elsewhere after loading: saving the unmodified EngineTemp would undo this.
        server.busmapping().setShortnameReference(ENGINE_TEMP, null);

        controller.saveModel(model, new NullProgressMonitor());

        // The short name set in the model is now EngineSpeed's default on the server.
        assertEquals(elements.get(2), server.busmapping().getDefaultShortName(ENGINE_SPEED));
        // EngineTemp was unchanged in the model and so was not written, and the null set on the
        // server survives.
        assertNull(server.busmapping().getDefaultShortName(ENGINE_TEMP));
    }

    @Test
    public void mappingVariableTracksItsChange() throws Exception {
        final List<?> elements = SampleModel.connect().modeler().findById(
                Arrays.asList(ENGINE_TEMP, "ShortNames/EngineTemp", "ShortNames/EngineSpeed"));
        // One variable starts with EngineTemp's short name and the other with none; neither counts
        // as modified until its short name changes.
        final MappingVariable variable = new MappingVariable((MappingVariableTO) elements.get(0),
                (ShortnameTO) elements.get(1));
        final MappingVariable without = new MappingVariable((MappingVariableTO) elements.get(0), null);
        assertFalse(variable.isModified());
        assertFalse(without.isModified());

        variable.setNewShortname((ShortnameTO) elements.get(2));
        assertTrue(variable.isModified());
        // The test expects the comparison to treat this new but equal object as the loaded short
        // name, so equality matters and not identity.
        variable.setNewShortname(new ShortnameTO("ShortNames/EngineTemp", null, "EngineTemp"));
        assertFalse("an equal short name fetched again is no change", variable.isModified());
        // Removing the short name is a change too.
        variable.removeShortname();
        assertTrue(variable.isModified());
        // Revert goes back to the loaded short name, not to the one set just before.
        variable.revertShortname();
        assertEquals(elements.get(1), variable.getNewShortname());
        // Setting a short name on a variable loaded without one is a change.
        without.setNewShortname((ShortnameTO) elements.get(2));
        assertTrue(without.isModified());
    }

    @Test
    public void labelProviderShowsNameAndShortname() throws Exception {
        final ExamServer server = SampleModel.connect();
        final List<?> elements = server.modeler()
                .findById(Arrays.asList(ENGINE_TEMP, "ShortNames/EngineTemp", SampleModel.GATEWAY));
        // The short name and the modified flag are fixed for every element, so the assertions test
        // only how the provider turns elements into text.
        final AbstractEditShortnameLabelProvider provider = new AbstractEditShortnameLabelProvider() {

            @Override
            public Object getShortnameOf(final Object element) {
                return elements.get(1);
            }

            @Override
            public boolean isModified(final Object element) {
                return false;
            }
        };
        // For a variable, column 0 shows its name, column 1 its short name's name and column 2
        // nothing.
        assertEquals("EngineTemp", provider.getColumnText(elements.get(0), 0));
        assertEquals("EngineTemp", provider.getColumnText(elements.get(0), 1));
        assertNull(provider.getColumnText(elements.get(0), 2));
        assertEquals("Gateway", provider.getText(elements.get(2)));
        // getShortnameOf returns a short name for the package too, yet column 1 stays null, so the
        // provider checks the element's type before showing a short name.
        assertNull(provider.getColumnText(elements.get(2), 1));
    }

    @Test
    public void emptiedSelectionDisablesTheButtons() throws Exception {
        final List<?> elements = SampleModel.connect().modeler()
                .findById(Arrays.asList(ENGINE_TEMP, "ShortNames/EngineTemp", "ShortNames/Counter"));
        // One variable goes on the left and two short names on the right.
        final DialogOnElements dialog = new DialogOnElements(elements.subList(0, 1), elements.subList(1, 3));
        // create builds the shell and viewers without opening a blocking event loop, so the test
        // can drive the dialog directly.
        dialog.create();
        try {
            dialog.right.setSelection(new StructuredSelection(elements.get(2)));
            assertTrue(dialog.buttonBox.getButtons()[0].isEnabled());
            dialog.right.setSelection(StructuredSelection.EMPTY);
            assertFalse("nothing to assign", dialog.buttonBox.getButtons()[0].isEnabled());
            // Once the variable side is also empty, every button is disabled, whatever it does.
            dialog.left.setSelection(StructuredSelection.EMPTY);
            for (final Button button : dialog.buttonBox.getButtons()) {
                assertFalse("no variable to edit", button.isEnabled());
            }
        } finally {
            // Closing in finally keeps a failed assertion from leaving the shell open.
            dialog.close();
        }
    }

    @Test
    public void failedSaveKeepsTheDialogOpen() throws Exception {
        final ExamServer server = SampleModel.connect();
        // A short name that the server no longer holds, e.g. deleted after the dialog opened.
        final ShortnameTO gone = new ShortnameTO("ShortNames/Gone", null, "Gone");
        final DialogOnElements dialog = new DialogOnElements(
                server.modeler().findById(Arrays.asList(ENGINE_TEMP)), Arrays.asList(gone));
        dialog.create();
        dialog.right.setSelection(new StructuredSelection(gone));
        // Firing SWT.Selection on the first button acts as a click, which should assign the
        // selected short name; setSelection alone sends no button event.
        dialog.buttonBox.getButtons()[0].notifyListeners(SWT.Selection, new Event());
        final Display display = Display.getCurrent();
        final boolean[] errorShown = { false };
        // okPressed should open an error MessageDialog, which blocks in its own event loop. This
        // timer runs inside that loop and polls every 100 ms for a shell whose data is a
        // MessageDialog (JFace windows store themselves as shell data). It records the dialog and
        // closes it so okPressed can return; without the timer the test would hang.
        display.timerExec(100, new Runnable() {

            @Override
            public void run() {
                for (final Shell shell : display.getShells()) {
                    if (shell.getData() instanceof MessageDialog) {
                        errorShown[0] = true;
                        ((MessageDialog) shell.getData()).close();
                        return;
                    }
                }
                // Nothing found yet, so the check runs again after another 100 ms.
                display.timerExec(100, this);
            }
        });

        dialog.okPressed();

        assertTrue("the user is told", errorShown[0]);
        // A JFace window's getShell turns null once it is closed, so a non-null shell shows that
        // OK did not close the dialog.
        assertNotNull("the dialog stays open with its edits", dialog.getShell());
        assertTrue(dialog.getMappingVariable((MappingVariableTO) dialog.getInputObject()).isModified());
        // The server still holds the old default, so the failed save wrote nothing.
        assertEquals("ShortNames/EngineTemp", server.busmapping().getDefaultShortName(ENGINE_TEMP).getId());
        dialog.close();
    }

    /**
     * The dialog over plain lists in place of the workspace trees, which need a started workbench.
     */
    private static final class DialogOnElements extends EditShortnamesDialog {

        /**
         * Fixed content of the left viewer; its first element also serves as the input object.
         */
        private final List<?> variables;

        private final List<?> shortnames;

        private TreeViewer left;

        /**
         * Kept in fields so the tests can set selections directly.
         */
        private TreeViewer right;

        DialogOnElements(final List<?> variables, final List<?> shortnames) {
            super(new EditShortnamesController(new ExamDatamodelFacade()));
            this.variables = variables;
            this.shortnames = shortnames;
        }

        /**
         * failedSaveKeepsTheDialogOpen reads this back to look up the dialog's MappingVariable.
         */
        @Override
        public Object getInputObject() {
            return this.variables.get(0);
        }

        @Override
        protected TreeViewer createLeft(final Composite parent) {
            this.left = viewer(parent, this.variables);
            // Each viewer forwards selection changes to the dialog's handlers; the button checks
            // in the tests depend on this wiring.
            this.left.addSelectionChangedListener(this::doIfLeftBrowserSelectionChanged);
            return this.left;
        }

        @Override
        protected TreeViewer createRight(final Composite parent) {
            this.right = viewer(parent, this.shortnames);
            this.right.addSelectionChangedListener(this::doIfRightBrowserSelectionChanged);
            return this.right;
        }

        /**
         * Builds a flat viewer: every element is a root with no children and no parent, so the
         * content comes straight from the list.
         */
        private static TreeViewer viewer(final Composite parent, final List<?> elements) {
            final TreeViewer viewer = new TreeViewer(parent);
            viewer.setContentProvider(new ITreeContentProvider() {

                @Override
                public Object[] getElements(final Object input) {
                    return elements.toArray();
                }

                @Override
                public Object[] getChildren(final Object element) {
                    return new Object[0];
                }

                @Override
                public Object getParent(final Object element) {
                    return null;
                }

                @Override
                public boolean hasChildren(final Object element) {
                    return false;
                }
            });
            // The provider ignores the input argument and always returns the captured list, so the
            // input only triggers the first fill.
            viewer.setInput(elements);
            return viewer;
        }
    }
}
