// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A label, a text field and a Browse button that picks a file, laid out in a composite of its own
 * so that the parent keeps its layout.
 */
public class FileFieldEditor extends org.eclipse.jface.preference.FileFieldEditor {

    /**
     * @param style the style of the field; the editor has only the one look here
     */
    public FileFieldEditor(final String name, final String labelText, final Composite parent, final int style) {
        super(name, labelText, wrap(parent));
    }

    private static Composite wrap(final Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return composite;
    }

    /**
     * Sets the file name patterns that the Browse button's dialog offers.
     */
    public void setFilterExtensions(final String[] extensions) {
        setFileExtensions(extensions);
    }

    /**
     * @return the text field, made in the given parent the first time and the same field after that
     */
    @Override
    public Text getTextControl(final Composite parent) {
        final Text text = getTextControl();
        return text != null ? text : super.getTextControl(parent);
    }
}
