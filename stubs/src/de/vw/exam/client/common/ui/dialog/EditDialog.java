// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.dialog;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A modal dialog that edits an input object and gives a result after OK.
 */
public abstract class EditDialog extends TrayDialog {

    private Object inputObject;

    /**
     * A dialog over the active shell.
     */
    public EditDialog() {
        this(Display.getDefault().getActiveShell());
    }

    public EditDialog(final Shell parentShell) {
        super(parentShell);
    }

    /**
     * Opens the dialog on the input and waits until it is closed.
     *
     * @return {@link #returnObjectAfterClose()} after OK, null after Cancel
     */
    public Object launch(final Object newInputObject) {
        this.inputObject = newInputObject;
        setBlockOnOpen(true);
        return open() == OK ? returnObjectAfterClose() : null;
    }

    public Object getInputObject() {
        return this.inputObject;
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        final Composite area = (Composite) super.createDialogArea(parent);
        createDialogContents(area);
        return area;
    }

    @Override
    protected void okPressed() {
        saveIndividualSettings();
        super.okPressed();
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    /**
     * At least 800 by 500, so that trees with column layouts get room.
     */
    @Override
    protected Point getInitialSize() {
        final Point size = super.getInitialSize();
        return new Point(Math.max(size.x, 800), Math.max(size.y, 500));
    }

    protected abstract void createDialogContents(Composite dialogAreaComposite);

    protected abstract void loadIndividualSettings();

    protected abstract void saveIndividualSettings();

    protected abstract Object returnObjectAfterClose();
}
